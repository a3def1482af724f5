/*
 * A ViewFlipper that builds one TextView per message, lets the ItemCallback adjust each one before
 * it is added, and starts rotating when there is at least one message. The constructor sets slide
 * animations, which setAnimationIn and setAnimationOut can replace. init only appends views, so to
 * replace the set, removeAllMessage must run first.
 */
package com.evterio.base.ui.view.rotatingtext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evterio.lingchuan.R;

import java.util.List;

/**
 * Shows its messages one at a time, turning to the next every interval (they slide up unless other
 * animations are set). Each message's TextView is handed to the ItemCallback to style and wire.
 */
public class ADTextView extends ViewFlipper {

    public interface ItemCallback {
        void onItem(TextView view, int index);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimationIn(R.anim.anim_in_bottom);
        setAnimationOut(R.anim.anim_out_top);
    }

    /**
     * The interval is in milliseconds, as ViewFlipper takes it.
     */
    public void setInterval(int interval) {
        setFlipInterval(interval);
    }

    public void setAnimationIn(int animId) {
        setInAnimation(getContext(), animId);
    }

    public void setAnimationOut(int animId) {
        setOutAnimation(getContext(), animId);
    }

    public void removeAllMessage() {
        stopFlipping();
        removeAllViews();
    }

    public void init(List<String> messages, ItemCallback callback) {
        for (int i = 0; i < messages.size(); i++) {
            TextView view = new TextView(getContext());
            view.setText(messages.get(i));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(getResources().getColor(R.color.main_text_color));
            view.setGravity(Gravity.CENTER_VERTICAL);
            // The callback runs before addView, so it sees the default style and can change the
            // text, colors or listeners; index is the message's position in the list.
            callback.onItem(view, i);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // An empty list leaves the flipper stopped.
        if (!messages.isEmpty()) {
            startFlipping();
        }
    }
}
