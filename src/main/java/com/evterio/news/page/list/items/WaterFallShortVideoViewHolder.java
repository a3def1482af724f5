/*
 * Binds one short-video cell of the waterfall grid and opens the short-video detail screen when
 * its cover is tapped. setData rebuilds the play list from every model with src "1". When the
 * bound model is itself a video, it sizes the cover to one column by the video's aspect ratio,
 * loads cover and avatar, and fills author, title, play count and the viewed title color. The like
 * count arrives later through supportCallback after a status check with the interact service. The
 * click handler uses the state left by the last setData: it passes the play list and the matching
 * position to ShortVideoSession, launches the detail activity and marks the video viewed.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.ShortVideoSession;
import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ScanUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.shortvideo.detailtab.ShortVideoDetailTabActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WaterFallShortVideoViewHolder extends FrameLayout {

    private Context context;

    private ImageView ivThumb;
    private ImageView ivHead;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvCount;
    private TextView tvLike;
    private LinearLayout flItem;

    private String src;

    /**
     * 短视频详情
     */
    private ShortVideoInfoModel shortVideoInfoModel;

    /**
     * The play list handed to the short-video session on click: the videos among the models of the
     * last setData call.
     */
    private List<ShortVideoInfoModel> videoList;

    public WaterFallShortVideoViewHolder(@NonNull Context context) {
        this(context, null);
    }


    public WaterFallShortVideoViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sv_shortvideo_list_item_layout, this);
        flItem = findViewById(R.id.fl_short_video);
        ivThumb = findViewById(R.id.imageView);
        ivHead = findViewById(R.id.userHeader);
        tvTitle = findViewById(R.id.videoTitle);
        tvName = findViewById(R.id.userName);
        tvCount = findViewById(R.id.playCount);
        tvLike = findViewById(R.id.likeCount);
        videoList = new ArrayList<>();
        setListener();
    }

    private void setListener() {
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (shortVideoInfoModel != null) {
                    // The play list is handed over before the current position is set, and the
                    // position is the index in videoList whose docid matches the clicked video; if
                    // none matches, no position is set here.
                    ShortVideoSession.getInstance().setPlayList(videoList);
                    for (int i = 0; i < videoList.size(); i++) {
                        if (shortVideoInfoModel.getDocid().equals(videoList.get(i).getDocid())) {
                            ShortVideoSession.getInstance().setCurrentPosition(i);
                            break;
                        }
                    }
                    ShortVideoDetailTabActivity.launch(v.getContext(), shortVideoInfoModel.getUserid(), "1");
                    // Marks the video as viewed in the model, greys the title at once, and records
                    // the docid in ScanUtils, which setData reads on later binds to pick the title
                    // color.
                    shortVideoInfoModel.setScan(true);
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.mc_color_888888));
                    ScanUtils.getInstance().addScan(shortVideoInfoModel.getDocid());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(Model model, List<Model> modelList, int position, boolean clear) {
        // modelList holds every model the grid shows, so the play list is rebuilt from it on each
        // bind, whatever clear is; appending would add the whole list again on every rebind.
        videoList.clear();
        for (int i = 0; i < modelList.size(); i++) {
            // Only models whose src is "1" add a short video; the list keeps their order in
            // modelList, so an index in videoList is not the grid position.
            if ("1".equals(modelList.get(i).getSrc())) {
                videoList.add(modelList.get(i).getShortVideoInfoModel());
            }
        }
        src = model.getSrc();
        if ("1".equals(src)) {
            shortVideoInfoModel = model.getShortVideoInfoModel();
            if (shortVideoInfoModel != null) {
                float width;
                float height;
                List<ShortVideoInfoModel.VideosBean> videos = shortVideoInfoModel.getVideos();
                // The first entry of the video list gives the aspect ratio; a null or empty list
                // leaves both at 0, which selects the square fallback below.
                if (videos != null && videos.size() > 0) {
                    width = videos.get(0).getWidth();
                    height = videos.get(0).getHeight();
                } else {
                    width = 0;
                    height = 0;
                }
                // One grid column: half of the screen width after dp2px(18) is taken off. Example:
                // with a screen width of 1080 and dp2px(18) of 54, imageWidth is (1080 - 54) / 2 =
                // 513.
                int imageWidth = (DPUtils.getScreenWidth(context) - DPUtils.dp2px(18.00f)) / 2;

                // The cast requires the thumbnail's parent in the inflated layout to be a
                // LinearLayout.
                LinearLayout.LayoutParams flItemParams = (LinearLayout.LayoutParams) ivThumb.getLayoutParams();
                flItemParams.width = imageWidth;
                if (width != 0 && height != 0) {
                    // Height follows the video's aspect ratio: a 720 x 1280 video at width 513
                    // gives 513 * 1280 / 720 = 912; with no size the cover is square, 513 x 513.
                    flItemParams.height = (int) ((imageWidth * height) / width);
                } else {
                    flItemParams.height = imageWidth;
                }
                ivThumb.setLayoutParams(flItemParams);

                Object tagObj = ivThumb.getTag(R.id.news_image_tag);
                // A position tag from another bind means this cell was recycled, so the stale
                // cover is cleared before the new one is requested.
                if (tagObj != null && position != (int) tagObj) {
                    ImageBinder.clear(ivThumb);
                }
                // 大图封面
                if (UrlUtils.isGif(shortVideoInfoModel.getThumbnail())) {
                    ImageBinder.bindGifFromNet(ivThumb, shortVideoInfoModel.getThumbnail(), R.drawable.default_img);
                } else {
                    ImageBinder.bind(ivThumb, shortVideoInfoModel.getThumbnail(), R.drawable.default_img);
                }

                String author;
                // Official content shows the author name and uses R.drawable.tx as the avatar
                // placeholder; any other content type shows the source and falls back to the app
                // icon.
                if ("official".equals(shortVideoInfoModel.getContentType())) {
                    author = shortVideoInfoModel.getAuthor();
                    ImageBinder.bindCircleImage(ivHead, shortVideoInfoModel.getAuthorThumbnail(), R.drawable.tx);

                } else {
                    author = shortVideoInfoModel.getSource();
                    ImageBinder.bindCircleImage(ivHead, shortVideoInfoModel.getAuthorThumbnail(), R.mipmap.app_icon);

                }
                if (!TextUtils.isEmpty(author)) {
                    tvName.setText(author);
                } else {
                    tvName.setText(OnAirConsts.COMPANY_NAME);
                }
                tvTitle.setText(String.format("%s", shortVideoInfoModel.getTitle()));

                int pv = shortVideoInfoModel.getPv();
                // Negative play counts are shown as 0; Locale.CHINA fixes the digit format
                // whatever the device locale.
                if (pv < 0) {
                    pv = 0;
                }
                tvCount.setText(String.format(Locale.CHINA, "%d", pv));

                ivThumb.setTag(R.id.news_image_tag, position);
                // 检查点赞状态
                IService.getService(IInteract.class).checkSupport(shortVideoInfoModel.getDocid(), supportCallback);
                boolean isScan = ScanUtils.getInstance().isScan(shortVideoInfoModel.getDocid());
                shortVideoInfoModel.setScan(isScan);
                // Both colors are set explicitly, because a recycled cell would otherwise keep the
                // grey title of a video viewed earlier.
                if (isScan) {
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.mc_color_888888));
                } else {
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.mc_color_1A1A1A));
                }
            }
        }
    }


    /**
     * Only supportStatus touches the UI, writing the count and choosing the liked or unliked icon;
     * the add, cancel and failure callbacks do nothing.
     */
    private SupportCallback supportCallback = new SupportCallback() {

        @Override
        public void addSupportSuccess(int supportCount) {

        }

        @Override
        public void cancelSupportSuccess(int supportCount) {

        }

        @Override
        public void supportStatus(boolean isSupport, int supportCount) {
            tvLike.setText(String.format(Locale.CHINA, "%d", supportCount));

            Drawable unLiked = getResources().getDrawable(R.mipmap.sv_shortvideo_item_unlikecount_icon);
            Drawable drawableType = isSupport
                    ? getResources().getDrawable(R.mipmap.sv_shortvideo_item_likecount_icon) : unLiked;
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableType, null, null, null);
        }

        @Override
        public void failed(boolean supportStatus) {

        }
    };

}
