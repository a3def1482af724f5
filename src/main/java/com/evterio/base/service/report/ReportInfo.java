package com.evterio.base.service.report;

/** What a report is about, sent as its type. */
public class ReportInfo {
    public static final String REPORT_COMMENT = "comment";
}
