/*
 * Displays a rotating text strip in a list, in one of two modes chosen by which setNotices
 * overload is called. With a list of ArticleInfo, the titles rotate in the first ADTextView and a
 * tap opens that article. With one ScrollNoticeTextModel, its text shows in the second ADTextView
 * inside the ScrollView and a tap opens its notice link. Each overload shows its own view and
 * hides the other one. The click handlers read src, channelName and position only when tapped, so
 * the setters can run before or after setNotices.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evterio.base.service.IService;
import com.evterio.base.service.sensorsdata.ISensors;
import com.evterio.base.ui.view.rotatingtext.ADTextView;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ScrollNoticeTextModel;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.utils.JumpUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动
 */
public class ItemScrollNoticeView extends LinearLayout implements View.OnClickListener {

    private ADTextView mADTextView;
    private ADTextView mADTextView2;
    private ScrollView mScrollView;
    private List<ArticleInfo> articleModels;
    private ScrollNoticeTextModel scrollNoticeTextModel;
    private String channelName;
    private int position;
    private String src;

    public void setSrc(String src) {
        this.src = src;
    }

    public ItemScrollNoticeView(@NonNull Context context) {
        this(context, null);
    }

    public ItemScrollNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_scrollnotice, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mADTextView = findViewById(R.id.rotatingText);
        mScrollView = findViewById(R.id.ad_scroll);
        mADTextView2 = findViewById(R.id.rotatingText2);

        // The row itself only records the click for analytics; navigation is attached to each
        // rotating text view in the init callbacks.
        setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setNotices(List<ArticleInfo> articleModels) {
        this.articleModels = articleModels;
        mADTextView.setVisibility(VISIBLE);
        mScrollView.setVisibility(GONE);
        List<String> messages = new ArrayList<>();
        // A null or empty list still reaches buildData, with no messages.
        if (articleModels != null && articleModels.size() > 0) {
            for (ArticleInfo item : articleModels) {
                messages.add(item.getTitle());
            }
        }
        buildData(messages);
    }

    private void buildData(final List<String> messages) {
        mADTextView.setInterval(3000);
        mADTextView.removeAllMessage();
        // Each rotating text view is limited to two lines with a trailing ellipsis. Titles were
        // added in the same order as articleModels, so the callback index i finds the tapped
        // article.
        mADTextView.init(messages, (view, i) -> {
            view.setMaxLines(2);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String recommendTitle ;
                    // With src "0" the tap follows the notice model instead of the article list,
                    // and the notice text is what gets reported.
                    if ("0".equals(src)) {
                        if (!TextUtils.isEmpty(scrollNoticeTextModel.getNoticeLink())) {
                            WebViewActivity.launch(v.getContext(), scrollNoticeTextModel.getNoticeLink()
                                    , scrollNoticeTextModel.getText());
                        }
                        recommendTitle = scrollNoticeTextModel.getText();
                    } else {
                        ArticleInfo info = articleModels.get(i);
                        recommendTitle = info.getTitle();
                        String srcLink = info.getSrclink();
                        // Articles without a source link open the native detail page by docid;
                        // others open the link in a WebView.
                        if (TextUtils.isEmpty(srcLink)) {
                            JumpUtils.jumpDetailNew(getContext(), info.getDocid());
                        } else {
                            WebViewActivity.launch(getContext(), srcLink, info.getTitle());
                        }
                    }
                    // Only taps in the recommended channel are reported, with the position set by
                    // setChannelName.
                    if ("推荐".equals(channelName)) {
                        IService.getService(ISensors.class)
                                .clickRecommendColumn(recommendTitle, position);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        });
    }

    public void setNotices(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
        mADTextView.setVisibility(GONE);
        mScrollView.setVisibility(VISIBLE);
        List<String> messages = new ArrayList<>();
        // This mode rotates a single message, the notice text.
        messages.add(scrollNoticeTextModel.getText());
        // Uses its own in and out animations and an interval of 4000, against 3000 for the article
        // list.
        mADTextView2.setAnimationIn(R.anim.anim_in_bottom);
        mADTextView2.setAnimationOut(R.anim.anim_out_top);
        mADTextView2.setInterval(4000);
        mADTextView2.removeAllMessage();
        mADTextView2.init(messages, (view, i) -> {
            view.setGravity(Gravity.START);
            view.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap opens the notice link with an empty title; with no link, the tap is
                    // only tracked.
                    if (!TextUtils.isEmpty(scrollNoticeTextModel.getNoticeLink())) {
                        WebViewActivity.launch(v.getContext(), scrollNoticeTextModel.getNoticeLink(), "");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        });
    }

    public void setChannelName(String channelName,int position){
        this.channelName = channelName;
        this.position = position;
    }

}
