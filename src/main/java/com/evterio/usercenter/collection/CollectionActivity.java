/*
 * Hosts a CollectionFragment in the content view and hands it the title and type extras that
 * launch puts on the intent. The fragment is added only when there is no saved state, so
 * recreation does not stack a second copy.
 */
package com.evterio.usercenter.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class CollectionActivity extends BaseActivity {

    public static void launch(Context context, String title, String type)
    {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_collection_layout);
        setImmersiveStatusBar(true, getColor(R.color.white));

        if (savedInstanceState == null)
        {
            // Missing extras reach the fragment as null. The fragment shows the title and sends
            // the type to its query unchanged.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, CollectionFragment.newInstance(getIntent().getStringExtra("title"),
                            getIntent().getStringExtra("type"))).commit();
        }
    }
}
