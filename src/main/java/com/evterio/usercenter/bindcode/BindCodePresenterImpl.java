/*
 * Presenter for binding an invite code. Both requests go through one private call helper, which
 * sends user-center parameters to an endpoint and hands the raw response string back to the view.
 * The boolean each request passes in is captured by its own anonymous callback, and it picks the
 * view method. A lookup answer goes to controlResult, while a bind answer or failure goes to
 * bindCodeResult.
 */
package com.evterio.usercenter.bindcode;

import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.mvp.BasePresenter;
import com.evterio.usercenter.UserCenterApi;

import java.util.Map;

public class BindCodePresenterImpl extends BasePresenter<BindCodeContract.BindCodeView> implements BindCodeContract.BindCodePresenter {

    @Override
    public void queryFansById() {
        // GET with the flag false: success reaches controlResult, and a failure becomes a
        // network-error toast rather than a null result.
        call(DefaultHttpManager.GET, "queryFansById", UserCenterApi.params("userId", UserCenterApi.userId()), false);
    }

    @Override
    public void bindCode(String code) {
        // POST with the flag true: success and failure both land in bindCodeResult, with failure
        // passed as null, so that view method must accept null.
        call(DefaultHttpManager.POST, "bindInviteCode", UserCenterApi.params("userId", UserCenterApi.userId(), "inviteCode", code), true);
    }

    private void call(int method, String path, Map<String, String> params, boolean bind) {
        DefaultHttpManager.getInstance().callForStringData(method, UserCenterApi.url(path), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // getView() is checked before each use, so a response that arrives with no view
                // attached is dropped without a callback.
                if (getView() != null) {
                    if (bind) {
                        getView().bindCodeResult(result);
                    } else {
                        getView().controlResult(result);
                    }
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                if (getView() != null) {
                    if (bind) {
                        getView().bindCodeResult(null);
                    } else {
                        getView().showToast("网络异常，请稍后重试");
                    }
                }
            }
        });
    }
}
