/*
 * Holds one section row: a nullable Long id that SectionDao uses as the primary key, plus nine
 * text fields describing the section and its project. SectionDao reads and writes it only through
 * these getters and setters and the all-args constructor.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * Entity mapped to table "SECTION".
 */
public class Section {
    /**
     * Null until the row is inserted. SectionDao.updateKeyAfterInsert then sets it to the SQLite
     * row id, and hasKey treats null as not yet saved.
     */
    private Long id;
    private String sectionId;
    private String rootId;
    private String sectionName;
    private String sectionCode;
    private String sectionType;
    /**
     * The project's id, code and name are stored on each section row, and nothing here keeps them
     * consistent between rows of the same project.
     */
    private String projectId;
    private String projectCode;
    private String projectName;
    /** The account the section was downloaded for. */
    private String userName;

    public Section() {
    }

    /**
     * SectionDao.readEntity passes cursor columns 0 to 9 in exactly this parameter order.
     * Reordering the parameters without changing that call silently swaps values between
     * same-typed String fields.
     */
    public Section(Long id, String sectionId, String rootId, String sectionName, String sectionCode, String sectionType, String projectId, String projectCode, String projectName, String userName) {
        this.id = id;
        this.sectionId = sectionId;
        this.rootId = rootId;
        this.sectionName = sectionName;
        this.sectionCode = sectionCode;
        this.sectionType = sectionType;
        this.projectId = projectId;
        this.projectCode = projectCode;
        this.projectName = projectName;
        this.userName = userName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
