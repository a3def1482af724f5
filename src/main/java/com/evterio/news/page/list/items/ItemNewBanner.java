/*
 * Turns a list of NewBannerInfo entries into a banner carousel and routes taps on a slide to the
 * matching screen. loadData stores the list and passes each entry's thumbnail, in order, to
 * setBannerData. The view registers itself as its own BannerListener, so itemOnClick and
 * currentSelect receive positions that index back into that same list. loadData has to run before
 * either callback, because both read the stored list.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evterio.base.RippleApi;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.livedetail.LiveImageDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.utils.JumpUtils;
import com.evterio.news.widget.BannerView;

import java.util.List;

public class ItemNewBanner extends BannerView implements BannerView.BannerListener{

    private List<NewBannerInfo> newBannerInfos;
    public ItemNewBanner(Context context) {
        this(context,null);
    }

    public ItemNewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        setListener(this);
    }

    public void loadData(List<NewBannerInfo> infos){
        this.newBannerInfos = infos;
        parseData();
    }

    /**
     * Builds the URL array index for index with the list: three entries give three slots, and slot
     * i holds entry i's thumbnail, which is why callback positions can be used directly as list
     * indexes.
     */
    private void parseData() {
        int size = newBannerInfos.size();
        String[] array = new String[size];
        for (int i=0; i<size;i++){
            NewBannerInfo newBannerInfo = newBannerInfos.get(i);
            array[i] = newBannerInfo.getThumbnail();
        }
        setBannerData(array);
    }

    @Override
    public void itemOnClick(int position) {
        NewBannerInfo info = newBannerInfos.get(position);
        String src = info.getSrc();
        if ("1".equals(src)){
            //文章类型
            String srcLink = info.getSrclink();
            // A special-page link opens natively only when an id can be taken from its "_id="
            // parameter; otherwise it falls back to the WebView.
            if (!TextUtils.isEmpty(srcLink) && srcLink.contains("special/special.html")){
                String topicId = UtilsTools.decodeUrlInfo(srcLink,"_id=");
                if (TextUtils.isEmpty(topicId)){
                    WebViewActivity.launch(getContext(),srcLink,info.getTitle());
                }else {
                    TopicDetailActivity.launch(getContext(),topicId,info.getTitle(),"",info.getThumbnail(),true);
                }
            }else {
                // An ordinary article opens its native detail page by docid when it has no link,
                // and otherwise opens the link in the WebView.
                if (TextUtils.isEmpty(srcLink)) {
                    JumpUtils.jumpDetailNew(getContext(), info.getDocid());
                } else {
                    WebViewActivity.launch(getContext(), srcLink, info.getTitle());
                }
            }

        }else if ("2".equals(src)){
            //直播类型
            String type = info.getType();
            // Types other than stream, H5 and imgText do nothing.
            if ("stream".equals(type)){
                LiveDetailActivity.launch(getContext(),info.get_id());
            }else if ("H5".equals(type)){
                WebViewActivity.launch(getContext(),info.getH5url(),info.getTitle());
            }else if ("imgText".equals(type)){
                LiveImageDetailActivity.launch(getContext(),info.get_id());
            }

        }else if ("3".equals(src)){
            String outerUrl = info.getOuterUrl();
            // An empty outer URL opens the topic by the entry's own id, passing its remark;
            // special-page URLs get the same "_id=" extraction as src "1".
            if (TextUtils.isEmpty(outerUrl)){
                TopicDetailActivity.launch(getContext(),info.get_id(),info.getTitle(),info.getRemark(),info.getThumbnail(),true);
            }else {
                if (outerUrl.contains("special/special.html")){
                    String topicId = UtilsTools.decodeUrlInfo(outerUrl,"_id=");
                    if (TextUtils.isEmpty(topicId)){
                        WebViewActivity.launch(getContext(),outerUrl,info.getTitle());
                    }else {
                        TopicDetailActivity.launch(getContext(),topicId,info.getTitle(),"",info.getThumbnail(),true);
                    }
                }else {
                    WebViewActivity.launch(getContext(),outerUrl,info.getTitle());
                }

            }

        }else if ("9".equals(src)){
            WebViewActivity.launch(getContext(),info.getOuterUrl(),info.getTitle());
        }


    }

    @Override
    public void currentSelect(int position) {
        // Shows the title as the caption at the current font size and updates the indicator;
        // position + 1 is added before the string join, so position 2 with size 5 shows "3/5".
        NewBannerInfo info = newBannerInfos.get(position);
        if (info != null) {
            bannerDesc.setText(info.getTitle());
            int textFont = RippleApi.getInstance().getCurrentFontSize();
            bannerDesc.setTextSize(textFont);
            indecatorText.setText(position + 1 + "/" + size);
        }
    }

}
