/*
 * Shows a paged list from CollectionApi for one type, under a title chosen by the caller.
 * newInstance stores the title and type as arguments, getDataFromBundle copies them into fields,
 * and getTitleVisible shows the title. The base class drives paging through requestData, which
 * calls the query. The listener set in init receives each page and updates the adapter and the
 * base class's loading state.
 */
package com.evterio.usercenter.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CollectionFragment extends BaseRecyclerViewFragment {

    /**
     * Assigned only in getAdapter, yet the result listener reads it, so the adapter must exist
     * before any page result arrives.
     */
    private CollectionAdapter adapter;

    private CollectionApi collectionApi;

    private String titleStr;
    private String type;

    public static Fragment newInstance(String title, String type)
    {
        CollectionFragment mFragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("type", type);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * The fragment must be made through newInstance, because this reads getArguments on the
     * assumption that arguments were set.
     */
    @Override
    public void getDataFromBundle() {
        titleStr = getArguments().getString("title");
        type = getArguments().getString("type");
    }

    @Override
    protected boolean init() {

        collectionApi = new CollectionApi();
        // A page 1 with items clears the old rows before adding, so 10 items end with
        // hasMoreData(10, 1). An empty page 1 clears the rows, shows the empty state and hides the
        // list. An empty later page, say page 3, keeps the rows and calls hasMoreData(0, 3).
        collectionApi.setListener((pageNo, list) -> {
            if (list != null && list.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                if (pageNo == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    requestComplete();
                }

                adapter.setData(list);
                hasMoreData(list.size(), pageNo);
                adapter.notifyDataSetChanged();
            }else
            {
                if (pageNo == 1) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    requestEmpty();
                    recyclerView.setVisibility(View.GONE);
                }else
                {
                    hasMoreData(0, pageNo);
                }
            }
        });

        return super.init();
    }

    @Override
    public void requestData(int pageNo) {
        collectionApi.queryCollectionList(pageNo, type);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new CollectionAdapter();
        return adapter;
    }

    @Override
    public int getTitleVisible() {
        // Besides returning the visibility, this sets the back action and the title text, so
        // titleStr must already have been read from the arguments.
        setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView tvTitle = commonTitle.findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleStr);
        return View.VISIBLE;
    }
}
