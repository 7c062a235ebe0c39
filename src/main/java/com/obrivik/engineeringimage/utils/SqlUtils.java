/*
 * Static greenDAO helpers that read sections, site types, sites and components, and set flag
 * columns on sites, components and uploads. Every method fetches the DaoSession from
 * GreenDaoHelper, stores it and a query builder in static fields, and runs one query. Each call
 * overwrites those fields, so no method depends on an earlier one. FileUpload calls
 * updateUploadFlag and updateGoujianFlag once an upload completes.
 */
package com.obrivik.engineeringimage.utils;

import android.content.Context;

import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.DaoSession;
import com.obrivik.engineeringimage.datamodel.GouJianEntity;
import com.obrivik.engineeringimage.datamodel.GouJianEntityDao;
import com.obrivik.engineeringimage.datamodel.Section;
import com.obrivik.engineeringimage.datamodel.SectionDao;
import com.obrivik.engineeringimage.datamodel.Site;
import com.obrivik.engineeringimage.datamodel.SiteDao;
import com.obrivik.engineeringimage.datamodel.SiteType;
import com.obrivik.engineeringimage.datamodel.SiteTypeDao;
import com.obrivik.engineeringimage.datamodel.Upload;
import com.obrivik.engineeringimage.datamodel.UploadDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SqlUtils {
    /**
     * Session and builder are static and reassigned by every method, so calls from different
     * threads share the same two fields.
     */
    private static DaoSession mSession;
    private static QueryBuilder qb;
    private Context mContext;

    /**
     * Returns all sections whose UserName equals userName; a name with no match gives an empty
     * list.
     */
    public static List<Section> getSection(Context context, String userName) {
        mSession = GreenDaoHelper.getDaoSession(context);
        qb = mSession.getSectionDao().queryBuilder();
        List<Section> sections = qb.where(SectionDao.Properties.UserName.eq(userName)).list();
        return sections;
    }


    /**
     * Returns the site types stored under the given section id.
     */
    public static List<SiteType> getSiteType(Context context, String sectionID) {
        mSession = GreenDaoHelper.getDaoSession(context);
        qb = mSession.getSiteTypeDao().queryBuilder();
        List<SiteType> siteTypes = qb.where(SiteTypeDao.Properties.SectionId.eq(sectionID)).list();
        return siteTypes;
    }

    /**
     * Returns the sites matching both the section id and the site type, because where() combines
     * its conditions with AND.
     */
    public static List<Site> getAllSite(Context context, String sectionID, String type) {
        mSession = GreenDaoHelper.getDaoSession(context);
        qb = mSession.getSiteDao().queryBuilder();
        List<Site> sites = qb.where(SiteDao.Properties.SectionId.eq(sectionID), SiteDao.Properties.SiteType.eq(type)).list();
        return sites;
    }

    /**
     * Returns the section's sites whose Tag is "1", the value updateSiteCommon writes when it is
     * given "1".
     */
    public static List<Site> getCommonSite(Context context, String sectionID) {
        mSession = GreenDaoHelper.getDaoSession(context);
        qb = mSession.getSiteDao().queryBuilder();
        List<Site> sites = qb.where(SiteDao.Properties.SectionId.eq(sectionID), SiteDao.Properties.Tag.eq("1")).list();
        return sites;
    }

    /**
     * Finds the single site with this SiteId and stores isCommon in its Tag. If no row matches,
     * unique() returns null and nothing is written.
     */
    public static void updateSiteCommon(Context context, String siteID, String isCommon) {
        mSession = GreenDaoHelper.getDaoSession(context);
        qb = mSession.getSiteDao().queryBuilder();
        Site site = (Site) qb.where(SiteDao.Properties.SiteId.eq(siteID)).build().unique();
        if (site != null) {
            site.setTag(isCommon);
            mSession.getSiteDao().update(site);
        }

    }

    /**
     * The type code chooses which column is matched against id: 7 uses PartEntityId, 8 GoujianId
     * and 9 GoujianEntityId. Any other code returns a new empty list without opening a session.
     * type must not be null.
     */
    public static List<GouJianEntity> getAllComponent(Context context, String id, String type) {
        List<GouJianEntity> gouJianEntityList = null;

        if (type.equals("7")) {
            mSession = GreenDaoHelper.getDaoSession(context);
            qb = mSession.getGouJianEntityDao().queryBuilder();
            gouJianEntityList = qb.where(GouJianEntityDao.Properties.PartEntityId.eq(id)).list();
        } else if (type.equals("8")) {
            mSession = GreenDaoHelper.getDaoSession(context);
            qb = mSession.getGouJianEntityDao().queryBuilder();
            gouJianEntityList = qb.where(GouJianEntityDao.Properties.GoujianId.eq(id)).list();
        } else if (type.equals("9")) {
            mSession = GreenDaoHelper.getDaoSession(context);
            qb = mSession.getGouJianEntityDao().queryBuilder();
            gouJianEntityList = qb.where(GouJianEntityDao.Properties.GoujianEntityId.eq(id)).list();
        } else {
            gouJianEntityList = new ArrayList<>();
        }


        return gouJianEntityList;
    }

    public static void updateGoujianFlag(Context context, String goujianID, String isFlag) {
        mSession = GreenDaoHelper.getDaoSession(context);
        qb = mSession.getGouJianEntityDao().queryBuilder();
        // FileUpload passes the upload's type id here, so the match is on GoujianEntityId. When no
        // row matches, the table is left unchanged.
        GouJianEntity gouJianEntity = (GouJianEntity) qb.where(GouJianEntityDao.Properties.GoujianEntityId.eq(goujianID)).build().unique();
        if (gouJianEntity != null) {
            gouJianEntity.setFlag(isFlag);
            mSession.getGouJianEntityDao().update(gouJianEntity);
        }

    }


    /*-----------------------------------------上传------------------------------------------------------*/
    public static void updateUploadFlag(Context context, long uploadId) {
        // Sets Tag to "1" on the Upload row with this id, the mark FileUpload's onCompleted writes
        // for a finished upload. A missing row is skipped.
        mSession = GreenDaoHelper.getDaoSession(context);
        qb = mSession.getUploadDao().queryBuilder();
        Upload upload = (Upload) qb.where(UploadDao.Properties.Id.eq(uploadId)).build().unique();
        if (upload != null) {
            upload.setTag("1");
            mSession.getUploadDao().update(upload);
        }

    }

}
