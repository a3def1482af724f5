/*
 * Shows one circle's dynamics on its own page. The circle name, id and company id arrive as extras
 * packed by launch, a CircleDynamicsFragment in the container loads the content, and this activity
 * owns the toolbar, publish button, join button and member header around it. The nested fragment
 * drives those views through the ShowUploadCallBack registered in initView, which stores the
 * posting status, the left-circle flag and any newer company id for the click handlers to read
 * later. Join and leave requests go back through clickApplyCircle, and on leaving the page the
 * join state is posted over EventBus for the circle list.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.router.Router;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.imageShower.BottomMenuDialog;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleDataUtils;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterHeaderView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleDetailsDynamicsActivity extends BaseActivity {
    private String circleId;
    private String companyId;
    private CircleDynamicsFragment dynamicsFragment;
    private TextView tvApply;
    private MasterHeaderView headerView;
    private BottomMenuDialog bottomMenu;
    /**
     * Posting status as last reported by the fragment; 0 means muted and publishing is refused
     * with a toast. It starts at 1, so a tap before the first report is allowed.
     */
    private int status = 1;
    /**
     * The isExitCircle value last reported through setApplyStatus, which is posted on back press.
     * It stays false if no report arrives.
     */
    private boolean exitCircle = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_master_dynamics_layout);
        setImmersiveStatusBar(true, MainColorUtils.getMainColor(this));
        // getExtras() returns null when the intent has no extras, so this page must be opened
        // through launch or with the same three keys.
        String circleName = getIntent().getExtras().getString("CIRCLE_NAME");
        circleId = getIntent().getExtras().getString("CIRCLE_ID");
        companyId = getIntent().getExtras().getString("CIRCLE_COMPANYID");
        // The fragment must exist before initView, which registers the callbacks on it. A
        // recreated activity takes the fragment restored from its saved state.
        dynamicsFragment = (CircleDynamicsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (dynamicsFragment == null) {
            dynamicsFragment = CircleDynamicsFragment.newInstance(circleId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, dynamicsFragment).commitAllowingStateLoss();
        }
        initView(circleName);
    }

    /**
     * Packs the three values under the exact keys onCreate reads; any other key leaves the
     * matching field null.
     */
    public static void launch(Context context, String circleName, String circleId, String companyId){
        Intent intent = new Intent(context, CircleDetailsDynamicsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CIRCLE_NAME", circleName);
        bundle.putString("CIRCLE_ID", circleId);
        bundle.putString("CIRCLE_COMPANYID", companyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private void initView(String circleName){
        tvApply = findViewById(R.id.tv_apply_circle);
        headerView = findViewById(R.id.headView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView mToolbarTitle = findViewById(R.id.title);
        mToolbarTitle.setText(circleName);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        ImageView rightButton = findViewById(R.id.rightButton);
        rightButton.setImageResource(R.drawable.upload_master_dynamics);
        if (dynamicsFragment != null) {
            // The fragment calls these as its data arrives, and each updates a view or a field
            // that the click handlers below rely on.
            dynamicsFragment.setShowUploadCallBack(new CircleDynamicsFragment.ShowUploadCallBack() {
                @Override
                public void showUploadBtn(boolean isShow, int status) {
                    CircleDetailsDynamicsActivity.this.status = status;
                    rightButton.setVisibility(isShow? View.VISIBLE: View.GONE);
                }

                @Override
                public void setApplyStatus(boolean isJoin, boolean isExitCircle) {
                    exitCircle = isExitCircle;
                    if(isJoin) {
                        tvApply.setVisibility(View.GONE);
                    }else {
                        tvApply.setVisibility(View.VISIBLE);
                    }
                    if (isExitCircle) {
                        tvApply.setText("加入圈子");
                        tvApply.setTextColor(Color.WHITE);
                        tvApply.setBackgroundResource(R.drawable.base_apply_add_bg);
                    } else {
                        tvApply.setText("已加入");
                        tvApply.setTextColor(Color.parseColor("#999999"));
                        tvApply.setBackgroundResource(R.drawable.base_focus_btn_selected_bg);
                    }
                }

                @Override
                public void setHeadViewData(List<MemberModel> dataList) {
                    // A null or empty member list hides the header rather than showing an empty
                    // strip.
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
                public void getCompanyId(String companyid) {
                    companyId = companyid;
                }
            });
        }

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 0 blocks publishing. Any other value opens the editor with type 2,
                // this circle's id and company id, and isCache set to no.
                if(status == 0){//禁言
                    ToastUtils.show("您已被禁言");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    bundle.putString("CIRCLE_COMPANYID",companyId);
                    bundle.putString("id",circleId);
                    bundle.putString("isCache", "no");
                    Router.launchUgcCreateActivity(CircleDetailsDynamicsActivity.this, bundle);
                }
            }
        });

        // Joined text opens the leave menu; any other label asks the fragment to join.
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
     * Leave menu. clickApplyCircle(false) requests leaving, then the menu closes.
     */
    private void showBottomDialog(){
        bottomMenu = new BottomMenuDialog.Builder(this)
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

    @Override
    public void onBackPressed() {
        // When backPress returns true, the video player has consumed the press, so the page stays
        // open and no event is sent.
        if(JZVideoPlayer.backPress()){
            return;
        }
        // Posts before finishing so subscribers get the final exitCircle value.
        updateMineCirclePage();
        super.onBackPressed();
    }

    /**通知圈子列表当前圈子的加入状态**/
    private void updateMineCirclePage(){
        // The event carries only the circle id and the exit flag.
        CircleDataUtils circleDataUtils = new CircleDataUtils();
        circleDataUtils.setCircleId(circleId);
        circleDataUtils.setExitCircle(exitCircle);
        EventBus.getDefault().post(circleDataUtils);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
