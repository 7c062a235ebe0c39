/*
 * Holds a list of line entries, each carrying only a name, on top of BaseBean's fields. Neither
 * class has setters, and each entry is Serializable.
 */
package com.obrivik.engineeringimage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 线路列表
 */
public class LineBean extends BaseBean {
    private List<Datas> datas;

    public List<Datas> getDatas() {
        return datas;
    }

    /**
     * 一条线路
     */
    public static class Datas implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
