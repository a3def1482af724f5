/*
 * Report dialog built from the base_report_reasons string array, with one tappable row per reason
 * and a cancel row. Call setContentInfo before a row is tapped, because report() posts the stored
 * target id, type and company id with the chosen reason and the current user id. The reply is
 * shown as a toast: success only when the JSON code is 0, failure for any other code, a null reply
 * or a network error.
 */
package com.evterio.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.utils.ToastUtils;
import com.evterio.lingchuan.R;

import java.util.HashMap;
import java.util.Map;

/** Lists the report reasons; a tap sends the chosen one for the content and toasts the answer. */
public class ReportDialog extends Dialog {
    private String companyId;
    private String targetId;
    private String type;

    public ReportDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_report_layout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Three quarters of the screen width, as in CommonDialog, with the height of the
            // content.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 3 / 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout reasons = findViewById(R.id.report_reasons);
        for (String reason : context.getResources().getStringArray(R.array.base_report_reasons)) {
            // Inflated with the list as parent but not attached, so the row's XML layout params
            // are applied; addView attaches it afterwards.
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.base_dialog_report_item, reasons, false);
            item.setText(reason);
            item.setOnClickListener(v -> {
                // Dismissed before the request starts; the toast reports the outcome later,
                // without the dialog.
                dismiss();
                report(reason);
            });
            reasons.addView(item);
        }
        findViewById(R.id.report_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * type is sent as the report's type, for example ReportInfo.REPORT_COMMENT; companyId is
     * passed with the product id to build the end of the request URL.
     */
    public void setContentInfo(String companyId, String targetId, String type) {
        this.companyId = companyId;
        this.targetId = targetId;
        this.type = type;
    }

    private void report(String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("type", type);
        params.put("reason", reason);
        // "" when nobody is signed in, as IUserData states.
        params.put("userId", IService.getService(IUserData.class).getUserId());
        String url = OnAirConsts.COMMENT_HOST + "api/report/v1/addReport"
                + OnAirConsts.faBuAppCode(companyId, OnAirConsts.PRODUCT_ID);
        // Sent as a POST through the shared HTTP manager, with the reply parsed as a JSON object.
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.POST, url, params, new DefaultHttpCallback<JSONObject>() {
            @Override
            public void handleResponse(JSONObject result) {
                // A null reply and any code other than 0 both toast failure.
                ToastUtils.show(result != null && result.getIntValue("code") == 0 ? "举报成功" : "举报失败");
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("举报失败");
            }
        });
    }
}
