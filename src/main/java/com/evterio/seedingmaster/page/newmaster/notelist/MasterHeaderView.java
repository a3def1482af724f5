/*
 * Inflates a fixed header layout into this vertical layout. Each call to setModuleData then builds
 * one column per member in code. The title row's all-masters link is wired in the constructor, and
 * setShowTitle only toggles that row's visibility.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.MemberModel;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.allmaster.AllMasterListActivity;

import java.util.List;

/**
 * A row of member heads with their names, under a title row ("达人", "全部" opens all masters)
 * that HIDE_HEAD_TITLE hides.
 */
public class MasterHeaderView extends LinearLayout {
    /**
     * The only setShowTitle value that hides the title row. Any other value shows it.
     */
    public static final int HIDE_HEAD_TITLE = 1;
    private final LinearLayout memberList;
    /** The circle the members belong to. */
    private String circleId;

    public MasterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this view (attachToRoot is true), so the findViewById calls below search the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.sm_view_master_header_layout, this, true);
        memberList = findViewById(R.id.member_list);
        findViewById(R.id.tv_all_master).setOnClickListener(v -> AllMasterListActivity.launch(getContext()));
    }

    public void setShowTitle(int showTitle) {
        findViewById(R.id.head_title).setVisibility(showTitle == HIDE_HEAD_TITLE ? GONE : VISIBLE);
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setModuleData(List<MemberModel> members) {
        // Old columns are removed first, so a new list replaces the row instead of appending to
        // it. An empty list leaves the row empty.
        memberList.removeAllViews();
        // Heads are 40dp squares. The dp conversion uses this view's context.
        int size = DPUtils.dp2px(getContext(), 40);
        for (MemberModel member : members) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView head = new ImageView(getContext());
            ImageBinder.bindCircleImage(head, member.getHeadUrl(), R.drawable.tx);
            item.addView(head, new LayoutParams(size, size));
            TextView name = new TextView(getContext());
            name.setText(member.getNickName());
            name.setTextSize(12);
            // Keeps a long nickname on one line inside its 60dp column instead of wrapping under
            // the head.
            name.setSingleLine(true);
            item.addView(name, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every column has a fixed 60dp width, so five members take 300dp whatever their
            // names.
            LayoutParams params = new LayoutParams(DPUtils.dp2px(getContext(), 60), ViewGroup.LayoutParams.WRAP_CONTENT);
            memberList.addView(item, params);
        }
    }
}
