/*
 * Adapter for collection rows. Each item is drawn through the shared setRow helper from its
 * thumbnail, its title, and a subtitle of source and push time.
 */
package com.evterio.usercenter.collection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.usercenter.R;
import com.evterio.usercenter.UserCenterListFragment;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<CollectionItem, BaseViewHolder> {

    public CollectionAdapter() {
        super(R.layout.uc_item_common_layout, null);
    }

    /** Adds a loaded page under the rows already shown. */
    public void setData(List<CollectionItem> list) {
        // No change notification is sent here, so added rows appear only after the adapter is told
        // to refresh.
        getData().addAll(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionItem item) {
        UserCenterListFragment.setRow(helper, item.thumbnail, item.title, item.source + "  " + item.pushtime);
    }
}
