/*
 * Holds one part row as plain string fields with no logic; every field, including the key, may be
 * null.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * Entity mapped to table "PART".
 * partId is the key (PartDao); the photo and video counts are TEXT.
 */
public class Part {
    private String partId;
    private String partName;
    private String partCode;
    private String partType;
    /** The site (工点) the part belongs to. */
    private String siteId;
    /**
     * Held as text, so a count must be parsed before arithmetic, and ordering the raw strings puts
     * "10" before "9".
     */
    private String photoNum;
    private String videoNum;

    public Part() {
    }

    /**
     * All arguments are positional Strings in field order, so two swapped arguments compile
     * without any error.
     */
    public Part(String partId, String partName, String partCode, String partType, String siteId, String photoNum, String videoNum) {
        this.partId = partId;
        this.partName = partName;
        this.partCode = partCode;
        this.partType = partType;
        this.siteId = siteId;
        this.photoNum = photoNum;
        this.videoNum = videoNum;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getPartCode() {
        return partCode;
    }

    public void setPartCode(String partCode) {
        this.partCode = partCode;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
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
