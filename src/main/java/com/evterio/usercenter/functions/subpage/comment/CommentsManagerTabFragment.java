/*
 * Builds a two-tab header for a circle's comments, 已通过 and 待审核, over a child container. Each tab's
 * CommentsManagerListFragment is created the first time its tab is selected, and after that it is
 * only shown or hidden. TAB_NAMES and TAB_STATES are parallel arrays: index i names the tab, gives
 * the state sent to its list, and is the child fragment's tag. select applies each switch in a
 * single child transaction.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.usercenter.R;

/**
 * 评论管理: one tab per comment state, each a CommentsManagerListFragment of the circle.
 */
public class CommentsManagerTabFragment extends Fragment {

    private static final String[] TAB_NAMES = {"已通过", "待审核"};
    /**
     * States match TAB_NAMES by index, so index 1 is 待审核 with state "0". Both arrays must keep the
     * same length, because tabs and pages are sized from TAB_NAMES but TAB_STATES is read with the
     * same index.
     */
    private static final String[] TAB_STATES = {"1", "0"};

    private final TextView[] tabs = new TextView[TAB_NAMES.length];
    private final Fragment[] pages = new Fragment[TAB_NAMES.length];

    public static CommentsManagerTabFragment newInstance(String circleId) {
        CommentsManagerTabFragment fragment = new CommentsManagerTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_comments_tab_layout, container, false);
        LinearLayout tabLayout = view.findViewById(R.id.uc_tabs);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(getContext());
            tabs[i].setText(TAB_NAMES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(v -> select(index));
            // Width 0 with weight 1 splits the strip evenly between the tabs.
            tabLayout.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Runs after every view creation so that a page is always shown; after a recreation it
        // re-finds any restored pages by tag.
        select(0);
        return view;
    }

    private void select(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (pages[i] == null) {
                // a recreated tab takes back the page its child manager restored
                pages[i] = getChildFragmentManager().findFragmentByTag(TAB_STATES[i]);
            }
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.main_text_color));
            if (i != index) {
                if (pages[i] != null) {
                    transaction.hide(pages[i]);
                }
            } else if (pages[i] == null) {
                pages[i] = CommentsManagerListFragment.newInstance(getArguments().getString("circleId"), TAB_STATES[i]);
                transaction.add(R.id.uc_tab_container, pages[i], TAB_STATES[i]);
            } else {
                transaction.show(pages[i]);
            }
        }
        // commitAllowingStateLoss lets a tab tap that comes after the state was saved still switch
        // pages, accepting that such a change may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
