/*
 * Lists, page by page, the circles the signed-in user manages, using the shared list base.
 * requestData asks the queryManageCircles endpoint for a page, bindRow fills a row from the logo,
 * name and member count, and a tap opens the circle's functions screen with its id and name.
 */
package com.evterio.usercenter.circlemanager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evterio.usercenter.UserCenterApi;
import com.evterio.usercenter.UserCenterListFragment;
import com.evterio.usercenter.functions.FunctionsManagerActivity;

/**
 * 我管理的圈子; a row opens the circle's functions.
 */
public class CircleManagerFragment extends UserCenterListFragment<CircleManagerFragment.Circle> {

    public static class Circle {
        public String circleId;
        public String circleName;
        public String logo;
        public int memberCount;
    }

    public CircleManagerFragment() {
        super(Circle.class);
    }

    @Override
    public void requestData(int pageNo) {
        api.queryList("queryManageCircles", pageNo, UserCenterApi.params("userId", UserCenterApi.userId()));
    }

    @Override
    protected void bindRow(BaseViewHolder helper, Circle item) {
        // The subtitle appends 位成员 to the count, so a memberCount of 12 reads "12位成员".
        setRow(helper, item.logo, item.circleName, item.memberCount + "位成员");
    }

    @Override
    protected void onRowClick(Circle item) {
        FunctionsManagerActivity.launch(getActivity(), item.circleId, item.circleName);
    }
}
