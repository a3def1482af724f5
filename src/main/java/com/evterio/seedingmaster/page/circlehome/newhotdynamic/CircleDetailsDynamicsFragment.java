/*
 * Embeds one circle's dynamics inside another screen by nesting a CircleDynamicsFragment through
 * the child fragment manager. It wraps that list with pull-to-refresh, a publish icon, a join
 * button and a member header. Its arguments must carry the circle name, id and company id, and an
 * empty circle id keeps the join button hidden. A pull asks the nested list to reload, and the
 * list reports completion back through showFinish. The list also drives the surrounding views
 * through ShowUploadCallBack, storing the posting status and company id that the publish click
 * reads, while join and leave go back through clickApplyCircle.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.router.Router;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.imageShower.BottomMenuDialog;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**圈子详情/圈子动态**/

@Route(path = "/seedingmaster/SeedingMasterHomeFragment")
public class CircleDetailsDynamicsFragment extends Fragment {
    private ImageView publishIcon;
    private CircleDynamicsFragment dynamicsFragment;
    private SmartRefreshLayout refreshLayout;
    private String circleId;
    private TextView tvApply;
    private MasterHeaderView headerView;
    private BottomMenuDialog bottomMenu;
    /**
     * Last status from the nested list; 0 blocks publishing. It starts at 1, so publishing is
     * allowed until a report says otherwise.
     */
    private int status = 1;
    /**
     * Taken from the arguments, then replaced by whatever the nested list passes to getCompanyId.
     */
    private String companyId;
    private boolean exitCircle = false;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.sm_fragment_master_dynamics_layout, container, false);
        // getArguments() is null when the fragment was created without a bundle, so whoever
        // creates it must set arguments with these keys.
        String circleName = getArguments().getString("CIRCLE_NAME");
        circleId = getArguments().getString("CIRCLE_ID");
        companyId = getArguments().getString("CIRCLE_COMPANYID");
        // The child manager ties the nested list to this fragment's lifecycle: it keeps the list
        // when only this view is rebuilt, so the list is added once.
        dynamicsFragment = (CircleDynamicsFragment) getChildFragmentManager().findFragmentById(R.id.container);
        if (dynamicsFragment == null) {
            dynamicsFragment = CircleDynamicsFragment.newInstance(circleId);
            getChildFragmentManager().beginTransaction().add(R.id.container, dynamicsFragment).commitAllowingStateLoss();
        }
        initView(view, circleName);
        return view;
    }

    private void initView(View view, String circleName){
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is disabled. A pull calls getUserData on the nested list, which reports the
        // outcome through the listener set next.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> dynamicsFragment.getUserData());
        // Passes the request type and success flag straight to showFinish, which closes the
        // matching indicator.
        dynamicsFragment.setRefreshListener((type, success)->showFinish(type, success));

        tvApply = view.findViewById(R.id.tv_apply_circle);
        // Without a circle id, the join button stays hidden here and again in setApplyStatus, so
        // joining is never offered for an unknown circle.
        tvApply.setVisibility(TextUtils.isEmpty(circleId) ? View.GONE : View.VISIBLE);
        headerView = view.findViewById(R.id.headView);
        publishIcon = view.findViewById(R.id.publishIcon);

        if (dynamicsFragment != null) {
            dynamicsFragment.setShowUploadCallBack(new CircleDynamicsFragment.ShowUploadCallBack() {
                @Override
                public void showUploadBtn(boolean isShow, int status) {
                    CircleDetailsDynamicsFragment.this.status = status;
                    publishIcon.setVisibility(isShow? View.VISIBLE: View.GONE);
                }

                @Override
                public void setApplyStatus(boolean isJoin,  boolean isExitCircle) {
                    exitCircle = isExitCircle;
                    if(isJoin) {
                        tvApply.setVisibility(View.GONE);
                    }else {
                        // When not joined, the button shows only if a circle id exists, the same
                        // rule applied at setup.
                        tvApply.setVisibility(TextUtils.isEmpty(circleId) ? View.GONE: View.VISIBLE);
                    }
                    // The label set here is the text the tvApply click compares against later.
                    if(isExitCircle){//退出圈子
                        tvApply.setText("加入圈子");
                        tvApply.setTextColor(Color.WHITE);
                        tvApply.setBackgroundResource(R.drawable.base_apply_add_bg);
                    }else{//加入圈子
                        tvApply.setText("已加入");
                        tvApply.setTextColor(Color.parseColor("#999999"));
                        tvApply.setBackgroundResource(R.drawable.base_focus_btn_selected_bg);
                    }
                }

                @Override
                public void setHeadViewData(List<MemberModel> dataList) {
                    // A null or empty member list hides the header.
                    if (dataList == null || dataList.size() == 0) {
                        headerView.setVisibility(View.GONE);
                    } else {
                        headerView.setVisibility(View.VISIBLE);
                        headerView.setShowTitle(MasterHeaderView.HIDE_HEAD_TITLE);
                        headerView.setCircleId(circleId);
                        headerView.setModuleData(dataList);
                    }
                }

                @Override
                public void getCompanyId(String id) {
                    companyId = id;
                }
            });
        }
        publishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 refuses with a toast. Anything else opens the editor through the host
                // activity with type 2 and this circle's ids.
                if(status == 0){//禁言
                    ToastUtils.show("您已被禁言");
                }else {
                    //文章发布
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    bundle.putString("CIRCLE_COMPANYID",companyId);
                    bundle.putString("id",circleId);
                    bundle.putString("isCache", "no");
                    Router.launchUgcCreateActivity(getActivity(), bundle);
                }
            }
        });

        // The current label picks the action: joined text opens the leave menu, and any other text
        // asks the nested list to join.
        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态申请入驻圈子
                if("已加入".equals(tvApply.getText().toString())){
                    showBottomDialog();
                }else {
                    if (dynamicsFragment != null) {
                        dynamicsFragment.clickApplyCircle(true);
                    }
                }

            }
        });

    }

    /**
     * Called by the nested list when a load ends, and returns quietly if initView has not run yet.
     * Type 1 ends the refresh with hasData as its success flag. Any other type ends load-more, so
     * type 2 calls finishLoadMore(hasData).
     */
    public void showFinish(int type, boolean hasData){
        if(refreshLayout == null){
            return;
        }
        if (type == 1) {
            refreshLayout.finishRefresh(hasData);
        } else {
            refreshLayout.finishLoadMore(hasData);
        }
    }

    private void showBottomDialog(){
        // Leave menu. clickApplyCircle(false) requests leaving, then the menu closes.
        bottomMenu = new BottomMenuDialog.Builder(getActivity())
                .addMenu("退出圈子", Color.parseColor("#ff0000"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dynamicsFragment != null) {
                            dynamicsFragment.clickApplyCircle(false);
                        }
                        bottomMenu.dismiss();
                    }
                }).create();
        bottomMenu.show();
    }

}
