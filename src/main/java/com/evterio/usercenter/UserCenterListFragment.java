/*
 * Subclasses pass their row class to the constructor, which builds a UserCenterApi and registers
 * this fragment as its listener. They then issue queries through api and fill rows in bindRow.
 * Every answer arrives in onResult, which updates the adapter created in getAdapter and drives the
 * base fragment's paging and empty states.
 */
package com.evterio.usercenter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;

import java.util.List;

/**
 * A user-centre list in CollectionFragment's way: page 1 replaces the rows, an empty first page
 * shows the empty view, an empty later page the end line. Rows use uc_item_common_layout.
 */
public abstract class UserCenterListFragment<T> extends BaseRecyclerViewFragment implements UserCenterApi.Listener<T> {

    /**
     * Its listener is this fragment, so every queryList answer made through it lands in onResult.
     */
    protected final UserCenterApi<T> api;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected UserCenterListFragment(Class<T> itemClass) {
        api = new UserCenterApi<>(itemClass);
        api.setListener(this);
    }

    @Override
    public void onResult(int pageNo, List<T> list) {
        // A null list (a failure) and an empty list take the same branches.
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            if (pageNo == 1) {
                adapter.getData().clear();
                // requestComplete runs only for page 1, after the old rows are cleared and before
                // the new ones are added.
                requestComplete();
            }
            adapter.getData().addAll(list);
            // Hands the row count and page number to the base fragment's paging.
            hasMoreData(list.size(), pageNo);
            adapter.notifyDataSetChanged();
        } else if (pageNo == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            requestEmpty();
            // Hides the list so the empty view stands alone. The next non-empty answer shows the
            // list again at the start of the first branch.
            recyclerView.setVisibility(View.GONE);
        } else {
            // A failed or empty later page reports zero rows to the paging and keeps the rows
            // already shown.
            hasMoreData(0, pageNo);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.uc_item_common_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                bindRow(helper, item);
            }
        };
        // A click looks up the item by position in the adapter's data and passes it to onRowClick,
        // which does nothing unless a subclass overrides it.
        adapter.setOnItemClickListener((a, view, position) -> onRowClick(adapter.getData().get(position)));
        return adapter;
    }

    protected abstract void bindRow(BaseViewHolder helper, T item);

    protected void onRowClick(T item) {
    }

    /** Fills a row: picture (none: hidden), title and a line below it. */
    public static void setRow(BaseViewHolder helper, String image, String title, String desc) {
        ImageView imageView = helper.getView(R.id.uc_item_image);
        // A null image counts as none, because TextUtils.isEmpty treats null and empty alike. bind
        // is still called for a hidden picture.
        imageView.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        ImageBinder.bind(imageView, image, R.drawable.default_img);
        helper.setText(R.id.uc_item_title, title).setText(R.id.uc_item_desc, desc);
    }
}
