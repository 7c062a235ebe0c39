/*
 * Holds six fields describing one site type: a boxed Long id and five strings. The shown code has
 * no persistence logic in it, and the file count is stored as a string.
 */
package com.obrivik.engineeringimage.datamodel;

public class SiteType {
    /**
     * Being a boxed Long, id can be null, unlike a primitive long.
     */
    private Long id;
    private String itemId;
    private String rootId;
    private String sectionId;
    private String siteType;
    private String fileNum;

    /**
     * Parameters follow the order of the fields.
     */
    public SiteType(Long id, String itemId, String rootId, String sectionId,
            String siteType, String fileNum) {
        this.id = id;
        this.itemId = itemId;
        this.rootId = rootId;
        this.sectionId = sectionId;
        this.siteType = siteType;
        this.fileNum = fileNum;
    }

    public SiteType() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemId() {
        return this.itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getRootId() {
        return this.rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getSiteType() {
        return this.siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public String getFileNum() {
        return this.fileNum;
    }

    public void setFileNum(String fileNum) {
        this.fileNum = fileNum;
    }
}
