/*
 * Shows a gallery full screen on black. launch packs ids, picture URLs and captions into the
 * intent, and onCreate reads back the pictures and captions. A ViewPager builds one ImageView per
 * picture. A white caption pinned to the bottom is rewritten by showText on every page change and
 * once for the first page.
 */
package com.evterio.news.page.piccollection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;

import java.util.ArrayList;

/**
 * 图集: the pictures it is handed, one a page, each with its text and "i/N".
 */
public class PicturesCollectionActivity extends BaseActivity {

    /**
     * Picture URLs from the "pictures" extra. Its size is both the page count and the N in the
     * "i/N" counter.
     */
    private ArrayList<String> pictures;
    /**
     * Captions matched to the pictures by index. This list may be shorter than pictures, and
     * showText allows for that.
     */
    private ArrayList<String> texts;
    private TextView text;

    public static void launch(Context context, String docId, ArrayList<String> pictures, ArrayList<String> texts, String companyId) {
        Intent intent = new Intent(context, PicturesCollectionActivity.class);
        intent.putExtra("docId", docId);
        intent.putStringArrayListExtra("pictures", pictures);
        intent.putStringArrayListExtra("texts", texts);
        intent.putExtra("companyId", companyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictures = getIntent().getStringArrayListExtra("pictures");
        texts = getIntent().getStringArrayListExtra("texts");
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, because instantiateItem returns
                // the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageBinder.bind(image, pictures.get(position), R.drawable.default_img);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added for this page, so pages the
                // pager lets go do not pile up in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showText(position);
            }
        });
        layout.addView(pager);
        text = new TextView(this);
        text.setTextColor(Color.WHITE);
        int padding = DPUtils.dp2px(15);
        text.setPadding(padding, padding, padding, padding);
        // Full width, as tall as its text, and laid over the bottom of the pager by
        // Gravity.BOTTOM.
        layout.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(layout);
        // onPageSelected fires only when the page changes, so the first page's counter and caption
        // are set by this call.
        showText(0);
    }

    private void showText(int position) {
        // Example: with 5 pictures and 3 captions, index 4 has no caption, so the text reads "5/5
        // " with an empty description. A null caption is shown the same way.
        String describe = position < texts.size() && texts.get(position) != null ? texts.get(position) : "";
        text.setText((position + 1) + "/" + pictures.size() + "  " + describe);
    }
}
