/*
 * Maps Part objects to rows of the PART table through greenDAO's AbstractDao, keyed by the text
 * column PART_ID. Writes go through the two bindValues overloads, which put each field into a
 * numbered statement parameter. Reads go through readKey and the two readEntity forms, which take
 * the same fields from cursor columns in the same order. Properties, createTable, bindValues and
 * readEntity all share one column order, so adding, removing or moving a field means changing all
 * four together. All seven columns are TEXT, including the photo and video counts.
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
 * DAO for table "PART".
*/
public class PartDao extends AbstractDao<Part, String> {

    /**
     * The SQL strings in createTable and dropTable spell this name out themselves, so renaming the
     * table means editing those too.
     */
    public static final String TABLENAME = "PART";

    /**
     * Properties of entity Part.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 equal the cursor offsets used by readEntity. Only PartId passes true for
         * the primary-key flag. The last argument is the SQL column name that queries refer to.
         */
        public final static Property PartId = new Property(0, String.class, "partId", true, "PART_ID");
        public final static Property PartName = new Property(1, String.class, "partName", false, "PART_NAME");
        public final static Property PartCode = new Property(2, String.class, "partCode", false, "PART_CODE");
        public final static Property PartType = new Property(3, String.class, "partType", false, "PART_TYPE");
        public final static Property SiteId = new Property(4, String.class, "siteId", false, "SITE_ID");
        public final static Property PhotoNum = new Property(5, String.class, "photoNum", false, "PHOTO_NUM");
        public final static Property VideoNum = new Property(6, String.class, "videoNum", false, "VIDEO_NUM");
    }


    public PartDao(DaoConfig config) {
        super(config);
    }
    
    public PartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PART" (...), so
        // running it when the table already exists is not an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PART_ID is declared NOT NULL, so an insert of a Part whose partId is null is rejected,
        // because bindValues then leaves parameter 1 as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PART\" (" + //
                "\"PART_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: partId
                "\"PART_NAME\" TEXT," + // 1: partName
                "\"PART_CODE\" TEXT," + // 2: partCode
                "\"PART_TYPE\" TEXT," + // 3: partType
                "\"SITE_ID\" TEXT," + // 4: siteId
                "\"PHOTO_NUM\" TEXT," + // 5: photoNum
                "\"VIDEO_NUM\" TEXT);"); // 6: videoNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Part entity) {
        // Clearing first makes every field skipped below bind as NULL instead of keeping a value
        // from an earlier use of this statement. For example, a Part with partId "A" and partName
        // null binds parameter 1 to "A" and leaves parameter 2 NULL.
        stmt.clearBindings();
 
        String partId = entity.getPartId();
        if (partId != null) {
            // Statement parameters are 1-based, so the field with Properties ordinal n goes to
            // parameter n + 1.
            stmt.bindString(1, partId);
        }
 
        String partName = entity.getPartName();
        if (partName != null) {
            stmt.bindString(2, partName);
        }
 
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(3, partCode);
        }
 
        String partType = entity.getPartType();
        if (partType != null) {
            stmt.bindString(4, partType);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(5, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            stmt.bindString(6, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(7, videoNum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Part entity) {
        // Binds the same values as the DatabaseStatement overload, but on an Android
        // SQLiteStatement. Both overloads must list the fields in the same parameter order.
        stmt.clearBindings();
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(1, partId);
        }
 
        String partName = entity.getPartName();
        if (partName != null) {
            stmt.bindString(2, partName);
        }
 
        String partCode = entity.getPartCode();
        if (partCode != null) {
            stmt.bindString(3, partCode);
        }
 
        String partType = entity.getPartType();
        if (partType != null) {
            stmt.bindString(4, partType);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(5, siteId);
        }
 
        String photoNum = entity.getPhotoNum();
        if (photoNum != null) {
            stmt.bindString(6, photoNum);
        }
 
        String videoNum = entity.getVideoNum();
        if (videoNum != null) {
            stmt.bindString(7, videoNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 3 the key
        // comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Part readEntity(Cursor cursor, int offset) {
        // An SQL NULL becomes null, and any other value becomes its string. With offset 2,
        // partName is read from column 3 and videoNum from column 8. The arguments are positional,
        // so their order must match Part's constructor.
        Part entity = new Part( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // partId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // partName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // partType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // siteId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // photoNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // videoNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Part entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same column
        // mapping as the constructing form.
        entity.setPartId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPartName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPartType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSiteId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhotoNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Part entity, long rowId) {
        // The key is the partId the caller supplied, not the SQLite row id, so rowId is not used.
        return entity.getPartId();
    }
    
    @Override
    public String getKey(Part entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getPartId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Part entity) {
        // Unlike getKey, this has no null check, so the entity passed in must be non-null.
        return entity.getPartId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
