package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;

/** A page of a pager: onPageShow() is called when the page comes to the front. */
public class BasePageFragment extends Fragment {
    /** True once the page has been shown. */
    protected boolean pageShown;

    public void onPageShow() {
        pageShown = true;
    }
}
