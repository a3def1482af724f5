package com.evterio.base.mvp;

/**
 * Presenter base: holds the view it works for. mvp.baseui.BaseActivity attaches itself in
 * onCreate and detaches in onDestroy, so getView() is null once the screen is gone.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
