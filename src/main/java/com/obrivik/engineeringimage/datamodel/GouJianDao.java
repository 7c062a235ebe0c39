/*
 * Maps GouJian objects to and from the GOU_JIAN table for greenDAO. createTable and dropTable
 * manage the schema. The bindValues overloads write an entity's nine fields into an insert or
 * update statement. The readEntity methods build or refresh an entity from a cursor row. The key
 * methods tell greenDAO that the primary key is the caller-supplied gouJianId string. The column
 * order is shared by all of these: Properties ordinal n is cursor column offset + n and statement
 * bind index n + 1, so a change to one place must be made in all of them.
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
 * DAO for table "GOU_JIAN".
*/
public class GouJianDao extends AbstractDao<GouJian, String> {

    /**
     * Table name greenDAO uses when it builds SQL for this DAO.
     */
    public static final String TABLENAME = "GOU_JIAN";

    /**
     * Properties of entity GouJian.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal and the fourth marks the primary key; the
         * ordinals must match the cursor offsets in readEntity and, plus one, the bind indices in
         * bindValues.
         */
        public final static Property GouJianId = new Property(0, String.class, "gouJianId", true, "GOU_JIAN_ID");
        public final static Property GouJianName = new Property(1, String.class, "gouJianName", false, "GOU_JIAN_NAME");
        public final static Property GouJianCode = new Property(2, String.class, "gouJianCode", false, "GOU_JIAN_CODE");
        public final static Property GouJianType = new Property(3, String.class, "gouJianType", false, "GOU_JIAN_TYPE");
        public final static Property PartId = new Property(4, String.class, "partId", false, "PART_ID");
        public final static Property PartEntityId = new Property(5, String.class, "partEntityId", false, "PART_ENTITY_ID");
        public final static Property SiteId = new Property(6, String.class, "siteId", false, "SITE_ID");
        public final static Property PhotoNum = new Property(7, String.class, "photoNum", false, "PHOTO_NUM");
        public final static Property VideoNum = new Property(8, String.class, "videoNum", false, "VIDEO_NUM");
    }


    /**
     * Builds a DAO that is not attached to a DaoSession; DaoSession itself uses the two-argument
     * constructor below.
     */
    public GouJianDao(DaoConfig config) {
        super(config);
    }
    
    public GouJianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only GOU_JIAN_ID is NOT NULL, as the primary key; all the other columns are nullable
        // TEXT, which matches the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"GOU_JIAN\" (" + //
                "\"GOU_JIAN_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: gouJianId
                "\"GOU_JIAN_NAME\" TEXT," + // 1: gouJianName
                "\"GOU_JIAN_CODE\" TEXT," + // 2: gouJianCode
                "\"GOU_JIAN_TYPE\" TEXT," + // 3: gouJianType
                "\"PART_ID\" TEXT," + // 4: partId
                "\"PART_ENTITY_ID\" TEXT," + // 5: partEntityId
                "\"SITE_ID\" TEXT," + // 6: siteId
                "\"PHOTO_NUM\" TEXT," + // 7: photoNum
                "\"VIDEO_NUM\" TEXT);"); // 8: videoNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOU_JIAN\"";
        db.execSQL(sql);
    }

    /**
     * Binding is 1-based: the field with ordinal n goes to index n + 1, so videoNum, ordinal 8,
     * binds to 9. Null fields are skipped, and they stay NULL only because clearBindings runs
     * first; without it, a reused statement would keep the previous entity's value for that
     * column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GouJian entity) {
        stmt.clearBindings();
 
        String gouJianId = entity.getGouJianId();
        if (gouJianId != null) {
            stmt.bindString(1, gouJianId);
        }
 
        String gouJianName = entity.getGouJianName();
        if (gouJianName != null) {
            stmt.bindString(2, gouJianName);
        }
 
        String gouJianCode = entity.getGouJianCode();
        if (gouJianCode != null) {
            stmt.bindString(3, gouJianCode);
        }
 
        String gouJianType = entity.getGouJianType();
        if (gouJianType != null) {
            stmt.bindString(4, gouJianType);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(5, partId);
        }
 
        String partEntityId = entity.getPartEntityId();
        if (partEntityId != null) {
            stmt.bindString(6, partEntityId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(7, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            stmt.bindString(8, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(9, videoNum);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the SQLiteStatement type. Any change to columns
     * or indices must be made in both, or the two statement paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GouJian entity) {
        stmt.clearBindings();
 
        String gouJianId = entity.getGouJianId();
        if (gouJianId != null) {
            stmt.bindString(1, gouJianId);
        }
 
        String gouJianName = entity.getGouJianName();
        if (gouJianName != null) {
            stmt.bindString(2, gouJianName);
        }
 
        String gouJianCode = entity.getGouJianCode();
        if (gouJianCode != null) {
            stmt.bindString(3, gouJianCode);
        }
 
        String gouJianType = entity.getGouJianType();
        if (gouJianType != null) {
            stmt.bindString(4, gouJianType);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(5, partId);
        }
 
        String partEntityId = entity.getPartEntityId();
        if (partEntityId != null) {
            stmt.bindString(6, partEntityId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(7, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            stmt.bindString(8, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(9, videoNum);
        }
    }

    /**
     * The key is the first entity column, so it is read at offset + 0; a NULL there gives a null
     * key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset is where this entity's columns begin in the cursor row. For example, with offset 3,
     * gouJianId is read from column 3 and videoNum from column 11. NULL columns become null
     * fields.
     */
    @Override
    public GouJian readEntity(Cursor cursor, int offset) {
        GouJian entity = new GouJian( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // gouJianId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gouJianName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gouJianCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gouJianType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // partId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partEntityId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // siteId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // photoNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // videoNum
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place with the same column mapping, so an instance cached in
     * the identity scope keeps its reference but takes the current row values.
     */
    @Override
    public void readEntity(Cursor cursor, GouJian entity, int offset) {
        entity.setGouJianId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGouJianName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGouJianCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGouJianType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPartId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartEntityId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSiteId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhotoNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * The key is a text primary key set by the caller, so rowId is ignored and the entity's own id
     * is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(GouJian entity, long rowId) {
        return entity.getGouJianId();
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(GouJian entity) {
        if(entity != null) {
            return entity.getGouJianId();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null gouJianId counts as having no key; the table requires a non-null
     * GOU_JIAN_ID, so such an entity cannot be stored.
     */
    @Override
    public boolean hasKey(GouJian entity) {
        return entity.getGouJianId() != null;
    }

    /**
     * Returning true allows greenDAO update operations on this entity type.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
