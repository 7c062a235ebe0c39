/*
 * Holds shared string constants: network result status codes and the service endpoint addresses
 * used by the app.
 */
package com.obrivik.engineeringimage.common;

/**
 * 常量类
 */
public class Constants {
    public static final String TYPE_CODE = "0601";

    public static final String DATA_NULL = "1";//网络为空
    public static final String NET_ERROR = "2";//网络请求出错
    public static final String RESULT_OK = "0";//网络数据返回值。
    public static final String BASE_URL="http://dms.example:9013/dmsapi/WSMobile.ashx?action=";
    public static final String LINE_URL= "http://dms.example:9013/dmsapi/wsmobile.ashx?action=gettags";
    public static final String UPLAOD_URL= "http://dms.example:9013/dmsapi/WSMobile.ashx/";
    /**
     * These three endpoints are built by appending an action name to BASE_URL when the class is
     * initialized, so changing BASE_URL changes all of them, while LINE_URL and UPLAOD_URL are
     * separate literals that do not follow it.
     */
    public static final String LOGIN_URL= BASE_URL +"Login";
    public static final String DICTIONARY_URL= BASE_URL +"GetDics";
    public static final String GETITEMS_URL= BASE_URL +"GetItems";


}
