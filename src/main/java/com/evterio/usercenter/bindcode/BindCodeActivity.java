/*
 * Lets the user see the invite code already bound to the account or enter and bind a new one. It
 * follows an MVP split: createPresenter supplies BindCodePresenterImpl, initView builds the views
 * and a loading dialog, and initData asks the presenter for the current binding. The presenter
 * answers through controlResult and bindCodeResult with raw JSON strings, and both switch between
 * the input layout and the bound-code layout. A bind request runs from the confirm button through
 * bindCode, which shows the loading dialog until bindCodeResult closes it.
 */
package com.evterio.usercenter.bindcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.ui.dialog.CommonLoadingDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

//绑定邀请码
public class BindCodeActivity extends BaseActivity<BindCodePresenterImpl> implements BindCodeContract.BindCodeView {

    private LinearLayout toBindLayout;
    private LinearLayout bindedLayout;
    private EditText codeContent;
    private TextView makeSure;
    private TextView bindedCode;
    private CommonLoadingDialog loadingDialog;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BindCodeActivity.class));
    }

    @Override
    protected BindCodePresenterImpl createPresenter() {
        return new BindCodePresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this turns the whole window grey when the stored
        // "PUT_GRAY" flag is true: a colour matrix with saturation 0 is applied as the paint of a
        // hardware layer on the decor view.
        boolean isGray = SpManager.getInstance().get("PUT_GRAY", false);
        if (isGray) {
            Paint paintGrey = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0f);
            paintGrey.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paintGrey);
        }
        return R.layout.uc_acitivity_bindcode_layout;
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void initData() {
        // The reply to this query comes back asynchronously in controlResult, which decides which
        // of the two layouts is shown.
        queryFansById();
    }

    private void queryFansById() {
        mPresenter.queryFansById();
    }

    private void initViews() {
        RelativeLayout titleLayout = findViewById(R.id.commonTitle);
        titleLayout.setFitsSystemWindows(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView titleView = findViewById(R.id.title);
        titleView.setText("邀请码");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        toBindLayout = findViewById(R.id.toBindLayout);
        bindedLayout = findViewById(R.id.bindedLayout);
        codeContent = findViewById(R.id.codeContent);
        makeSure = findViewById(R.id.makeSure);
        bindedCode = findViewById(R.id.bindedCode);
        makeSure.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                bindCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The dialog cannot be cancelled by the user, so it stays up until bindCodeResult
        // dismisses it.
        loadingDialog = new CommonLoadingDialog(this);
        loadingDialog.setMessage("处理中...");
        loadingDialog.setCancelable(false);
    }

    /**
     * Surrounding spaces are trimmed, so "  AB12 " is sent as "AB12"; blank or whitespace-only
     * input only shows a toast and sends no request.
     */
    public void bindCode() {
        String code = codeContent.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入邀请码");
            return;
        }
        loadingDialog.show();
        mPresenter.bindCode(code);
    }

    @Override
    public void controlResult(String result) {
        // Answer to queryFansById. Visibility changes only when code is 0 and "data" is present;
        // otherwise the layouts stay as inflated. A null data object, or a missing or empty
        // inviteCode, shows the input form.
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject != null) {
            if (jsonObject.getInteger("code") == 0) {
                if (jsonObject.containsKey("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null && data.containsKey("inviteCode")) {
                        String code = data.getString("inviteCode");
                        if (TextUtils.isEmpty(code)) {
                            toBindLayout.setVisibility(View.VISIBLE);
                            bindedLayout.setVisibility(View.GONE);
                        } else {
                            toBindLayout.setVisibility(View.GONE);
                            bindedLayout.setVisibility(View.VISIBLE);
                            bindedCode.setText(code);
                        }
                    } else {
                        toBindLayout.setVisibility(View.VISIBLE);
                        bindedLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void bindCodeResult(String result) {
        // The dialog is dismissed before the response is inspected, so it closes whatever the
        // server returns.
        loadingDialog.dismiss();
        JSONObject jsonObject = JSON.parseObject(result);
        if (jsonObject != null) {
            // The bound layout is shown only when "data" holds a "message" and code is 0; a
            // non-zero code shows that message as a toast; a response without data or message
            // changes nothing and shows nothing; only a parse result of null shows the generic
            // failure toast.
            if(jsonObject.containsKey("data")){
                JSONObject data = jsonObject.getJSONObject("data");
                if(data != null && data.containsKey("message")){
                    String message = data.getString("message");
                    if(jsonObject.getInteger("code") == 0){
                        toBindLayout.setVisibility(View.GONE);
                        bindedLayout.setVisibility(View.VISIBLE);
                        // The code shown is reread from the input field with the same trimming as
                        // bindCode, not taken from the response, so it matches what was sent
                        // unless the field was edited while the request was pending.
                        String code = codeContent.getText().toString().trim();
                        bindedCode.setText(code);
                    }else {
                        ToastUtils.show(message);
                    }
                }
            }
        }else {
            ToastUtils.show("绑定失败");
        }
    }

    /**
     * View-contract hook that shows a message passed in from outside the activity as a toast.
     */
    @Override
    public void showToast(String hint) {
        ToastUtils.show(hint);
    }
}
