package com.evterio.news.page.htmlcontent;

/**
 * WebViewActivity 的返回键事件, 由页面里的 WebViewFragment 处理.
 */
public class BackPressedEvent {
}
