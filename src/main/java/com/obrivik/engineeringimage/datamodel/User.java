/*
 * Plain holder for one USER row: the row id, null until UserDao inserts the row and writes the new
 * id back, and the user name; the no-argument constructor leaves both null.
 */
package com.obrivik.engineeringimage.datamodel;

/**
 * Entity mapped to table "USER". The logged-in account.
 */
public class User {
    private Long id;
    private String userName;

    public User() {
    }

    public User(Long id, String userName) {
        this.id = id;
        this.userName = userName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
