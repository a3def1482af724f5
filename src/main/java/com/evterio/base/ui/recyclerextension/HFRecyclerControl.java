/*
 * Wraps a RecyclerView's adapter in WrapAdapter, which shows the inner adapter's rows and, when a
 * footer view is set, one extra row after them. setAdapter installs the wrapper on the list;
 * calling setFooterView before it only stores the view until the wrapper exists. Each change the
 * inner adapter reports makes the wrapper refresh in full, so the wrapper's positions stay in step
 * with the inner data. When the footer row is bound, the footer view is moved into that row's
 * FrameLayout holder.
 */
package com.evterio.base.ui.recyclerextension;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a RecyclerView's adapter so that a footer view can be shown under the last item. The
 * wrapper follows the inner adapter's change notifications.
 */
public class HFRecyclerControl {
    /**
     * A view type set apart from the inner adapter's types; an inner type equal to this value
     * would be treated as the footer.
     */
    private static final int TYPE_FOOTER = -0x4F00F;

    private RecyclerView.Adapter inner;
    private WrapAdapter wrapper;
    private View footerView;

    public void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        inner = adapter;
        wrapper = new WrapAdapter();
        // Each reported range change is passed on as a full wrapper refresh; rows before the
        // footer keep the same positions as in the inner adapter, so no offset is needed.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(wrapper);
    }

    /** Shows the view under the last item (null removes the footer). */
    public void setFooterView(View view) {
        // Setting the same view again, or null twice, returns early and skips a refresh.
        if (footerView == view) {
            return;
        }
        footerView = view;
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public void removeFooter() {
        setFooterView(null);
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            // For example, 10 inner rows plus a footer gives 11, and the footer sits at position
            // 10.
            return inner.getItemCount() + (footerView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // The position equal to the inner count is the footer's slot; that position exists
            // only while a footer is set.
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(box) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position);
                return;
            }
            FrameLayout box = (FrameLayout) holder.itemView;
            // A view can have only one parent, so the footer is detached from any earlier holder
            // before it is added to this box; if it is already in this box, nothing changes.
            if (footerView.getParent() != box) {
                if (footerView.getParent() != null) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                box.removeAllViews();
                box.addView(footerView);
            }
        }
    }
}
