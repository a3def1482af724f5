package com.evterio.base.ui.recyclerextension;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Wraps a RecyclerView's adapter so that a footer view can be shown under the last item. The
 * wrapper forwards the inner adapter's change notifications; the footer spans the whole width.
 */
public class HFRecyclerControl {
    private static final int TYPE_FOOTER = -0x4F00F;

    private RecyclerView.Adapter inner;
    private WrapAdapter wrapper;
    private View footerView;

    public void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        inner = adapter;
        wrapper = new WrapAdapter();
        wrapper.setHasStableIds(adapter.hasStableIds());
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                wrapper.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(wrapper);
    }

    public RecyclerView.Adapter getAdapter() {
        return inner;
    }

    /** Shows the view under the last item (null removes the footer). */
    public void setFooterView(View view) {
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

    public View getFooterView() {
        return footerView;
    }

    private boolean isFooter(int position) {
        return footerView != null && position == inner.getItemCount();
    }

    @SuppressWarnings("unchecked")
    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return isFooter(position) ? RecyclerView.NO_ID : inner.getItemId(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(box);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                FrameLayout box = (FrameLayout) holder.itemView;
                if (footerView != null && footerView.getParent() != box) {
                    if (footerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) footerView.getParent()).removeView(footerView);
                    }
                    box.removeAllViews();
                    box.addView(footerView);
                }
                return;
            }
            inner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof FooterHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
                return;
            }
            inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            return holder instanceof FooterHolder || inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) lm;
                GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFooter(position) ? grid.getSpanCount() : old.getSpanSize(position);
                    }
                });
            }
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
