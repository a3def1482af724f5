/*
 * Hosts a paged list screen: inflates a layout holding a state view, an empty-text view and a
 * RecyclerView, then wires the RecyclerView to a header/footer control and a next-page control.
 * Subclasses supply the adapter and implement requestData, which the base calls with 1 on refresh
 * or retry and with the page number when the next-page control asks for more. Subclasses report
 * each outcome back through requestComplete, requestCommentsEmpty, requestEmpty, requestNetError
 * and hasMoreData, which switch which view is visible. Everything is built in the constructor, so
 * overridden getAdapter, getLayoutManager and isNeedItemDecoration run before any subclass
 * constructor body.
 */
package com.evterio.comment_layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evterio.add_comment.R;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.DPUtils;

public abstract class BaseRecyclerViewLayout extends FrameLayout implements NextPageControl.Listener {
    private StateFrameLayout stateFrameLayout;
    private TextView tvSofa;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager linearLayoutManager;
    /**
     * Only read through isNeedItemDecoration, once, during construction; a subclass overriding
     * that method is what turns the spacing decoration on.
     */
    private boolean needItemDecoration = false;

    public BaseRecyclerViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseRecyclerViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view, so the findViewById calls in initView can
        // resolve its children.
        View.inflate(context, R.layout.febase_list_layout, this);
        setClickable(true);
        initView();
    }

    private void initView() {
        stateFrameLayout = findViewById(R.id.febase_state_layout);
        tvSofa = findViewById(R.id.tv_empty_sofa);
        recyclerView = findViewById(R.id.recycler_view);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Forces the list to the full screen width by editing its existing layout params in place;
        // the requestLayout below applies the change.
        params.width = getResources().getDisplayMetrics().widthPixels;
        if (isNeedItemDecoration()) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.requestLayout();
        recyclerView.setItemViewCacheSize(2);
        linearLayoutManager = getLayoutManager();
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置动画为空，禁止动画
        recyclerView.setItemAnimator(null);

        // 添加列表的HeadFoot功能
        hfRecyclerControl = new HFRecyclerControl();
        // getAdapter is called exactly once, here, so the adapter a subclass returns is the one
        // the list keeps for its lifetime.
        hfRecyclerControl.setAdapter(recyclerView, getAdapter());
        // 添加列表的下一页功能
        nextPageControl = new NextPageControl();
        // The next-page control is attached to the list, linked to the header/footer control, and
        // calls back into requestNextPageData on this view.
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);
        // 设置列表状态页面
        stateFrameLayout.setClickLoad(() -> {
            tvSofa.setVisibility(View.GONE);
            stateFrameLayout.showLoadingDataView();
            requestData(1);
        });
    }

    @Override
    public void requestNextPageData(int pageNum) {
        requestData(pageNum);
    }

    public void startRefresh() {
        requestData(1);
    }

    public void requestEmpty() {
        stateFrameLayout.showEmptyDataView();
    }

    /**
     * Unlike requestEmpty, hides the state view entirely and shows the empty-text view instead,
     * also hiding the next-page footer.
     */
    public void requestCommentsEmpty() {
        stateFrameLayout.hideStateView();
        tvSofa.setVisibility(View.VISIBLE);
        nextPageControl.hideLayout();
    }

    public void requestComplete() {
        stateFrameLayout.hideStateView();
        tvSofa.setVisibility(View.GONE);
        nextPageControl.hideLayout();
    }

    public void requestNetError() {
        stateFrameLayout.showErrorDataView();
    }

    /**
     * Hands the size of the page just loaded to the next-page control; the comment layout passes 0
     * when a later page fails or comes back empty.
     */
    public void hasMoreData(int realSize, int pageNum) {
        nextPageControl.parsePageData(realSize, pageNum);
    }

    public void hideEndLayout() {
        nextPageControl.hideEndLayout();
    }

    public void showEndLayout() {
        nextPageControl.showEndLayout();
    }

    public boolean isNeedItemDecoration() {
        return needItemDecoration;
    }

    /**
     * Adds a 5 dp top gap to every item except adapter position 0, e.g. position 0 gets 0 and
     * position 3 gets dp2px(5); a view with no adapter position (-1) also gets the gap.
     */
    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition != 0) {
                    outRect.top = DPUtils.dp2px(5);
                }
            }
        };
    }

    /**
     * Defaults to a vertical LinearLayoutManager; like getAdapter, it is called from the
     * constructor, so overrides must not depend on subclass fields.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    public abstract RecyclerView.Adapter getAdapter();

    public abstract void requestData(int pageNum);
}
