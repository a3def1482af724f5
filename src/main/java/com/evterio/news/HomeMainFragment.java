/*
 * Builds the home page's top bar with a search entry, a news-tip button and a logo, and places one
 * HomeFragment under it for the channel tabs. The menu id from its arguments is handed to that
 * HomeFragment, and onPageShow is forwarded to it so the inner fragment can report the channel on
 * screen.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.arouter.Router;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.UrlUtils;
import com.evterio.news.page.search.SearchActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomeMainFragment extends BasePageFragment {
    private LinearLayout topLayout;
    private RelativeLayout searchLayout;
    private ImageView brokeNews;
    private ImageView home_logo;
    /**
     * Set in onCreateView, either found in the child manager or newly created there; onPageShow
     * depends on it being set.
     */
    private HomeFragment homeFragment;
    /**
     * The menu id goes into the arguments, which Android keeps when it re-creates the fragment.
     */
    public static HomeMainFragment newInstance(String menuId) {
        HomeMainFragment homeMainFragment = new HomeMainFragment();
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        homeMainFragment.setArguments(args);
        return homeMainFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_fragment_homemain_layout, container, false);
        initViews(view);
        String menuId = getArguments() != null ? getArguments().getString("menuId") : "";
        // The child manager keeps its HomeFragment when only this view is rebuilt or the state is
        // restored, so a new one is added only when it holds none. commitAllowingStateLoss does not
        // throw if state is already saved, but the add can then be lost on restore.
        homeFragment = (HomeFragment) getChildFragmentManager().findFragmentById(R.id.contentView);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance(menuId);
            getChildFragmentManager().beginTransaction().add(R.id.contentView, homeFragment).commitAllowingStateLoss();
        }
        return view;
    }

    private void initViews(View view) {
        topLayout = view.findViewById(R.id.topLayout);
        StatusBarUtil.setPaddingSmart(getActivity(), topLayout);
        searchLayout = view.findViewById(R.id.search_layout);
        brokeNews = view.findViewById(R.id.brokeNews);
        home_logo = view.findViewById(R.id.home_logo);
        topLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        searchLayout.setOnClickListener(v -> {
            SearchActivity.launch(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        brokeNews.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Opens the UGC page through the router with WORD_TYPE set to 报料 in its extras.
            bundle.putString("WORD_TYPE", "报料");
            Router.startActivity("/ugc/UgcCommonActivity", bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The logo URL is read from shared preferences under TOP_LOGO with "1" as the default; an
        // empty stored value skips loading the logo.
        String logoUrl = SpManager.getInstance().get("TOP_LOGO","1");
        if(!TextUtils.isEmpty(logoUrl)){
            // The first bind only reports the image size: its callback fixes the view at 34dp
            // high, scales the width by the aspect ratio, then binds again as a GIF or a static
            // image. If dp2px(34) gives 68px, a 300×100 image gets a width of 3.0 × 68 = 204px.
            ImageBinder.bindToImageViewWH(home_logo, logoUrl, (imageWidth, imageHeight, object) -> {
                ViewGroup.LayoutParams layoutParams = home_logo.getLayoutParams();
                layoutParams.height = DPUtils.dp2px(34);
                layoutParams.width = (int) ((imageWidth * 1.0 / imageHeight) * layoutParams.height);
                if(UrlUtils.isGif(logoUrl)){
                    ImageBinder.bindGifFromNet(home_logo, logoUrl,R.drawable.default_img);
                }else{
                    ImageBinder.bind(home_logo, logoUrl,R.drawable.default_img);
                }
            });
        }
    }
    @Override
    public void onPageShow() {
        super.onPageShow();
        // Forwards the show to the inner HomeFragment so it reports the channel now on screen.
        homeFragment.onPageShow();
    }
}
