/*
 * Persists SiteType objects in the SITE_TYPE table through greenDAO's AbstractDao, with a Long
 * row-id key and five nullable TEXT columns. createTable and dropTable run the schema SQL, the two
 * bindValues overloads write an entity's fields into a statement, and the readEntity methods read
 * them back from a cursor. Properties, createTable, the bind indexes (ordinal + 1) and the cursor
 * offsets (offset + ordinal) share one column order, so a schema change must touch all of them.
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
 * DAO for table "SITE_TYPE".
*/
public class SiteTypeDao extends AbstractDao<SiteType, Long> {

    public static final String TABLENAME = "SITE_TYPE";

    /**
     * Properties of entity SiteType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor position read by readEntity and one less than the bind index.
         * For example, FileNum is ordinal 5, bound at 6 and read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property RootId = new Property(2, String.class, "rootId", false, "ROOT_ID");
        public final static Property SectionId = new Property(3, String.class, "sectionId", false, "SECTION_ID");
        public final static Property SiteType = new Property(4, String.class, "siteType", false, "SITE_TYPE");
        public final static Property FileNum = new Property(5, String.class, "fileNum", false, "FILE_NUM");
    }


    public SiteTypeDao(DaoConfig config) {
        super(config);
    }
    
    public SiteTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the key SQLite's rowid. ITEM_ID has no UNIQUE constraint,
        // so the same item can be stored in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SITE_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_ID\" TEXT," + // 1: itemId
                "\"ROOT_ID\" TEXT," + // 2: rootId
                "\"SECTION_ID\" TEXT," + // 3: sectionId
                "\"SITE_TYPE\" TEXT," + // 4: siteType
                "\"FILE_NUM\" TEXT);"); // 5: fileNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes all rows; ifExists only decides whether a missing table raises an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SITE_TYPE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 6 columns at indexes 1 to 6; keep it in step with the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SiteType entity) {
        // Cleared first so that fields skipped for being null end up as SQL NULL rather than a
        // value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(3, rootId);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(4, sectionId);
        }
 
        String siteType = entity.getSiteType();
        if (siteType != null) {
            stmt.bindString(5, siteType);
        }
 
        String fileNum = entity.getFileNum();
        if (fileNum != null) {
            stmt.bindString(6, fileNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SiteType entity) {
        // Android SQLiteStatement variant of the same binding; change both overloads together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(3, rootId);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(4, sectionId);
        }
 
        String siteType = entity.getSiteType();
        if (siteType != null) {
            stmt.bindString(5, siteType);
        }
 
        String fileNum = entity.getFileNum();
        if (fileNum != null) {
            stmt.bindString(6, fileNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key of the row whose columns start at offset; a NULL _id gives null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SiteType readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 to offset + 5 in constructor order. The SiteType constructor's
        // parameters must therefore stay in the order id, itemId, rootId, sectionId, siteType,
        // fileNum.
        SiteType entity = new SiteType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rootId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sectionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // siteType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // fileNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SiteType entity, int offset) {
        // Reuses the given instance and overwrites every field, with null for NULL columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRootId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSectionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSiteType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The key is the SQLite row id, so the new id is written back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(SiteType entity, long rowId) {
        // Copies the row id from the insert into the entity, so the same object can then be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SiteType entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SiteType entity) {
        // Unlike getKey, this requires a non-null entity. A null id means the entity has not been
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
