/*
 * Binds one topic cell of the waterfall grid, a cover with the topic name, and opens the topic
 * when the cover is tapped. setData stores src and, only for src "3" with a topic present, sizes
 * cover and title to one column, loads the cover and sets the name. The click handler acts only
 * when the last bound src is "3" and a topic is stored. Without an outer URL it opens
 * TopicDetailActivity; otherwise it fills a SkipData and hands it to JumpUtils.jumpFromModel.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.model.SkipData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WaterFallTopicViewHolder extends FrameLayout {

    private Context context;

    private ImageView ivThumb;
    private TextView tvTitle;

    private String src;

    /**
     * 专题详情
     */
    private TopicInfoModel topicInfoModel;

    public WaterFallTopicViewHolder(@NonNull Context context) {
        this(context, null);
    }

    public WaterFallTopicViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sm_item_waterfall_view_layout, this);
        ivThumb = findViewById(R.id.iv_item_water_fall);
        tvTitle = findViewById(R.id.tv_item_water_fall);
        setListener();
    }

    private void setListener() {
        ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // src and topicInfoModel come from the latest setData call; before any bind both
                // are null and a click only reaches the tracking call.
                if ("3".equals(src) ){
                    if (topicInfoModel != null) {
                        if (TextUtils.isEmpty(topicInfoModel.getOuterUrl())) {
                            // The topic name is passed for two arguments, and the last argument is
                            // always true here, since this branch runs only for src "3".
                            TopicDetailActivity.launch(v.getContext(), topicInfoModel.get_id(),
                                    topicInfoModel.getName(),topicInfoModel.getName(), topicInfoModel.getThumbnailUrl(), "3".equals(src));
                        } else {
                            // With an outer URL the topic opens as a link: SkipData carries that
                            // URL plus the title, thumbnail, user and company fields of the topic.
                            SkipData skipData = new SkipData();
                            skipData.srcLink = topicInfoModel.getOuterUrl();
                            skipData.title = topicInfoModel.getName();
                            skipData.imageUrl = topicInfoModel.getThumbnailUrl();
                            skipData.userName = topicInfoModel.getUuserName();
                            skipData.userId = topicInfoModel.getCuserId();
                            skipData.companyId = topicInfoModel.getCompanyId();
                            JumpUtils.jumpFromModel(getContext(), skipData, false);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setData(Model model, int position) {
        src = model.getSrc();
        if ("3".equals(src) ){
            topicInfoModel = model.getTopicInfoModel();
            if (topicInfoModel != null) {
                // 接口返回的图片宽高
                int width = topicInfoModel.getThumbnailWidth();
                int height = topicInfoModel.getThumbnailHeight();
                // Column width is half of the screen width after dp2px(40) is taken off; the
                // height keeps the thumbnail's aspect ratio in integer math, and a zero width or
                // height gives a square. Example: screen 1080 and dp2px(40) of 120 give 480, and a
                // 600 x 400 thumbnail gives 480 * 400 / 600 = 320.
                int imageWidth = (DPUtils.getScreenWidth(context) - DPUtils.dp2px(40.00f)) / 2;
                int imageHeight = (width != 0 && height != 0) ? (imageWidth * height) / width : imageWidth;
                // The casts need both views to sit directly in a FrameLayout in the inflated
                // layout.
                FrameLayout.LayoutParams ivThumbParams = (FrameLayout.LayoutParams) ivThumb.getLayoutParams();
                ivThumbParams.width = imageWidth;
                ivThumbParams.height = imageHeight;
                ivThumb.setLayoutParams(ivThumbParams);
                FrameLayout.LayoutParams tvTitleParams = (FrameLayout.LayoutParams) tvTitle.getLayoutParams();
                tvTitleParams.width = imageWidth;
                // The title gets the same width as the cover so both line up within the column.
                tvTitle.setLayoutParams(tvTitleParams);


                Object tagObj = ivThumb.getTag(R.id.news_image_tag);
                // A differing position tag marks a recycled cell, so the old cover is cleared
                // before loading.
                if (tagObj != null && position != (int) tagObj) {
                    ImageBinder.clear(ivThumb);
                }
                if (UrlUtils.isGif(topicInfoModel.getThumbnailUrl())) {
                    ImageBinder.bindGifFromNet(ivThumb, topicInfoModel.getThumbnailUrl(), R.drawable.default_img);
                } else {
                    // GIF covers load without rounding; other covers get rounded corners, with 5
                    // passed to bindRoundImage.
                    ImageBinder.bindRoundImage(ivThumb, topicInfoModel.getThumbnailUrl(), R.drawable.default_img,5);
                }
                tvTitle.setText(topicInfoModel.getName());
                ivThumb.setTag(R.id.news_image_tag, position);
            }
        }


    }
}
