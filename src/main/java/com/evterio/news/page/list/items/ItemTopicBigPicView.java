/*
 * Builds one topic row for a topic list: a large picture, the topic name, a company label and a
 * relative update time. The constructor inflates the layout and wires a click on the picture to
 * JumpUtils.jumpTopic. That click passes whatever topicData and src hold at click time.
 * setTopicData fills the views on each bind and tags the picture with the row position, and setSrc
 * supplies the list source passed on with the click.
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

import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 专题布局样式：大图
 */
public class ItemTopicBigPicView extends LinearLayout {


    private ImageView bigPicImage;
    private TextView itemTitle;
    private TextView viewCount;
    private TextView liveTime;
    /**
     * 一条专题的数据
     */
    private TopicInfoModel topicData;

    /**
     * 专题列表页面来源
     */
    private String src;
    public ItemTopicBigPicView(Context context) {
        this(context, null);
    }

    public ItemTopicBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_topic_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        bigPicImage = findViewById(R.id.bigPicImage);
        itemTitle = findViewById(R.id.itemTitle);
        viewCount = findViewById(R.id.viewCount);
        liveTime = findViewById(R.id.time);

        bigPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the fields at click time, so the topic from the latest setTopicData and
                // the src from setSrc are used; before any bind topicData is still null.
                JumpUtils.jumpTopic(v.getContext(), topicData, src);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTopicData(TopicInfoModel model, int position) {
        // The model is stored before the null check, so a null bind also replaces the topic the
        // click handler will use, while the views keep their previous content.
        this.topicData = model;
        if (model == null) {
            return;
        }
        Object tagObj = bigPicImage.getTag(R.id.news_image_tag);
        // A tag from an earlier bind at another position means this view was reused, so the old
        // picture is cleared before the new one loads; the tag is stored as a boxed int at the end
        // of this method.
        if (tagObj != null && position != (int) tagObj) {
            ImageBinder.clear(bigPicImage);
        }
        liveTime.setText(RelativeDateFormat.format(model.getUtime()));
        String companyName = model.getCompanyName();
        // A null or empty company name falls back to OnAirConsts.COMPANY_NAME in the viewCount
        // view.
        if(TextUtils.isEmpty(companyName)){
            viewCount.setText(OnAirConsts.COMPANY_NAME);
        } else {
            viewCount.setText(companyName);
        }
        if (UrlUtils.isGif(model.getThumbnailUrl())) {
            ImageBinder.bindGifFromNet(bigPicImage, model.getThumbnailUrl(), R.drawable.default_img);
        } else {
            ImageBinder.bind(bigPicImage, model.getThumbnailUrl(), R.drawable.default_img);
        }
        itemTitle.setText(model.getName());
        bigPicImage.setTag(R.id.news_image_tag, position);
    }


    public void setSrc(String src) {
        this.src = src;
    }
}
