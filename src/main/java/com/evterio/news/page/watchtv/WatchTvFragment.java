/*
 * Shows one centred line of text saying whether this is the tv page or the radio page, chosen by
 * the "type" argument.
 */
package com.evterio.news.page.watchtv;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.lingchuan.R;

/** The tv (type 0) and radio (type 1) channel page (not part of this slice): shows which it is. */
@Route(path = "/news/WatchTvFragment")
public class WatchTvFragment extends BasePageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        // With no arguments the type falls back to 0, and getInt also returns 0 when the key is
        // missing. Any value other than 1 shows the tv text.
        int type = getArguments() != null ? getArguments().getInt("type") : 0;
        view.setText(type == 1 ? R.string.news_watch_radio : R.string.news_watch_tv);
        return view;
    }
}
