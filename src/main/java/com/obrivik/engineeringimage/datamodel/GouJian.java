/*
 * Plain data holder for one row of the GOU_JIAN table, read and written by GouJianDao. Every
 * field, including the photo and video counts, is a String. The all-arguments constructor takes
 * its values in the same order as the table columns, and GouJianDao.readEntity relies on that
 * order.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * Entity mapped to table "GOU_JIAN".
 */
public class GouJian {
    /**
     * Primary key, assigned by the caller rather than by the database; GouJianDao.hasKey is true
     * only when it is non-null, and updateKeyAfterInsert returns this value instead of the SQLite
     * row id.
     */
    private String gouJianId;
    private String gouJianName;
    private String gouJianCode;
    private String gouJianType;
    private String partId;
    private String partEntityId;
    private String siteId;
    /**
     * Counts are stored as text, so callers must parse them, and a null value is stored as a NULL
     * column.
     */
    private String photoNum;
    private String videoNum;

    /**
     * Used when an object is filled in afterwards through the setters, for example by
     * GouJianDao.readEntity(cursor, entity, offset).
     */
    public GouJian() {
    }

    /**
     * Argument order matches the column indices 0 to 8 in GouJianDao, from gouJianId to videoNum;
     * reordering these parameters would quietly put values into the wrong fields when rows are
     * read.
     */
    public GouJian(String gouJianId, String gouJianName, String gouJianCode, String gouJianType, String partId, String partEntityId, String siteId, String photoNum, String videoNum) {
        this.gouJianId = gouJianId;
        this.gouJianName = gouJianName;
        this.gouJianCode = gouJianCode;
        this.gouJianType = gouJianType;
        this.partId = partId;
        this.partEntityId = partEntityId;
        this.siteId = siteId;
        this.photoNum = photoNum;
        this.videoNum = videoNum;
    }

    public String getGouJianId() {
        return gouJianId;
    }

    public void setGouJianId(String gouJianId) {
        this.gouJianId = gouJianId;
    }

    public String getGouJianName() {
        return gouJianName;
    }

    public void setGouJianName(String gouJianName) {
        this.gouJianName = gouJianName;
    }

    public String getGouJianCode() {
        return gouJianCode;
    }

    public void setGouJianCode(String gouJianCode) {
        this.gouJianCode = gouJianCode;
    }

    public String getGouJianType() {
        return gouJianType;
    }

    public void setGouJianType(String gouJianType) {
        this.gouJianType = gouJianType;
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
