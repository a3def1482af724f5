/*
 * Shows a topic as a white vertical page: a cover picture cropped to fill the width, the name in
 * 18sp, then the description. launch puts the id, title, description and picture URL into the
 * intent. onCreate reads back the picture URL, title and description and builds every view in
 * code.
 */
package com.evterio.news.page.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;

/**
 * 专题: shows the topic it is handed (picture, name, description).
 */
public class TopicDetailActivity extends BaseActivity {

    public static void launch(Context context, String id, String title, String desc, String imageUrl, boolean isTopic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.white));
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageBinder.bind(image, getIntent().getStringExtra("imageUrl"), R.drawable.default_img);
        // The width fills the page, and the height is fixed at 190dp converted to pixels for the
        // current screen, so the crop keeps the same shape on every device.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPUtils.dp2px(190)));
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setTextColor(getResources().getColor(R.color.news_title_color));
        title.setText(getIntent().getStringExtra("title"));
        TextView desc = new TextView(this);
        desc.setText(getIntent().getStringExtra("desc"));
        int padding = DPUtils.dp2px(15);
        // The title has no bottom padding, so the description's 15dp top padding is the only gap
        // between the two. The description keeps padding on all four sides.
        title.setPadding(padding, padding, padding, 0);
        desc.setPadding(padding, padding, padding, padding);
        layout.addView(title);
        layout.addView(desc);
        setContentView(layout);
    }
}
