package com.evterio.base.service.log;

/** One statistics record sent to the content server (field names as the server reads them). */
public class StatisticsInfo {
    public String provice;
    public String city;
    public String district;
    public String docId;
    public String source;
    public String userId;
    public String docCompanyId;
    public String docType;
    public String title;
    public String type;
    public String pageId;
    public String docUserId;
    public String userName;

    /** The server's doc type code for a content type (-6 = a navigation channel). */
    public static String getDocType(int type) {
        return String.valueOf(type);
    }
}
