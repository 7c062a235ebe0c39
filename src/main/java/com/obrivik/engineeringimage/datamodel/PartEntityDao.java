/*
 * Maps PartEntity objects to rows of the PART_ENTITY table through greenDAO's AbstractDao, keyed
 * by the text column PART_ENTITY_ID. Inserts and updates bind the eight fields to statement
 * parameters 1 to 8. Reads take them back from cursor columns offset to offset + 7. Properties,
 * createTable, bindValues and readEntity share this one column order, so any change to the fields
 * has to be made in all of them together. PART_ID and SITE_ID are ordinary nullable TEXT columns
 * here, with no key or constraint declared on them.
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
 * DAO for table "PART_ENTITY".
*/
public class PartEntityDao extends AbstractDao<PartEntity, String> {

    /**
     * createTable and dropTable write this name into their SQL strings themselves, so the constant
     * and those strings have to agree.
     */
    public static final String TABLENAME = "PART_ENTITY";

    /**
     * Properties of entity PartEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column's ordinal (0 to 7) and the fourth flags the
         * primary key, which only PartEntityId sets. The same ordinals serve as cursor offsets in
         * readEntity.
         */
        public final static Property PartEntityId = new Property(0, String.class, "partEntityId", true, "PART_ENTITY_ID");
        public final static Property PartEntityName = new Property(1, String.class, "partEntityName", false, "PART_ENTITY_NAME");
        public final static Property PartEntityCode = new Property(2, String.class, "partEntityCode", false, "PART_ENTITY_CODE");
        public final static Property PartEntityType = new Property(3, String.class, "partEntityType", false, "PART_ENTITY_TYPE");
        /**
         * Ordinal 4 is a plain column. Unlike PartEntityId, it is not the key of this table.
         */
        public final static Property PartId = new Property(4, String.class, "partId", false, "PART_ID");
        public final static Property SiteId = new Property(5, String.class, "siteId", false, "SITE_ID");
        public final static Property PhotoNum = new Property(6, String.class, "photoNum", false, "PHOTO_NUM");
        public final static Property VideoNum = new Property(7, String.class, "videoNum", false, "VIDEO_NUM");
    }


    public PartEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PartEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS "PART_ENTITY" (...), which leaves an
        // existing table and its rows untouched.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PART_ENTITY_ID is TEXT PRIMARY KEY NOT NULL, so a row whose id is null is rejected, and
        // inserting an id that is already present violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"PART_ENTITY\" (" + //
                "\"PART_ENTITY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: partEntityId
                "\"PART_ENTITY_NAME\" TEXT," + // 1: partEntityName
                "\"PART_ENTITY_CODE\" TEXT," + // 2: partEntityCode
                "\"PART_ENTITY_TYPE\" TEXT," + // 3: partEntityType
                "\"PART_ID\" TEXT," + // 4: partId
                "\"SITE_ID\" TEXT," + // 5: siteId
                "\"PHOTO_NUM\" TEXT," + // 6: photoNum
                "\"VIDEO_NUM\" TEXT);"); // 7: videoNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing false makes the statement fail when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PART_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PartEntity entity) {
        // Because the bindings are cleared, a null field is left unbound and goes in as NULL. For
        // example, with partEntityId "E1" and only videoNum null, parameters 1 to 7 are bound and
        // parameter 8 stays NULL.
        stmt.clearBindings();
 
        String partEntityId = entity.getPartEntityId();
        if (partEntityId != null) {
            // Parameter indexes start at 1, one above the Properties ordinal, so partEntityId
            // (ordinal 0) is parameter 1 and videoNum (ordinal 7) is parameter 8.
            stmt.bindString(1, partEntityId);
        }
 
        String partEntityName = entity.getPartEntityName();
        if (partEntityName != null) {
            stmt.bindString(2, partEntityName);
        }
 
        String partEntityCode = entity.getPartEntityCode();
        if (partEntityCode != null) {
            stmt.bindString(3, partEntityCode);
        }
 
        String partEntityType = entity.getPartEntityType();
        if (partEntityType != null) {
            stmt.bindString(4, partEntityType);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(5, partId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(6, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            stmt.bindString(7, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(8, videoNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PartEntity entity) {
        // Binds the same eight values as the DatabaseStatement overload, but on an Android
        // SQLiteStatement. Editing one overload without the other would make the two write paths
        // store different columns.
        stmt.clearBindings();
 
        String partEntityId = entity.getPartEntityId();
        if (partEntityId != null) {
            stmt.bindString(1, partEntityId);
        }
 
        String partEntityName = entity.getPartEntityName();
        if (partEntityName != null) {
            stmt.bindString(2, partEntityName);
        }
 
        String partEntityCode = entity.getPartEntityCode();
        if (partEntityCode != null) {
            stmt.bindString(3, partEntityCode);
        }
 
        String partEntityType = entity.getPartEntityType();
        if (partEntityType != null) {
            stmt.bindString(4, partEntityType);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(5, partId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(6, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            stmt.bindString(7, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(8, videoNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PartEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 7 in order, turning SQL NULL into null. With offset 4,
        // partId comes from column 8 and videoNum from column 11. The values are passed by
        // position to PartEntity's eight-argument constructor.
        PartEntity entity = new PartEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // partEntityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // partEntityName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partEntityCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // partEntityType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // partId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // siteId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // photoNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // videoNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PartEntity entity, int offset) {
        // Uses the same offsets as the constructing form, but writes into a given instance through
        // setters and replaces all eight fields.
        entity.setPartEntityId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPartEntityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartEntityCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPartEntityType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPartId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSiteId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhotoNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final String updateKeyAfterInsert(PartEntity entity, long rowId) {
        // The key was chosen by the caller before the insert, so the SQLite rowId is not used and
        // partEntityId is returned as is.
        return entity.getPartEntityId();
    }
    
    @Override
    public String getKey(PartEntity entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getPartEntityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PartEntity entity) {
        // The entity is read directly without a null check, so callers must pass a non-null
        // PartEntity.
        return entity.getPartEntityId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
