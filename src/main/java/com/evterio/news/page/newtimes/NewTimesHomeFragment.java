/*
 * Shows a company's channels as tabs. getPagerAdapter creates the HomePagerAdapter and keeps it in
 * a field. onPageInit then requests the tab list from Api.getNewTimesTabs and hands a good result
 * to that same adapter, which refreshes the tabs.
 */
package com.evterio.news.page.newtimes;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.HomePagerAdapter;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

/** A new-times company's home: its channels (ids stored under NEW_TIMES_CENTER_*) as tabs. */
@Route(path = "/newtimes_center/NewTimesHomeFragment")
public class NewTimesHomeFragment extends BaseTabFragment {
    /**
     * Set only in getPagerAdapter, and the response callback writes through it. getPagerAdapter
     * must therefore have run before a response is handled.
     */
    private HomePagerAdapter adapter;

    @Override
    protected void onPageInit() {
        super.onPageInit();
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, Api.getNewTimesTabs(), null, new DefaultHttpCallback<TabResult>() {
            @Override
            public void handleResponse(TabResult result) {
                // A result replaces the channels only when it is non-null, has code 0 and has
                // non-null data. Any other result leaves the tabs as they were, and so does
                // onResponseError, which does nothing.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    adapter.setChannelItems(result.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        adapter = new HomePagerAdapter(getChildFragmentManager());
        return adapter;
    }
}
