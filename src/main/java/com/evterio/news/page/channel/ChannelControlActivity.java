/*
 * Loading is chained: TabConfig supplies the current channels, then getAllSubscribeColumn supplies
 * the subscribable set, and only then does showChannels draw both lists. myChannels, subscribable
 * and changed are shared by drawing, saving and closing. The close button, the back key and row
 * taps all end in close, which posts a ChannelChangeEvent and finishes.
 */
package com.evterio.news.page.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.utils.ToastUtils;
import com.evterio.lingchuan.R;
import com.evterio.news.TabConfig;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.model.SubsribedResult;
import com.evterio.news.model.TabResult;
import com.evterio.news.network.Api;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道管理: the menu's channels as the home shows them (the shown one marked) and the channels that can
 * be subscribed. Tapping a channel switches the home to it; adding or removing a subscription is sent to
 * the server and, when the screen closes, the home gets the new channel list.
 */
public class ChannelControlActivity extends BaseAppCompatActivity {
    private String pageId;
    private String menuId;
    /**
     * Set only after a successful save. It decides whether close attaches the new list and how a
     * back press picks the position.
     */
    private boolean changed;
    private ArrayList<ChannelItem> myChannels = new ArrayList<>();
    private List<ChannelItem> subscribable = new ArrayList<>();
    private LinearLayout myLayout;
    private LinearLayout moreLayout;

    public static void launch(Context context, String pageId, String menuId) {
        Intent intent = new Intent(context, ChannelControlActivity.class);
        intent.putExtra("pageId", pageId);
        intent.putExtra("menuId", menuId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_channel_control_layout);
        pageId = getIntent().getStringExtra("pageId");
        menuId = getIntent().getStringExtra("menuId");
        myLayout = findViewById(R.id.myChannels);
        moreLayout = findViewById(R.id.moreChannels);
        findViewById(R.id.channelClose).setOnClickListener(v -> onBackPressed());
        // The subscribable request is sent from inside this callback, so both lists are known
        // before showChannels runs. A null channel list leaves the empty list in place.
        new TabConfig().requestTabs(menuId, (json, channelItems) -> {
            if (channelItems != null) {
                myChannels = channelItems;
            }
            Map<String, String> param = new HashMap<>(2);
            param.put("menuId", menuId);
            DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.POST, Api.getAllSubscribeColumn(), param, new DefaultHttpCallback<TabResult>() {
                @Override
                public void handleResponse(TabResult result) {
                    // On a bad code or missing data, subscribable stays empty. showChannels still
                    // runs, even on a network error, so at least the current channels appear.
                    if (result != null && result.getCode() == 0 && result.getData() != null) {
                        subscribable = result.getData();
                    }
                    showChannels();
                }

                @Override
                public void onResponseError(Throwable e) {
                    showChannels();
                }
            });
        });
    }

    private void showChannels() {
        // Both layouts are rebuilt from scratch after each save, so the rows always match the
        // current lists.
        myLayout.removeAllViews();
        moreLayout.removeAllViews();
        for (int i = 0; i < myChannels.size(); i++) {
            ChannelItem item = myChannels.get(i);
            final int position = i;
            // A current channel gets the remove text only if it is also subscribable. Passing
            // action 0 leaves the layout's own text on the action view.
            View row = addRow(myLayout, item, isSubscribable(item) ? R.string.news_channel_remove : 0,
                    v -> subscribe(item, false));
            // Tapping the row itself closes the screen and sends that index, so the home switches
            // to it.
            row.setOnClickListener(v -> close(position));
            if (TextUtils.equals(item.getPageId(), pageId)) {
                ((TextView) row.findViewById(R.id.channelName)).setTextColor(MainColorUtils.getMainColor(this));
            }
        }
        for (ChannelItem item : subscribable) {
            // A subscribable channel is offered only when no current channel has the same pageId,
            // so no channel appears in both lists.
            if (indexOf(item.getPageId()) < 0) {
                // Here the whole row adds the subscription, and no separate action listener is
                // set.
                addRow(moreLayout, item, R.string.news_channel_add, null).setOnClickListener(v -> subscribe(item, true));
            }
        }
    }

    private View addRow(LinearLayout parent, ChannelItem item, int action, View.OnClickListener actionListener) {
        View row = getLayoutInflater().inflate(R.layout.news_item_channel_layout, parent, false);
        ((TextView) row.findViewById(R.id.channelName)).setText(item.getName());
        TextView actionView = row.findViewById(R.id.channelAction);
        if (action != 0) {
            actionView.setText(action);
        }
        if (actionListener != null) {
            actionView.setOnClickListener(actionListener);
        }
        parent.addView(row);
        return row;
    }

    /** Sends the menu's subscribed channels with the item added or removed; shown again once saved. */
    private void subscribe(ChannelItem item, boolean add) {
        // Works on a copy, so myChannels changes only after the server accepts the new list, and a
        // failed save leaves the shown list as it was.
        ArrayList<ChannelItem> channels = new ArrayList<>(myChannels);
        if (add) {
            channels.add(item);
        } else {
            // item comes from myChannels in showChannels, so the copy holds that same object and
            // remove finds it.
            channels.remove(item);
        }
        StringBuilder pageIds = new StringBuilder();
        for (ChannelItem channel : channels) {
            // Only subscribable channels are sent, joined by commas. For example, current channels
            // with pageIds 3, 7 and 9, where 7 is not subscribable, send "3,9".
            if (isSubscribable(channel)) {
                pageIds.append(pageIds.length() > 0 ? "," : "").append(channel.getPageId());
            }
        }
        Map<String, String> param = new HashMap<>(2);
        param.put("menuId", menuId);
        param.put("pageIds", pageIds.toString());
        DefaultHttpManager.getInstance().callForJsonData(DefaultHttpManager.POST, Api.subscribeMenuColumn(), param, new DefaultHttpCallback<SubsribedResult>() {
            @Override
            public void handleResponse(SubsribedResult result) {
                if (result != null && result.getCode() == 0) {
                    // On success, adopts the edited copy, flags the change and redraws both lists.
                    myChannels = channels;
                    changed = true;
                    showChannels();
                } else {
                    ToastUtils.show("操作失败");
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("操作失败");
            }
        });
    }

    private boolean isSubscribable(ChannelItem item) {
        for (ChannelItem one : subscribable) {
            if (TextUtils.equals(one.getPageId(), item.getPageId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the position of the current channel with this pageId, or -1 when there is none.
     */
    private int indexOf(String id) {
        for (int i = 0; i < myChannels.size(); i++) {
            if (TextUtils.equals(myChannels.get(i).getPageId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /** Tells the home which tab to show (and the new channels when they changed), then closes. */
    private void close(int position) {
        ChannelChangeEvent event = new ChannelChangeEvent();
        event.changed = changed;
        event.position = position;
        // The channel list is attached only when something was saved; otherwise the event leaves
        // it unset.
        if (changed) {
            event.channelItemList = myChannels;
        }
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Without a save, back sends -1. After a save it sends the shown channel's new index: if
        // it was at 3 and the channel at 1 was removed, it sends 2. If the shown channel itself
        // was removed, it sends 0.
        close(changed ? Math.max(indexOf(pageId), 0) : -1);
    }
}
