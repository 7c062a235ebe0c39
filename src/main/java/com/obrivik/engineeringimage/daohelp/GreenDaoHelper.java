package com.obrivik.engineeringimage.daohelp;

import android.content.Context;

import com.obrivik.engineeringimage.datamodel.DaoMaster;
import com.obrivik.engineeringimage.datamodel.DaoSession;

/**
 * Opens the app's one database file and hands every caller the same DaoSession.
 */
public class GreenDaoHelper {

    private static final String DB_NAME = "engineeringimage.db";

    private static Context sAppContext;
    private static DaoSession sDaoSession;

    /**
     * The session is built once per application context; a new Application (as each Robolectric
     * test gets) opens its own database and session.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        Context appContext = context.getApplicationContext();
        if (sDaoSession == null || sAppContext != appContext) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(appContext, DB_NAME);
            sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
            sAppContext = appContext;
        }
        return sDaoSession;
    }
}
