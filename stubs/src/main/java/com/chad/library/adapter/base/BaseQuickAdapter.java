// Stand-in for BaseQuickAdapter of BRVAH 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper), not served for the support library.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data;
    private View header;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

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

    /** The header: one row shown before the data rows. */
    public void addHeaderView(View header) {
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Replaces any earlier header, whereas BRVAH stacks each added header view in its single
        // header row.
        this.header = header;
        notifyDataSetChanged();
    }

    private int headers() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headers() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers() ? HEADER_VIEW : 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            return (K) new BaseViewHolder(header);
        }
        // Always builds a plain BaseViewHolder, whereas BRVAH creates the adapter's own K
        // subclass, so an adapter whose K is a subclass fails with ClassCastException where the
        // holder is used as K.
        K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            int position = dataPosition(holder);
            if (onItemClickListener != null && position >= 0) onItemClickListener.onItemClick(this, v, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) convert(holder, data.get(position - headers()));
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (onItemChildClickListener != null && position >= 0) onItemChildClickListener.onItemChildClick(this, view, position);
    }

    private int dataPosition(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? -1 : position - headers();
    }
}
