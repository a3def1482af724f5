package com.evterio.base.business;

/** The source id of the new-times page last opened, for the pages that query it. */
public class WordKeyTypeManger {
    public static String PAGE_SOURCEID;
}
