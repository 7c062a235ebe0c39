/*
 * Data holder for a GouJianEntity record, which DaoSession registers with GouJianEntityDao. Like
 * GouJian, every field is a String, and it carries the same partId, partEntityId, siteId, photoNum
 * and videoNum fields. It adds its own id, name, code and type, a flag, and goujianId for the
 * related GouJian record. The accessors use a lowercase "jian" (getGoujianId), while GouJian uses
 * getGouJianId, so code that copies between the two must match the names by hand.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * No logic beyond field access; any mapping to table columns is left to GouJianEntityDao.
 */
public class GouJianEntity {
    private String goujianEntityId;
    private String goujianEntityName;
    private String goujianEntityCode;
    private String goujianEntityType;
    /**
     * Stored as a String; nothing in this class limits its values.
     */
    private String flag;
    private String partId;
    private String partEntityId;
    /**
     * Holds the GouJian id this record relates to, written with a lowercase "j" unlike
     * GouJian.gouJianId.
     */
    private String goujianId;
    private String siteId;
    /**
     * Counts kept as text, as in GouJian, so callers parse them before doing arithmetic.
     */
    private String photoNum;
    private String videoNum;

    /**
     * Used when fields are filled in one at a time through the setters.
     */
    public GouJianEntity() {
    }

    /**
     * Takes eleven values in the same order as the field declarations; because every parameter is
     * a String, swapping two arguments still compiles but stores the values in the wrong fields.
     */
    public GouJianEntity(String goujianEntityId, String goujianEntityName, String goujianEntityCode, String goujianEntityType, String flag, String partId, String partEntityId, String goujianId, String siteId, String photoNum, String videoNum) {
        this.goujianEntityId = goujianEntityId;
        this.goujianEntityName = goujianEntityName;
        this.goujianEntityCode = goujianEntityCode;
        this.goujianEntityType = goujianEntityType;
        this.flag = flag;
        this.partId = partId;
        this.partEntityId = partEntityId;
        this.goujianId = goujianId;
        this.siteId = siteId;
        this.photoNum = photoNum;
        this.videoNum = videoNum;
    }

    public String getGoujianEntityId() {
        return goujianEntityId;
    }

    public void setGoujianEntityId(String goujianEntityId) {
        this.goujianEntityId = goujianEntityId;
    }

    public String getGoujianEntityName() {
        return goujianEntityName;
    }

    public void setGoujianEntityName(String goujianEntityName) {
        this.goujianEntityName = goujianEntityName;
    }

    public String getGoujianEntityCode() {
        return goujianEntityCode;
    }

    public void setGoujianEntityCode(String goujianEntityCode) {
        this.goujianEntityCode = goujianEntityCode;
    }

    public String getGoujianEntityType() {
        return goujianEntityType;
    }

    public void setGoujianEntityType(String goujianEntityType) {
        this.goujianEntityType = goujianEntityType;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartEntityId() {
        return partEntityId;
    }

    public void setPartEntityId(String partEntityId) {
        this.partEntityId = partEntityId;
    }

    public String getGoujianId() {
        return goujianId;
    }

    public void setGoujianId(String goujianId) {
        this.goujianId = goujianId;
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
