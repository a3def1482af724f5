/*
 * Posts the start-up log as a form with the user id and the province, city and district from the
 * StatisticsInfo, and ignores the answer.
 */
package com.evterio.base.service.log;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

import java.util.HashMap;
import java.util.Map;

/**
 * 行为日志：登录用户的启动日志带上定位的省市区发给服务器
 */
public class LogImpl implements ILog {

    @Override
    public void addActionLogByLogin(StatisticsInfo info) {
        Map<String, String> params = new HashMap<>();
        // Given explicitly, so DefaultHttpManager does not add the signed-in id itself.
        params.put("userId", IService.getService(IUserData.class).getUserId());
        params.put("province", info.provice);
        params.put("city", info.city);
        params.put("district", info.district);
        String url = OnAirConsts.publicUrl() + "api/xy/toc/v1/addActionLogByLogin" + OnAirConsts.faBuAppCode();
        DefaultHttpManager.getInstance().callForStringData(DefaultHttpManager.POST, url, params, new DefaultHttpCallback<String>() {
            // Both callbacks are empty: nothing reads the answer and a failed send is not retried
            // or reported.
            @Override
            public void handleResponse(String result) {
            }

            @Override
            public void onResponseError(Throwable e) {
            }
        });
    }
}
