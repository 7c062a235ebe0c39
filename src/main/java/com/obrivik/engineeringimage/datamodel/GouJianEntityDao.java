/*
 * Maps GouJianEntity objects to the GOU_JIAN_ENTITY table of eleven TEXT columns for greenDAO.
 * Properties gives each field's column position and name for queries, and createTable and
 * dropTable hold the DDL that DaoMaster runs. The bindValues pair writes fields into parameters 1
 * to 11, and the readEntity pair reads them back from cursor columns offset+0 to offset+10. Unlike
 * the Dictionary table, the key is a string the caller must set before insert, not a SQLite row
 * id. The column order must match in all these places.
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
 * DAO for table "GOU_JIAN_ENTITY".
*/
public class GouJianEntityDao extends AbstractDao<GouJianEntity, String> {

    public static final String TABLENAME = "GOU_JIAN_ENTITY";

    /**
     * Properties of entity GouJianEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * GoujianEntityId sits at position 0 and is the primary key (fourth argument true). The
         * other ten are plain TEXT columns, including PhotoNum and VideoNum, so queries on them
         * compare strings, not numbers: "10" sorts before "9".
         */
        public final static Property GoujianEntityId = new Property(0, String.class, "goujianEntityId", true, "GOUJIAN_ENTITY_ID");
        public final static Property GoujianEntityName = new Property(1, String.class, "goujianEntityName", false, "GOUJIAN_ENTITY_NAME");
        public final static Property GoujianEntityCode = new Property(2, String.class, "goujianEntityCode", false, "GOUJIAN_ENTITY_CODE");
        public final static Property GoujianEntityType = new Property(3, String.class, "goujianEntityType", false, "GOUJIAN_ENTITY_TYPE");
        /**
         * Stored as free text; the schema places no limit on its values.
         */
        public final static Property Flag = new Property(4, String.class, "flag", false, "FLAG");
        public final static Property PartId = new Property(5, String.class, "partId", false, "PART_ID");
        public final static Property PartEntityId = new Property(6, String.class, "partEntityId", false, "PART_ENTITY_ID");
        public final static Property GoujianId = new Property(7, String.class, "goujianId", false, "GOUJIAN_ID");
        /**
         * SiteId, like the other id columns, is plain text with no foreign key, so the schema does
         * not check it against any stored site.
         */
        public final static Property SiteId = new Property(8, String.class, "siteId", false, "SITE_ID");
        public final static Property PhotoNum = new Property(9, String.class, "photoNum", false, "PHOTO_NUM");
        public final static Property VideoNum = new Property(10, String.class, "videoNum", false, "VIDEO_NUM");
    }


    public GouJianEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GouJianEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The flag changes only this prefix. OpenHelper.onCreate reaches this through
        // createAllTables with false, so the CREATE there is plain.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GOUJIAN_ENTITY_ID is NOT NULL, so an entity without one cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"GOU_JIAN_ENTITY\" (" + //
                "\"GOUJIAN_ENTITY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: goujianEntityId
                "\"GOUJIAN_ENTITY_NAME\" TEXT," + // 1: goujianEntityName
                "\"GOUJIAN_ENTITY_CODE\" TEXT," + // 2: goujianEntityCode
                "\"GOUJIAN_ENTITY_TYPE\" TEXT," + // 3: goujianEntityType
                "\"FLAG\" TEXT," + // 4: flag
                "\"PART_ID\" TEXT," + // 5: partId
                "\"PART_ENTITY_ID\" TEXT," + // 6: partEntityId
                "\"GOUJIAN_ID\" TEXT," + // 7: goujianId
                "\"SITE_ID\" TEXT," + // 8: siteId
                "\"PHOTO_NUM\" TEXT," + // 9: photoNum
                "\"VIDEO_NUM\" TEXT);"); // 10: videoNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent; DevOpenHelper passes
        // true during an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOU_JIAN_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 11 columns at indexes 1 to 11; keep it in step with the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GouJianEntity entity) {
        // Any null field below is skipped, so its parameter must read as NULL and not as the value
        // left from the previous entity in a reused statement. clearBindings ensures this.
        stmt.clearBindings();
 
        String goujianEntityId = entity.getGoujianEntityId();
        if (goujianEntityId != null) {
            // A null id is skipped and so goes in as NULL. The NOT NULL primary key then makes
            // SQLite reject the row, so no key is generated.
            stmt.bindString(1, goujianEntityId);
        }
 
        String goujianEntityName = entity.getGoujianEntityName();
        if (goujianEntityName != null) {
            stmt.bindString(2, goujianEntityName);
        }
 
        String goujianEntityCode = entity.getGoujianEntityCode();
        if (goujianEntityCode != null) {
            stmt.bindString(3, goujianEntityCode);
        }
 
        String goujianEntityType = entity.getGoujianEntityType();
        if (goujianEntityType != null) {
            stmt.bindString(4, goujianEntityType);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(5, flag);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(6, partId);
        }
 
        String partEntityId = entity.getPartEntityId();
        if (partEntityId != null) {
            stmt.bindString(7, partEntityId);
        }
 
        String goujianId = entity.getGoujianId();
        if (goujianId != null) {
            stmt.bindString(8, goujianId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(9, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            // Counts are bound as strings, so they reach the table as text, e.g. "3" rather than
            // 3.
            stmt.bindString(10, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(11, videoNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GouJianEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. Parameter indexes
        // are one more than each Property position; for example, flag at position 4 binds to index
        // 5.
        stmt.clearBindings();
 
        String goujianEntityId = entity.getGoujianEntityId();
        if (goujianEntityId != null) {
            stmt.bindString(1, goujianEntityId);
        }
 
        String goujianEntityName = entity.getGoujianEntityName();
        if (goujianEntityName != null) {
            stmt.bindString(2, goujianEntityName);
        }
 
        String goujianEntityCode = entity.getGoujianEntityCode();
        if (goujianEntityCode != null) {
            stmt.bindString(3, goujianEntityCode);
        }
 
        String goujianEntityType = entity.getGoujianEntityType();
        if (goujianEntityType != null) {
            stmt.bindString(4, goujianEntityType);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(5, flag);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(6, partId);
        }
 
        String partEntityId = entity.getPartEntityId();
        if (partEntityId != null) {
            stmt.bindString(7, partEntityId);
        }
 
        String goujianId = entity.getGoujianId();
        if (goujianId != null) {
            stmt.bindString(8, goujianId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(9, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            stmt.bindString(10, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(11, videoNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a string from the first column of this entity's slice of the cursor; a
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public GouJianEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+10 in Property order. With offset 0, for example,
        // column 9 becomes photoNum. Any NULL column gives a null field, not an empty string.
        GouJianEntity entity = new GouJianEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // goujianEntityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // goujianEntityName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goujianEntityCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // goujianEntityType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // flag
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // partId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // partEntityId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // goujianId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // siteId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photoNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // videoNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GouJianEntity entity, int offset) {
        // Overwrites every field of the given entity, its key included, from the same column
        // positions. Fields that are NULL in the row become null.
        entity.setGoujianEntityId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGoujianEntityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoujianEntityCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGoujianEntityType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPartId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPartEntityId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoujianId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSiteId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhotoNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideoNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * The key is the TEXT id set by the caller, so rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(GouJianEntity entity, long rowId) {
        // rowId is SQLite's internal row number, which is separate from this text key, so the key
        // the caller set is returned unchanged.
        return entity.getGoujianEntityId();
    }
    
    @Override
    public String getKey(GouJianEntity entity) {
        // A null entity gives a null key. hasKey below has no null check and fails on a null
        // entity.
        if(entity != null) {
            return entity.getGoujianEntityId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GouJianEntity entity) {
        // An entity whose id is still null counts as keyless. Because the id is never generated,
        // such an entity cannot be inserted.
        return entity.getGoujianEntityId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows be rewritten in place by their string key.
        return true;
    }
    
}
