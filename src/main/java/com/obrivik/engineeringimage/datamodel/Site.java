/*
 * Holds one site row as ten nullable String fields with no logic. The getters and setters pass
 * values through unchanged, so any check on the "1"/"0" tag or on the count text has to happen in
 * callers.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * Entity mapped to table "SITE".
 * siteId is the key (SiteDao).
 */
public class Site {
    /**
     * Key field; it is a String, so nothing here generates a value for it or rejects null.
     */
    private String siteId;
    private String rootId;
    private String siteName;
    private String siteCode;
    private String siteType;
    private String status;
    /**
     * sectionId and projectId link a site to its section and project by value only; no object
     * reference is held.
     */
    private String sectionId;
    private String projectId;
    /** "1" marks a common site (常用工点), "0" otherwise. */
    private String tag;
    /** "photos/videos" counts as text. */
    private String fileNum;

    public Site() {
    }

    /**
     * Takes ten String parameters in field order, so the compiler cannot catch two swapped
     * arguments.
     */
    public Site(String siteId, String rootId, String siteName, String siteCode, String siteType, String status, String sectionId, String projectId, String tag, String fileNum) {
        this.siteId = siteId;
        this.rootId = rootId;
        this.siteName = siteName;
        this.siteCode = siteCode;
        this.siteType = siteType;
        this.status = status;
        this.sectionId = sectionId;
        this.projectId = projectId;
        this.tag = tag;
        this.fileNum = fileNum;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Accepts any string; only "1" and "0" carry the meanings described on the field.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFileNum() {
        return fileNum;
    }

    public void setFileNum(String fileNum) {
        this.fileNum = fileNum;
    }

}
