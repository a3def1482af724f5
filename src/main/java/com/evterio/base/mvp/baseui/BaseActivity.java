package com.evterio.base.mvp.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evterio.base.mvp.BasePresenter;

/**
 * MVP activity base: creates the presenter (attaching this activity to it when it is a
 * BasePresenter), sets the layout, then runs initView() and initData().
 */
public abstract class BaseActivity<P> extends AppCompatActivity {
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<Object>) mPresenter).attachView(this);
        }
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter<?>) mPresenter).detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
