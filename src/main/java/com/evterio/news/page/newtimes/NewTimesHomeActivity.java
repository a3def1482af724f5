/*
 * Hosts a company's home page. onCreate first copies the company id, product id and company name
 * from the intent into SpManager through setCommit. It then sets the page title to the name and
 * adds NewTimesHomeFragment into pageContent, so the values are already stored when the fragment's
 * page starts.
 */
package com.evterio.news.page.newtimes;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.manager.sp.SpManager;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.lingchuan.R;

/** Opens a new-times company's home: stores the ids it is handed where the new-times page reads them. */
@Route(path = "/newtimes_center/NewTimesHomeActivity")
public class NewTimesHomeActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_title_content_layout);
        String companyName = getIntent().getStringExtra("NEW_TIMES_COMPANY_NAME");
        SpManager.getInstance().setCommit("NEW_TIMES_CENTER_COMPANYID", getIntent().getStringExtra("NEW_TIMES_COMPANY_ID"));
        SpManager.getInstance().setCommit("NEW_TIMES_CENTER_PRODUCTID", getIntent().getStringExtra("NEW_TIMES_PRODUCT_ID"));
        SpManager.getInstance().setCommit("NEW_TIMES_CENTER_COMPANYNAME", companyName);
        ((TextView) findViewById(R.id.pageTitle)).setText(companyName);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // one already added, and adding it again would put a second copy into pageContent.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.pageContent, new NewTimesHomeFragment()).commit();
        }
    }
}
