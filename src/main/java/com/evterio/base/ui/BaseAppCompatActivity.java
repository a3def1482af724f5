package com.evterio.base.ui;

import android.support.v7.app.AppCompatActivity;

/** Plain activity base (no swipe-back), for the home screen and the managers' pages. */
public class BaseAppCompatActivity extends AppCompatActivity {
}
