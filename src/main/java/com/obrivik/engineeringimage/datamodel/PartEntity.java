/*
 * Holds the eight text fields of one PART_ENTITY row, which PartEntityDao reads and writes. The
 * photo and video counts are kept as strings, not numbers.
 */
package com.obrivik.engineeringimage.datamodel;

public class PartEntity {
    private String partEntityId;
    private String partEntityName;
    private String partEntityCode;
    private String partEntityType;
    private String partId;
    private String siteId;//部位ID
    private String photoNum;//照片数量
    private String videoNum;//视频数量

    /**
     * Parameters follow the PART_ENTITY column order. PartEntityDao.readEntity passes cursor
     * values to them by position, so reordering these parameters silently swaps fields.
     */
    public PartEntity(String partEntityId, String partEntityName, String partEntityCode, String partEntityType, String partId, String siteId, String photoNum, String videoNum) {
        this.partEntityId = partEntityId;
        this.partEntityName = partEntityName;
        this.partEntityCode = partEntityCode;
        this.partEntityType = partEntityType;
        this.partId = partId;
        this.siteId = siteId;
        this.photoNum = photoNum;
        this.videoNum = videoNum;
    }

    /**
     * The no-argument form leaves every field null until the setters fill it.
     */
    public PartEntity() {
    }

    public String getPartEntityId() {
        return partEntityId;
    }

    public void setPartEntityId(String partEntityId) {
        this.partEntityId = partEntityId;
    }

    public String getPartEntityName() {
        return partEntityName;
    }

    public void setPartEntityName(String partEntityName) {
        this.partEntityName = partEntityName;
    }

    public String getPartEntityCode() {
        return partEntityCode;
    }

    public void setPartEntityCode(String partEntityCode) {
        this.partEntityCode = partEntityCode;
    }

    public String getPartEntityType() {
        return partEntityType;
    }

    public void setPartEntityType(String partEntityType) {
        this.partEntityType = partEntityType;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }
}
