/*
 * Maps Site objects to rows of the SITE table through greenDAO's AbstractDao, keyed by the text
 * column SITE_ID. Each of the ten fields is bound to a numbered statement parameter when writing,
 * and read back from a cursor column at a fixed offset when loading. Properties, createTable, both
 * bindValues overloads and both readEntity forms use one shared column order, so any field change
 * must be applied to all of them together. Every column, including STATUS, TAG and FILE_NUM, is
 * stored as nullable TEXT except the key.
 */
package com.obrivik.engineeringimage.datamodel;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SITE".
*/
public class SiteDao extends AbstractDao<Site, String> {

    /**
     * The SQL in createTable and dropTable spells the same name out itself.
     */
    public static final String TABLENAME = "SITE";

    /**
     * Properties of entity Site.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 follow the column order of createTable and are the cursor offsets used
         * by readEntity. Only SiteId has the primary-key flag set.
         */
        public final static Property SiteId = new Property(0, String.class, "siteId", true, "SITE_ID");
        public final static Property RootId = new Property(1, String.class, "rootId", false, "ROOT_ID");
        public final static Property SiteName = new Property(2, String.class, "siteName", false, "SITE_NAME");
        public final static Property SiteCode = new Property(3, String.class, "siteCode", false, "SITE_CODE");
        public final static Property SiteType = new Property(4, String.class, "siteType", false, "SITE_TYPE");
        /**
         * The column name is STATUS, and the CREATE statement quotes it like every other
         * identifier.
         */
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property SectionId = new Property(6, String.class, "sectionId", false, "SECTION_ID");
        public final static Property ProjectId = new Property(7, String.class, "projectId", false, "PROJECT_ID");
        public final static Property Tag = new Property(8, String.class, "tag", false, "TAG");
        public final static Property FileNum = new Property(9, String.class, "fileNum", false, "FILE_NUM");
    }


    public SiteDao(DaoConfig config) {
        super(config);
    }
    
    public SiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True produces CREATE TABLE IF NOT EXISTS "SITE" (...), so repeating the call on an
        // existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SITE_ID is TEXT PRIMARY KEY NOT NULL, so a Site with a null siteId cannot be inserted,
        // and a second row with the same siteId breaks the key.
        db.execSQL("CREATE TABLE " + constraint + "\"SITE\" (" + //
                "\"SITE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: siteId
                "\"ROOT_ID\" TEXT," + // 1: rootId
                "\"SITE_NAME\" TEXT," + // 2: siteName
                "\"SITE_CODE\" TEXT," + // 3: siteCode
                "\"SITE_TYPE\" TEXT," + // 4: siteType
                "\"STATUS\" TEXT," + // 5: status
                "\"SECTION_ID\" TEXT," + // 6: sectionId
                "\"PROJECT_ID\" TEXT," + // 7: projectId
                "\"TAG\" TEXT," + // 8: tag
                "\"FILE_NUM\" TEXT);"); // 9: fileNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the statement raises an SQL error when SITE is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Site entity) {
        // Clearing first means that a field skipped as null binds as NULL instead of reusing a
        // value left from an earlier row on the same statement.
        stmt.clearBindings();
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            // Parameters are numbered from 1, so the field with ordinal n goes to parameter n + 1.
            // siteId goes to 1, and fileNum (ordinal 9) goes to 10.
            stmt.bindString(1, siteId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(2, rootId);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(3, siteName);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(4, siteCode);
        }
 
        String siteType = entity.getSiteType();
        if (siteType != null) {
            stmt.bindString(5, siteType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            // If status is null, parameter 6 keeps the NULL set by clearBindings and the STATUS
            // column is stored as NULL.
            stmt.bindString(6, status);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(7, sectionId);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(8, projectId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }
 
        String fileNum = entity.getFileNum();
        if (fileNum != null) {
            stmt.bindString(10, fileNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Site entity) {
        // Performs the same binding on an Android SQLiteStatement. The parameter numbers here and
        // in the DatabaseStatement overload must stay identical.
        stmt.clearBindings();
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(1, siteId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(2, rootId);
        }
 
        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(3, siteName);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(4, siteCode);
        }
 
        String siteType = entity.getSiteType();
        if (siteType != null) {
            stmt.bindString(5, siteType);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(7, sectionId);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(8, projectId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(9, tag);
        }
 
        String fileNum = entity.getFileNum();
        if (fileNum != null) {
            stmt.bindString(10, fileNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset marks the first column of this entity in the cursor row. With offset 0 the key is
        // column 0, and with offset 10 (say, after another ten-column table) it is column 10.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Site readEntity(Cursor cursor, int offset) {
        // Each of columns offset to offset + 9 becomes null for SQL NULL and a string otherwise.
        // With offset 1, rootId is read from column 2 and fileNum from column 10. The values are
        // passed by position to Site's constructor, so their order is part of the mapping.
        Site entity = new Site( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // siteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rootId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // siteName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // siteCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // siteType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sectionId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // projectId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // fileNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Site entity, int offset) {
        // Refills an existing Site through its setters, using the same offsets as the constructing
        // form, and replaces every field including siteId.
        entity.setSiteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRootId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSiteCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSiteType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSectionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProjectId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTag(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFileNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Site entity, long rowId) {
        // siteId is supplied by the caller, not generated by SQLite, so rowId is not used and the
        // key is returned unchanged.
        return entity.getSiteId();
    }
    
    @Override
    public String getKey(Site entity) {
        if(entity != null) {
            // Returns null rather than throwing when no entity is given.
            return entity.getSiteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Site entity) {
        // Calls getSiteId directly, so the entity passed in must be non-null.
        return entity.getSiteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Site as writable after construction, in line with the setter-based
        // readEntity above.
        return true;
    }
    
}
