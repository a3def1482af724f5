/*
 * Public fields filled from one collection row, read by CollectionAdapter.
 */
package com.evterio.usercenter.collection;

/** 收藏/历史的一条 */
public class CollectionItem {
    public String docid;
    public String title;
    public String source;
    public String pushtime;
    public String thumbnail;
}
