/*
 * Plain greenDAO entity for the DICTIONARY table: a code, its name, and its parent's name and
 * code. DictionaryDao reads rows through the all-fields constructor and writes them through the
 * getters.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * Entity mapped to table "DICTIONARY".
 */
public class Dictionary {
    /**
     * A nullable Long, so a new entity can exist without a key. It stays null until insert, when
     * DictionaryDao writes the SQLite row id back here.
     */
    private Long id;
    private String code;
    private String name;
    private String parentName;
    private String parentCode;

    public Dictionary() {
    }

    public Dictionary(Long id, String code, String name, String parentName, String parentCode) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.parentName = parentName;
        this.parentCode = parentCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

}
