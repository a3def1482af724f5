/*
 * Hosts a two-column staggered RecyclerView that shows sub-models of list models as a waterfall
 * grid. setData flattens the sub-models of every given model and reports them to the adapter as an
 * inserted range, while setModelData takes one model's sub-models and refreshes everything. With
 * the clear flag set, both empty the adapter's models first. setSrc sets the grid padding by list
 * source, and getItemDecoration builds a decoration that spaces the two columns.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.ItemWaterFallAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemWaterFallView extends LinearLayout {

    // 数量
    private static final int SPAN_COUNT = 2;

    // 水平间距
    private static final int INTERVAL_HORIZONTAL = 12;

    // 垂直间距
    private static final int INTERVAL_VERTICAL = 16;

    private RecyclerView mRecyclerView;

    private Context context;

    private ItemWaterFallAdapter mAdapter;

    private List<Model> modelList;

    public ItemWaterFallView(Context context) {
        this(context, null);
    }


    public ItemWaterFallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 设置 orientation 为竖直方向
        setOrientation(LinearLayout.VERTICAL);
        // 设置 LayoutParams
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // 加载默认的 Item 布局
        View.inflate(context, R.layout.fehome_commonlist_item_water_fall, this);
        // 设置背景颜色
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // 获取 RecyclerView
        mRecyclerView = findViewById(R.id.rv_item_water_fall);
        // 初始化相关变量
        initView(context);
    }


    private void initView(Context context) {
        // The layout manager is final so the scroll listener below can query the same instance
        // that is set on the RecyclerView.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 每列第一个完全可见的 item 位置
                int[] into = new int[SPAN_COUNT];
                layoutManager.findFirstCompletelyVisibleItemPositions(into);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // into has SPAN_COUNT slots, so indexes 0 and 1 are the two columns; the check
                    // fires when position 1 is the first fully visible item in either column after
                    // scrolling stops.
                    if (into[0] == 1 || into[1] == 1) {
                        // 滚动停止在顶部附近时重新分配各 item 所在列，避免顶部出现空隙
                        layoutManager.invalidateSpanAssignments();
                    }

                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFocusable(false);
        mAdapter = new ItemWaterFallAdapter();
        mRecyclerView.setAdapter(mAdapter);
        modelList = new ArrayList<>();
    }

    /**
     * Left-column items (span index 0) get interval on their right, right-column items get none,
     * and every item gets interval below. With interval 12, neighbours end up 12 apart rather than
     * 24, and the outer edges get no offset from the decoration.
     */
    public RecyclerView.ItemDecoration getItemDecoration(final int interval) {

        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams())
                        .getSpanIndex() % SPAN_COUNT == 0) {
                    // 只给左列设置右边距，两列之间只留一份间距
                    outRect.right = interval;
                } else {
                    outRect.right = 0;
                }
                outRect.bottom = interval;
            }
        };
    }


    public void setData(List<Model> modelList, boolean clear) {
        // The field is emptied on each call, so afterwards it holds only the sub-models flattened
        // from this call's list, and its size is the count used for the inserted range.
        this.modelList.clear();
        mAdapter.setClear(clear);
        if (clear) {
            mAdapter.getModels().clear();
            mAdapter.notifyDataSetChanged();
        }
        for (int i = 0; i < modelList.size(); i++) {
            this.modelList.addAll(modelList.get(i).getSubModels());
        }

        mAdapter.setModels(this.modelList);
        // With no models there is nothing to insert, so the whole list is refreshed instead.
        // Otherwise this call's items, added at the end, are reported as one inserted range.
        if (mAdapter.getModels().size() < 1) {
            mAdapter.notifyDataSetChanged();
        } else {
            // Example: with 14 models reported by the adapter and 4 from this call, the range
            // starts at 14 - 4 = 10 and has length 4.
            mAdapter.notifyItemRangeInserted(mAdapter.getModels().size() - this.modelList.size(), this.modelList.size());
        }
    }

    public void setSrc(String src) {
        // Top padding is always INTERVAL_VERTICAL through DPUtils.dp2px and bottom padding is 0;
        // horizontal padding is INTERVAL_HORIZONTAL for src "3" and dp2px(context, 3) for any
        // other value, null included.
        int verticalPadding = DPUtils.dp2px(context, INTERVAL_VERTICAL);
        int horizontalPadding = DPUtils.dp2px(context, INTERVAL_HORIZONTAL);
        int horizontalPadding2 = DPUtils.dp2px(context, 3);
        if ("3".equals(src)) {
            mRecyclerView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        } else {
            mRecyclerView.setPadding(horizontalPadding2, verticalPadding, horizontalPadding2, 0);
        }
    }

    public void setModelData(Model model, boolean clear) {
        // Unlike setData, this uses one model's sub-models directly and always refreshes the whole
        // list with notifyDataSetChanged, so no inserted range has to be worked out.
        mAdapter.setClear(clear);
        if (clear) {
            mAdapter.getModels().clear();
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setModels(model.getSubModels());
        mAdapter.notifyDataSetChanged();
    }
}
