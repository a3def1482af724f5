/*
 * Lists the self-media accounts the signed-in user follows, one page at a time from the
 * queryFocusList endpoint. Each row shows the account's logo, name and description. The route path
 * lets the news home create this page by path instead of by class.
 */
package com.evterio.usercenter.focus.subfragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.usercenter.UserCenterApi;
import com.evterio.usercenter.UserCenterListFragment;

/**
 * 关注的自媒体号
 */
@Route(path = "/medianum/FocusFragment")
public class MediaNumFocusFragment extends UserCenterListFragment<MediaNumFocusFragment.MediaNum> {

    public static class MediaNum {
        public String mediaId;
        public String name;
        public String desc;
        public String logo;
    }

    public MediaNumFocusFragment() {
        super(MediaNum.class);
    }

    @Override
    public void requestData(int pageNo) {
        api.queryList("queryFocusList", pageNo, UserCenterApi.params("userId", UserCenterApi.userId()));
    }

    @Override
    protected void bindRow(BaseViewHolder helper, MediaNum item) {
        setRow(helper, item.logo, item.name, item.desc);
    }
}
