/*
 * Fetches masters twenty per page and hands each page to the base fragment's showPage, together
 * with the adapter built in getAdapter. requestData overrides the base paging hook and receives
 * the page number. getTitleVisible wires up the title bar as a side effect of reporting it
 * visible.
 */
package com.evterio.seedingmaster.page.allmaster;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.network.Api;

import java.util.HashMap;
import java.util.Map;

/** 全部达人: every master, paged, under a title bar whose back closes the page. */
public class AllMasterListFragment extends BaseRecyclerViewFragment {
    /**
     * Assigned in getAdapter and passed to showPage with every page that arrives.
     */
    private BaseQuickAdapter<MemberModel, BaseViewHolder> adapter;

    @Override
    public void requestData(int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "20");
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, Api.queryMasters(), params, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                JSONArray data = result.getJSONArray("data");
                // A missing "data" array becomes an empty list, so showPage always gets a list,
                // such as an empty first page, and never null.
                showPage(adapter, (data == null ? new JSONArray() : data).toJavaList(MemberModel.class), pageNo);
            }

            @Override
            public void onResponseError(Throwable e) {
                // Only a failed first page shows the network error state. A failed later page is
                // dropped without any notice.
                if (pageNo == 1) {
                    requestNetError();
                }
            }
        });
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new BaseQuickAdapter<MemberModel, BaseViewHolder>(R.layout.sm_item_master_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, MemberModel item) {
                // Each row shows the master's nickname, intro and round head image, with
                // R.drawable.tx as the placeholder.
                helper.setText(R.id.tv_name, item.getNickName()).setText(R.id.tv_intro, item.getIntro());
                ImageBinder.bindCircleImage(helper.getView(R.id.iv_head), item.getHeadUrl(), R.drawable.tx);
            }
        };
        return adapter;
    }

    @Override
    public int getTitleVisible() {
        // Besides answering VISIBLE, this sets the back arrow to finish the hosting activity and
        // writes the title text.
        setNavigationOnClickListener(v -> getActivity().finish());
        ((TextView) commonTitle.findViewById(R.id.title)).setText("全部达人");
        return View.VISIBLE;
    }
}
