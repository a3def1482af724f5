package com.evterio.base.ui.recyclerextension;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.lingchuan.R;

/**
 * A list page: optional title bar, state page and a paged RecyclerView (the fragment twin of
 * comment_layout.BaseRecyclerViewLayout). Subclasses supply the adapter and load pages through
 * requestData, where page 1 means a fresh load.
 */
public abstract class BaseRecyclerViewFragment extends Fragment implements NextPageControl.Listener {
    public RecyclerView recyclerView;
    public View commonTitle;
    protected StateFrameLayout stateFrameLayout;
    protected HFRecyclerControl hfRecyclerControl;
    protected NextPageControl nextPageControl;
    private Toolbar toolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDataFromBundle();
        View view = inflater.inflate(R.layout.base_recyclerview_fragment_layout, container, false);
        commonTitle = view.findViewById(R.id.commonTitle);
        toolbar = view.findViewById(R.id.toolbar);
        stateFrameLayout = view.findViewById(R.id.febase_state_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        init();
        commonTitle.setVisibility(getTitleVisible());
        stateFrameLayout.showLoadingDataView();
        requestData(1);
        return view;
    }

    /** Sets up the list: layout manager, adapter with footer, paging and the state page. */
    protected boolean init() {
        recyclerView.setItemViewCacheSize(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(null);
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, getAdapter());
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);
        stateFrameLayout.setClickLoad(() -> {
            stateFrameLayout.showLoadingDataView();
            requestData(1);
        });
        return true;
    }

    /** Reads the fragment's arguments; runs before the view is made. */
    public void getDataFromBundle() {
    }

    /** Visibility of the title bar; hidden unless a subclass shows it. */
    public int getTitleVisible() {
        return View.GONE;
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void requestNextPageData(int pageNum) {
        requestData(pageNum);
    }

    public void requestComplete() {
        stateFrameLayout.hideStateView();
        nextPageControl.hideLayout();
    }

    public void requestEmpty() {
        stateFrameLayout.showEmptyDataView();
    }

    public void requestNetError() {
        stateFrameLayout.showErrorDataView();
    }

    public void hasMoreData(int realSize, int pageNum) {
        nextPageControl.parsePageData(realSize, pageNum);
    }

    /** Shows a loaded page: page 1 replaces the rows (none: the empty view), later pages add theirs. */
    protected <T> void showPage(BaseQuickAdapter<T, ?> adapter, List<T> list, int pageNo) {
        if (pageNo == 1) {
            adapter.getData().clear();
            if (list.isEmpty()) {
                requestEmpty();
            } else {
                requestComplete();
            }
        }
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
        hasMoreData(list.size(), pageNo);
    }

    public abstract void requestData(int pageNum);

    public abstract RecyclerView.Adapter getAdapter();
}
