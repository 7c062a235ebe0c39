package com.obrivik.engineeringimage.bean;

import java.io.Serializable;

/**
 * 基础javabean
 */
public class BaseBean implements Serializable {
}
