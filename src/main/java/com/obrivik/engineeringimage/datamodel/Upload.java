/*
 * Carries one captured photo or video record: its owner, links to a site and a component, the
 * file's location and size, its upload state, a thumbnail, the save date and time, and a jsonparms
 * string. It is a plain Serializable bean with no logic, so it can be passed whole through Java
 * serialization. All fields are nullable, and coded values such as flag and tag are strings.
 */
package com.obrivik.engineeringimage.datamodel;

import java.io.Serializable;

/**
 * Entity mapped to table "UPLOAD". One photo or video taken by a user.
 */
public class Upload implements Serializable {

    /**
     * Fixed, so Java serialization does not derive a version from the class shape. Streams written
     * before a compatible field change can then still be read, with added fields left at their
     * defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A wrapper Long, so null can mark a record that has no id yet.
     */
    private Long id;
    private String username;
    /** "1" photo, "2" video, "3" deleted. */
    private String flag;
    /** The component (构件) the file belongs to. */
    private String fatherId;
    private String siteId;
    /** The item id sent with the upload. */
    private String typeId;
    private String rootId;
    private String path;
    private String filename;
    /** Location text. */
    private String loacal;
    private String mileage;
    /** File size in bytes. */
    private Long filelength;
    /** "0" not sent, "1" sent. */
    private String tag;
    /** The thumbnail. */
    private byte[] photoBytes;
    /** yyyy-MM-dd */
    private String saveDate;
    /** yyyy-MM-dd HH:mm */
    private String saveTime;
    private String jsonparms;

    public Upload() {
    }

    /**
     * Seventeen positional parameters in field order, many of them Strings, so swapped arguments
     * compile without error. photoBytes is stored as given, not copied.
     */
    public Upload(Long id, String username, String flag, String fatherId, String siteId, String typeId, String rootId, String path, String filename, String loacal, String mileage, Long filelength, String tag, byte[] photoBytes, String saveDate, String saveTime, String jsonparms) {
        this.id = id;
        this.username = username;
        this.flag = flag;
        this.fatherId = fatherId;
        this.siteId = siteId;
        this.typeId = typeId;
        this.rootId = rootId;
        this.path = path;
        this.filename = filename;
        this.loacal = loacal;
        this.mileage = mileage;
        this.filelength = filelength;
        this.tag = tag;
        this.photoBytes = photoBytes;
        this.saveDate = saveDate;
        this.saveTime = saveTime;
        this.jsonparms = jsonparms;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Accepts any string; only "1", "2" and "3" carry the meanings listed on the field. Marking a
     * record deleted is just setting "3" here.
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getLoacal() {
        return loacal;
    }

    public void setLoacal(String loacal) {
        this.loacal = loacal;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public Long getFilelength() {
        return filelength;
    }

    /**
     * A null length is allowed, so code reading getFilelength must check for null before unboxing
     * to long.
     */
    public void setFilelength(Long filelength) {
        this.filelength = filelength;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Only "0" and "1" carry meaning, and setting the value does not send anything by itself.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its bytes changes this Upload.
     * setPhotoBytes likewise keeps the caller's array.
     */
    public byte[] getPhotoBytes() {
        return photoBytes;
    }

    public void setPhotoBytes(byte[] photoBytes) {
        this.photoBytes = photoBytes;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getJsonparms() {
        return jsonparms;
    }

    public void setJsonparms(String jsonparms) {
        this.jsonparms = jsonparms;
    }

}
