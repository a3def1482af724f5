package com.evterio.comment_layout;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.add_comment.R;
import com.evterio.base.business.model.CommentInfo;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The parent comment above its replies, bound like a list row (with its time on top and report), and
 * a line that says whether it has replies (from the parent's reply count until a page of replies comes).
 */
public class CommentHeadView extends LinearLayout {
    private final BaseViewHolder holder;
    private final CommentListAdapter binder;
    private final TextView replyTitle;

    public CommentHeadView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.base_comment_item_view, this);
        inflate(context, R.layout.base_comment_head_title, this);
        holder = new BaseViewHolder(this);
        binder = new CommentListAdapter(R.layout.base_comment_item_view, null, context);
        binder.setHasReply(false);
        binder.setHasDelete(false);
        replyTitle = findViewById(R.id.reply_title);
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        binder.convert(holder, commentInfo);
        setHasComment(commentInfo.getSubordinateQualifiedNum());
    }

    public void setHasComment(int count) {
        replyTitle.setText(count > 0 ? getResources().getString(R.string.comment_all_replies, count)
                : getResources().getString(R.string.comment_no_reply));
    }
}
