package com.evterio.base.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.service.userdata.UserDataImpl;
import com.evterio.base.utils.ToastUtils;
import com.evterio.lingchuan.R;

/**
 * Stand-in for the app's sign-in (an account service that is not rebuilt here): the user types an id
 * and a nickname, which are stored where IUserData reads the signed-in user.
 */
@Route(path = "/base/LoginActivity")
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_login_layout);
        EditText userId = findViewById(R.id.login_user_id);
        EditText nickName = findViewById(R.id.login_nickname);
        findViewById(R.id.login_button).setOnClickListener(v -> {
            String id = userId.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                ToastUtils.show("请输入用户ID");
                return;
            }
            SpManager.getInstance().setCommit(UserDataImpl.USER_ID, id);
            SpManager.getInstance().setCommit(UserDataImpl.USER_NICKNAME, nickName.getText().toString().trim());
            finish();
        });
    }
}
