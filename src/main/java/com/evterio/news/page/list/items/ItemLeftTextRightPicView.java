/*
 * Renders one news-list row with the headline and byline on the left and an optional thumbnail on
 * the right, and opens the article when the row is tapped. The constructor inflates the layout and
 * caches its child views. setData fills them from an ArticleInfo for an adapter position.
 * setChannelName supplies the channel and position that onClick reports to analytics. onClick uses
 * the ArticleInfo kept by the last setData call and records its docid with ScanUtils, whose isScan
 * result setData uses to pick the title colour.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.business.ImageSizeUtils;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.ScanUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

/**
 * 图text在左 图片在右布局
 */
public class ItemLeftTextRightPicView extends LinearLayout implements View.OnClickListener {

    private TextView title;
    private TextView viewCount;
    private TextView creator;
    private TextView time;
    private FrameLayout imageLayout;
    private ImageView mIconPicIv;
    private ArticleInfo data;
    private LinearLayout itemLayout;
    private String channelName;
    /**
     * Position from setChannelName, used only for analytics; the position passed to setData is
     * kept separately as the image tag.
     */
    private int position;

    public ItemLeftTextRightPicView(Context context) {
        this(context, null);
    }

    public ItemLeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View.inflate(context,R.layout.fehome_commonlist_item_lefttextrightpic,this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        title = findViewById(R.id.title);
        viewCount = findViewById(R.id.viewCount);
        creator = findViewById(R.id.creator);
        time = findViewById(R.id.time);
        mIconPicIv = findViewById(R.id.icon_pic);
        imageLayout = findViewById(R.id.imageLayout);
        itemLayout = findViewById(R.id.item_layout);
        this.setOnClickListener(this);
    }


    public void setData(ArticleInfo data,int position) {
        this.data = data;
        if (data != null) {
            // The image view carries the position it was last bound for; when the row is reused
            // for a different position, the previous picture is cleared before the new item is
            // bound.
            Object imageTag = mIconPicIv.getTag(R.id.news_image_tag);
            if (imageTag != null && position != (int)imageTag) {
                ImageBinder.clear(mIconPicIv);
            }
            title.setText(data.getTitle());
            // setTextSize with a single argument takes sp, so the row title follows the app-wide
            // font size setting.
            int textFont = RippleApi.getInstance().getCurrentFontSize();
            title.setTextSize(textFont);
            // The read flag is looked up by docid and copied into the model, and read titles get
            // the gray colour.
            boolean scan = ScanUtils.getInstance().isScan(data.getDocid());
            data.setScan(scan);
            if (scan) {
                title.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
            } else {
                title.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
            }

            LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            int imageHeight = 0;
            // Row height follows the font size: at 15 or 17 the row is 70dp tall, and any other
            // size gives 80dp.
            if (textFont == 15 || textFont == 17) {
                imageHeight = DPUtils.dp2px(70);
            } else {
                imageHeight = DPUtils.dp2px(80);
            }
            itemLayoutParams.height = imageHeight;
            itemLayout.setLayoutParams(itemLayoutParams);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
            // Keeps a 110:70 width-to-height ratio; e.g. if dp2px(70) is 210px, the width is
            // 210*110/70 = 330px, multiplied first so the integer division truncates only once.
            layoutParams.width = imageHeight * 110 / 70;
            imageLayout.setLayoutParams(layoutParams);
            // With no thumbnail the image frame is hidden; the sizes set above still apply when a
            // later item shows it again.
            if (TextUtils.isEmpty(data.getThumbnail())) {
                imageLayout.setVisibility(GONE);
            } else {
                imageLayout.setVisibility(VISIBLE);
                // GIF URLs go to the GIF binder unchanged; other URLs pass through ImageSizeUtils
                // with a size argument of 2.
                if (UrlUtils.isGif(data.getThumbnail())){
                    ImageBinder.bindGifFromNet(mIconPicIv,data.getThumbnail(),R.drawable.default_img);
                }else {
                    ImageBinder.bind(mIconPicIv, ImageSizeUtils.getLoadedImageSize(data.getThumbnail(),2), R.drawable.default_img);
                }
            }
            viewCount.setText(String.format(Locale.CHINA, "%d", data.getViewCount()));
            String contentType = data.getContentType();
            // Official content shows the author; anything else shows the source, or COMPANY_NAME
            // when the source is empty.
            if ("official".equals(contentType)) {
                creator.setText(data.getAuthor());
            }else{
                creator.setText(TextUtils.isEmpty(data.getSource()) ? OnAirConsts.COMPANY_NAME : data.getSource());
            }
            // Push time is preferred, and the creation time is the fallback when push time is
            // empty.
            time.setText(RelativeDateFormat.format(TextUtils.isEmpty(data.getPushTime()) ? data.getCtime() : data.getPushTime()));
            // Set last, so the check at the top of the next setData compares against this
            // position.
            mIconPicIv.setTag(R.id.news_image_tag, position);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no source link the native detail page opens by docid; otherwise the link opens in a
        // WebView titled with the headline.
        String srcLink = data.getSrclink();
        if (TextUtils.isEmpty(srcLink)) {
            JumpUtils.jumpDetailNew(getContext(), data.getDocid());
        } else {
            WebViewActivity.launch(view.getContext(), srcLink, data.getTitle());
        }

        // The read state goes into the model, the title colour and ScanUtils, so the next setData
        // for this docid keeps the title gray.
        data.setScan(true);
        title.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ScanUtils.getInstance().addScan(data.getDocid());
        // Only clicks in the recommended channel are reported, with the position set by
        // setChannelName.
        if ("推荐".equals(channelName)){
            IService.getService(ISensors.class)
                    .clickRecommendColumn(data.getSrcontent(),position);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setChannelName(String channelName,int position){
        this.channelName = channelName;
        this.position = position;
    }

    //不显示时间
    public void setHideTime(){
        // setData never restores the time's visibility, so once hidden it stays hidden for this
        // view.
        time.setVisibility(GONE);
    }
}
