/*
 * Turns one channel's server modules into list rows. requestData(1) fetches the module list,
 * loadDatas fetches page data for the wanted modules, toRows converts each module's items into
 * Model rows, and showRows puts them into models, the single list the adapter reads. Later pages
 * fetch only the last module's data and append its rows, merging waterfall cells into the existing
 * row. The adapter's view type is each Model's type code, so createRow and bindRow must stay in
 * step: a view created for a type is cast to that same class when bound.
 */
package com.evterio.news.page.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.TypeConsts;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.Model;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemNewBanner;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.list.items.ItemScrollNoticeView;
import com.evterio.news.page.list.items.ItemTopicBigPicView;
import com.evterio.news.page.list.items.ItemWaterFallView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list channel: the channel page's modules (queryModules by pageId) and their data (queryDatas),
 * one row per Model by its type. Pull to refresh reloads all; the next page is the last module's.
 */
public class CommonListFragment extends BaseRecyclerViewFragment {

    /**
     * Sent as pageSize on every data request, so each page asks for at most this many items per
     * module.
     */
    private static final int PAGE_SIZE = 10;
    /** The module style names the server sends, with the type codes of the kinds that have a row. */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        // A style missing from this map yields no rows, because toRows checks this lookup before
        // anything else.
        TYPES.put(TypeConsts.LEFT_TEXT_RIGHT_PIC, TypeConsts.LEFT_TEXT_RIGHT_PIC_TYPE);
        TYPES.put(TypeConsts.BANNER, TypeConsts.BANNER_TYPE);
        TYPES.put(TypeConsts.SCROLL_NOTICE, TypeConsts.SCROLL_NOTICE_TYPE);
        TYPES.put(TypeConsts.BIG_PIC, TypeConsts.BIG_PIC_TYPE);
        TYPES.put(TypeConsts.PICS_COLLECTION, TypeConsts.PICS_COLLECTION_TYPE);
        TYPES.put(TypeConsts.WATER_FALL, TypeConsts.WATER_FALL_TYPE);
    }

    private ChannelItem channelItem;
    private SmartRefreshLayout refreshLayout;
    /**
     * Final, so the adapter built in getAdapter keeps reading the same list. Every change here is
     * followed by a notify call.
     */
    private final List<Model> models = new ArrayList<>();
    /**
     * Holds the page-1 module list until the next refresh, so later pages know which module is
     * last.
     */
    private JSONArray modules = new JSONArray();
    /**
     * Null until getAdapter runs. showRows calls notify methods on it, so data must not arrive
     * before the adapter exists.
     */
    private RecyclerView.Adapter adapter;

    public static CommonListFragment newInstance(ChannelItem channelItem, int position) {
        CommonListFragment fragment = new CommonListFragment();
        Bundle bundle = new Bundle();
        // The ChannelItem travels as a JSON string and is parsed back in getDataFromBundle, which
        // gives the fragment its own object.
        bundle.putString("channelItem", JSON.toJSONString(channelItem));
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getDataFromBundle() {
        channelItem = JSON.parseObject(getArguments().getString("channelItem"), ChannelItem.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // the list goes into the pull-to-refresh layout, in its place
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // Remembers the recycler's slot so the refresh layout takes the same place among its
        // siblings.
        int index = parent.indexOfChild(recyclerView);
        // Removed first because Android refuses to add a view that still has a parent.
        parent.removeView(recyclerView);
        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.addView(recyclerView);
        parent.addView(refreshLayout, index, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Load-more is off here; pages after 1 arrive only through requestData(pageNum) calls.
        refreshLayout.setEnableLoadMore(false);
        // Pull to refresh always restarts at page 1, which fetches the module list again.
        refreshLayout.setOnRefreshListener(layout -> requestData(1));
        return view;
    }

    @Override
    public void requestData(int pageNum) {
        // Pages after 1 page through the last module only. With modules [banner, notice, list],
        // page 2 sends just the list module's _id. When there are no modules, no request is sent
        // and no callback runs.
        if (pageNum > 1) {
            if (!modules.isEmpty()) {
                JSONArray last = new JSONArray();
                last.add(modules.get(modules.size() - 1));
                loadDatas(last, pageNum);
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageId", channelItem.getPageId());
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, Api.getModelsConfig(null, null), params,
                new DefaultHttpCallback<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject result) {
                        // Any code other than 0 counts as a failure of the first page.
                        if (result.getIntValue("code") != 0) {
                            onFailed(1);
                            return;
                        }
                        JSONArray data = result.getJSONArray("data");
                        // Missing data becomes an empty array, so modules is never null.
                        modules = data == null ? new JSONArray() : data;
                        loadDatas(modules, 1);
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        onFailed(1);
                    }
                });
    }

    /** Asks for page pageNum of each of these modules' data. */
    private void loadDatas(JSONArray wanted, int pageNum) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < wanted.size(); i++) {
            // Ids are joined by commas in module order, for example "a,b,c" for three modules.
            ids.append(i > 0 ? "," : "").append(wanted.getJSONObject(i).getString("_id"));
        }
        Map<String, String> params = new HashMap<>();
        params.put("moduleIds", ids.toString());
        params.put("pageNo", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.GET, Api.getDatas(null, null), params,
                new DefaultHttpCallback<JSONObject>() {
                    @Override
                    public void handleResponse(JSONObject result) {
                        JSONObject datas = result.getJSONObject("data");
                        if (result.getIntValue("code") != 0 || datas == null) {
                            onFailed(pageNum);
                            return;
                        }
                        List<Model> rows = new ArrayList<>();
                        int lastCount = 0;
                        // The data object is keyed by module _id, and rows keep the module order
                        // of the page.
                        for (int i = 0; i < wanted.size(); i++) {
                            JSONObject module = wanted.getJSONObject(i);
                            JSONArray items = datas.getJSONArray(module.getString("_id"));
                            rows.addAll(toRows(module, items));
                            // Overwritten on each pass, so it ends as the last module's item
                            // count, or 0 when that module's array is missing. That last module is
                            // the one later pages continue.
                            lastCount = items == null ? 0 : items.size();
                        }
                        showRows(rows, lastCount, pageNum);
                    }

                    @Override
                    public void onResponseError(Throwable e) {
                        onFailed(pageNum);
                    }
                });
    }

    private void showRows(List<Model> rows, int lastCount, int pageNum) {
        // The refresh spinner is stopped on every successful response, whatever the page.
        refreshLayout.finishRefresh(true);
        // Index of the current last row, taken before page 1 clears the list; only the append
        // branches use it.
        int last = models.size() - 1;
        if (pageNum == 1) {
            models.clear();
            models.addAll(rows);
            adapter.notifyDataSetChanged();
            // An empty first page shows the empty state and skips hasMoreData.
            if (models.isEmpty()) {
                requestEmpty();
                return;
            }
            requestComplete();
        } else if (!rows.isEmpty() && last >= 0 && models.get(last).getType() == TypeConsts.WATER_FALL_TYPE
                && rows.get(0).getType() == TypeConsts.WATER_FALL_TYPE) {
            // the next cells of a waterfall go into its one row
            models.get(last).getSubModels().addAll(rows.get(0).getSubModels());
            // Pages after 1 come from one module, and a waterfall module yields exactly one row.
            // So its new cells join the existing waterfall row instead of adding a second one.
            adapter.notifyItemChanged(last);
        } else {
            models.addAll(rows);
            // New rows go after the old last one. For example, with 5 rows (last is 4) and 3 new
            // ones, insertion starts at 5 with a count of 3.
            adapter.notifyItemRangeInserted(last + 1, rows.size());
        }
        hasMoreData(lastCount, pageNum);
    }

    private void onFailed(int pageNum) {
        // A failed later page still reaches hasMoreData, with zero items, instead of the error
        // screen that page 1 gets.
        refreshLayout.finishRefresh(false);
        if (pageNum == 1) {
            requestNetError();
        } else {
            hasMoreData(0, pageNum);
        }
    }

    /**
     * Article, picture-set and topic modules give a row per item; the others one row holding the
     * items (a banner its pages). A module whose type has no row gives none.
     */
    private static List<Model> toRows(JSONObject module, JSONArray items) {
        List<Model> rows = new ArrayList<>();
        // style picks the row type through TYPES; src is copied onto every row for binding.
        Integer type = TYPES.get(module.getString("style"));
        String src = module.getString("src");
        // 大图列表 has a row for topics only
        if (type == null || items == null || items.isEmpty()
                || (type == TypeConsts.BIG_PIC_TYPE && !TypeConsts.SRC_TOPIC.equals(src))) {
            // No rows come back for an unknown style, a missing or empty item array, or a
            // big-picture module whose src is not the topic source.
            return rows;
        }
        if (type == TypeConsts.LEFT_TEXT_RIGHT_PIC_TYPE || type == TypeConsts.PICS_COLLECTION_TYPE
                || type == TypeConsts.BIG_PIC_TYPE) {
            // These kinds give one Model per item, so a module of 10 articles adds 10 rows.
            rows.addAll(items.toJavaList(Model.class));
        } else {
            // Every other kind packs all its items into a single row: banners as NewBannerInfo
            // pages, the rest as sub-models.
            Model row = new Model();
            if (type == TypeConsts.BANNER_TYPE) {
                row.setNewBannerInfos(items.toJavaList(NewBannerInfo.class));
            } else {
                row.setSubModels(items.toJavaList(Model.class));
            }
            rows.add(row);
        }
        // bindRow switches on the type and reads src, so every row gets both, plus the module
        // name.
        for (Model row : rows) {
            row.setType(type);
            row.setSrc(src);
            row.setModuleName(module.getString("name"));
        }
        return rows;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The view type is the Model's type code, so createRow receives the same code that
                // bindRow later switches on.
                return models.get(position).getType();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(createRow(parent.getContext(), viewType)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindRow(holder.itemView, models.get(position), position);
            }

            @Override
            public int getItemCount() {
                return models.size();
            }
        };
        return adapter;
    }

    private static View createRow(Context context, int type) {
        switch (type) {
            case TypeConsts.BANNER_TYPE:
                return new ItemNewBanner(context);
            case TypeConsts.SCROLL_NOTICE_TYPE:
                return new ItemScrollNoticeView(context);
            case TypeConsts.PICS_COLLECTION_TYPE:
                return new ItemPicsCollectionView(context);
            case TypeConsts.BIG_PIC_TYPE:
                return new ItemTopicBigPicView(context);
            case TypeConsts.WATER_FALL_TYPE:
                return new ItemWaterFallView(context);
            default:
                // The default also serves LEFT_TEXT_RIGHT_PIC_TYPE, the only mapped type without
                // its own case.
                return new ItemLeftTextRightPicView(context);
        }
    }

    private void bindRow(View row, Model model, int position) {
        String name = channelItem.getName();
        // Each cast matches the view that createRow made for the same type, so a new type needs a
        // case in both switches.
        switch (model.getType()) {
            case TypeConsts.BANNER_TYPE:
                ((ItemNewBanner) row).loadData(model.getNewBannerInfos());
                break;
            case TypeConsts.SCROLL_NOTICE_TYPE:
                ItemScrollNoticeView notice = (ItemScrollNoticeView) row;
                notice.setChannelName(name, position);
                notice.setSrc(model.getSrc());
                // A text notice reads only the first sub-model's text model. Any other src turns
                // each sub-model into its article.
                if (TypeConsts.SRC_TEXT.equals(model.getSrc())) {
                    notice.setNotices(model.getSubModels().get(0).getScrollNoticeTextModel());
                } else {
                    List<ArticleInfo> articles = new ArrayList<>();
                    for (Model item : model.getSubModels()) {
                        articles.add(item.getArticleModel());
                    }
                    notice.setNotices(articles);
                }
                break;
            case TypeConsts.PICS_COLLECTION_TYPE:
                ItemPicsCollectionView pics = (ItemPicsCollectionView) row;
                pics.setChannelName(name, position);
                pics.setSrc(model.getSrc());
                pics.setData(model.getPicsCollectionInfo(), position);
                break;
            case TypeConsts.BIG_PIC_TYPE:
                ItemTopicBigPicView topic = (ItemTopicBigPicView) row;
                topic.setSrc(model.getSrc());
                topic.setTopicData(model.getTopicInfoModel(), position);
                break;
            case TypeConsts.WATER_FALL_TYPE:
                ItemWaterFallView waterFall = (ItemWaterFallView) row;
                waterFall.setSrc(model.getSrc());
                waterFall.setModelData(model, true);
                break;
            default:
                ItemLeftTextRightPicView article = (ItemLeftTextRightPicView) row;
                article.setChannelName(name, position);
                article.setData(model.getArticleModel(), position);
        }
    }
}
