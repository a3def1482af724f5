/*
 * Builds in code one overlay column, a spinner above a line of text, that fills the frame and
 * stays hidden until a show call. Each show call sets the spinner, the text and whether a tap
 * reloads, then raises the overlay above the frame's other children. Taps reach the
 * ClickLoadListener only on the empty and error pages; while loading or hidden they do nothing.
 */
package com.evterio.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;
import com.evterio.lingchuan.R;

/**
 * Shows a state page over its area: loading, empty or network error. A tap on the empty or error
 * page calls the ClickLoadListener; hideStateView() takes the page away.
 */
public class StateFrameLayout extends FrameLayout {

    public interface ClickLoadListener {
        void onClickLoad();
    }

    private final LinearLayout stateView;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private ClickLoadListener clickLoad;
    private boolean tapToLoad;

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setBackgroundColor(getResources().getColor(R.color.white));
        // Being clickable, the overlay takes taps itself rather than letting them fall through to
        // the content beneath it.
        stateView.setClickable(true);
        stateView.setOnClickListener(v -> {
            if (tapToLoad && clickLoad != null) {
                clickLoad.onClickLoad();
            }
        });
        // The spinner is 36dp square; at density 3 that is 108px.
        int size = DPUtils.dp2px(context, 36);
        progressBar = new ProgressBar(context);
        stateView.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        stateText = new TextView(context);
        stateText.setTextColor(getResources().getColor(R.color.click_gray_color));
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.base_state_text_size));
        stateText.setGravity(Gravity.CENTER);
        stateText.setPadding(0, DPUtils.dp2px(context, 10), 0, 0);
        stateView.addView(stateText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClickLoad(ClickLoadListener clickLoad) {
        this.clickLoad = clickLoad;
    }

    public void showLoadingDataView() {
        show(true, R.string.base_state_loading, false);
    }

    public void showEmptyDataView() {
        show(false, R.string.base_state_empty, true);
    }

    public void showErrorDataView() {
        show(false, R.string.base_state_error, true);
    }

    public void hideStateView() {
        // Clearing tapToLoad makes any tap on the hidden overlay do nothing.
        tapToLoad = false;
        stateView.setVisibility(GONE);
    }

    private void show(boolean loading, int textRes, boolean tap) {
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        stateText.setText(textRes);
        // This is true only for the empty and error pages.
        tapToLoad = tap;
        stateView.setVisibility(VISIBLE);
        // Children inflated from XML are added after this overlay and so draw above it; bringing
        // the overlay to the front keeps it on top.
        stateView.bringToFront();
    }
}
