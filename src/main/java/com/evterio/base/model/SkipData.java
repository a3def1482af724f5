package com.evterio.base.model;

/**
 * Where a tap leads: a link with the title, picture and owner of what was tapped.
 */
public class SkipData {
    public String srcLink;
    public String title;
    public String imageUrl;
    public String userName;
    public String userId;
    public String companyId;
}
