/*
 * Plain greenDAO entity for the HISTORY table, with a no-argument constructor, an all-fields
 * constructor and a getter and setter per field. HistoryRecyclerViewAdapter displays only
 * getContent; it never reads siteId or userName.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * Entity mapped to table "HISTORY". One search (content) of a user at a site.
 */
public class History {
    /**
     * A nullable Long, so a record can be built before it has a stored id.
     */
    private Long id;
    private String siteId;
    private String userName;
    private String content;

    public History() {
    }

    public History(Long id, String siteId, String userName, String content) {
        this.id = id;
        this.siteId = siteId;
        this.userName = userName;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
