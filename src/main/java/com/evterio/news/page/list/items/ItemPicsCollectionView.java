/*
 * Shows one picture-gallery entry in a list, with a large cover image, title, time, byline and a
 * "1/N" count, and opens the gallery viewer when the cover is tapped. setData binds the row from a
 * PicsCollectionInfo and keeps it. The cover's click listener, set once in the constructor, reads
 * that kept info, so setData has to run before the cover can be tapped. setChannelName stores the
 * channel and position, which are used only for the recommended-channel analytics call.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;
import com.evterio.news.model.PicsCollectionInfo;
import com.evterio.news.page.piccollection.PicturesCollectionActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图集列表
 */
public class ItemPicsCollectionView extends LinearLayout {

    private TextView title;
    private TextView picsCount;
    private TextView author;
    private ImageView bigPicImage, videoPlayImage;
    private TextView liveTime;
    private PicsCollectionInfo info;
    private String channelName;
    private int position;
    private String src;

    public void setSrc(String src) {
        this.src = src;
    }

    public ItemPicsCollectionView(Context context) {
        this(context, null);
    }

    public ItemPicsCollectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_picscollection, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = findViewById(R.id.bigPicImage);
        videoPlayImage = findViewById(R.id.videoPlayImage);
        liveTime = findViewById(R.id.time);
        title = findViewById(R.id.title);
        picsCount = findViewById(R.id.picsCount);
        author = findViewById(R.id.author);


        // A cover tap copies each image's URL and description into two lists in the same order, so
        // index k of one list matches index k of the other.
        bigPicImage.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //进入图集查看页
                List<PicsCollectionInfo.ImagesBean> pics = info.getImages();
                if (pics != null && pics.size() > 0) {
                    List<String> picsUrl = new ArrayList<>();
                    List<String> imageDescribes = new ArrayList<>();
                    for (PicsCollectionInfo.ImagesBean imagesBean : pics) {
                        picsUrl.add(imagesBean.getIurl());
                        imageDescribes.add(imagesBean.getDescribe());
                    }
                    // The casts hold because both lists were created as ArrayList just above.
                    PicturesCollectionActivity.launch(v.getContext(), info.getDocid()
                            , (ArrayList<String>) picsUrl, (ArrayList<String>) imageDescribes, info.getCompanyid());
                    // Analytics is sent only for a non-empty gallery in the recommended channel.
                    if ("推荐".equals(channelName)) {
                        IService.getService(ISensors.class)
                                .clickRecommendColumn(info.getTitle(), position);
                    }
                }

                // The tap is tracked even when the gallery has no images and nothing opens.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(PicsCollectionInfo info, int position) {
        this.info = info;
        if (info != null) {
            // If this view was last bound for another position, the old cover is cleared before
            // the new bind.
            Object imageTag = bigPicImage.getTag(R.id.news_image_tag);
            if (imageTag != null && position != (int) imageTag) {
                ImageBinder.clear(bigPicImage);
            }
            // The play icon is hidden on every bind, since a gallery is not a video.
            videoPlayImage.setVisibility(GONE);
            liveTime.setText(RelativeDateFormat.format(info.getPushtime()));
            title.setText(info.getTitle());
            int textFont = RippleApi.getInstance().getCurrentFontSize();
            title.setTextSize(textFont);
            // The cover is bound from the thumbnail URL as given, with default_img as the
            // placeholder.
            ImageBinder.bind(bigPicImage, info.getThumbnail(), R.drawable.default_img);
            // The counter always starts at 1; for example, 12 images shows "1/12".
            picsCount.setText(String.format(Locale.CHINA, "1/%d", info.getImageCount()));
            // Stores the position for the check at the top of the next setData.
            bigPicImage.setTag(R.id.news_image_tag, position);

            String name = info.getAuthor();
            String source = info.getSource();
            String contentType = info.getContentType();
            // Official content prefers the author, others the source. An empty value falls back to
            // the other one, so a reused row never keeps the byline of an earlier item.
            if ("official".equals(contentType)) {
                if (!TextUtils.isEmpty(name)) {
                    author.setText(name);
                } else {
                    author.setText(source);
                }
            }else {
                if (!TextUtils.isEmpty(source)){
                    author.setText(source);
                } else {
                    author.setText(name);
                }
            }
            // When both values are empty, COMPANY_NAME replaces whatever empty text the branch
            // above set.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(source)){
                author.setText(OnAirConsts.COMPANY_NAME);
            }

        }
    }

    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }
}
