/*
 * Opens the search screen in the shared title-and-content layout, with its title set from the
 * news_search_hint string. launch starts it with no extras.
 */
package com.evterio.news.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.lingchuan.R;

/** The search screen (not part of this slice): opens titled 搜索. */
public class SearchActivity extends BaseAppCompatActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain a TextView with id pageTitle, or the cast on the next line
        // fails.
        setContentView(R.layout.news_activity_title_content_layout);
        ((TextView) findViewById(R.id.pageTitle)).setText(R.string.news_search_hint);
    }
}
