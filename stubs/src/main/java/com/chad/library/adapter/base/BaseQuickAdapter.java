// Stand-in for BaseQuickAdapter of BRVAH 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper): the 2.x line,
// built on the support library, is not served by the registry (3.x/4.x are AndroidX with other packages).
// Small version holding only what the app calls: one row layout, a header block, item and item-child clicks.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data;
    private LinearLayout headerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one data row. */
    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** Adds a view to the header block, which is one row shown before the data rows. */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (header.getParent() instanceof ViewGroup) {
            ((ViewGroup) header.getParent()).removeView(header);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean first = headerLayout.getChildCount() == 0;
        headerLayout.addView(header);
        if (first) {
            notifyDataSetChanged();
        }
    }

    /** 1 when there is a header block, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return createBaseViewHolder(headerLayout);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = createBaseViewHolder(view);
        holder.setAdapter(this);
        view.setOnClickListener(v -> {
            int position = dataPosition(holder);
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    /** Makes the holder for a row; a subclass whose K is not BaseViewHolder itself overrides this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == HEADER_VIEW) {
            return;
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private int dataPosition(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - getHeaderLayoutCount();
    }
}
