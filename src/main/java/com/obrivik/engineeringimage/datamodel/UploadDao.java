/*
 * Maps Upload objects to rows of the UPLOAD SQLite table for greenDAO. Properties names each
 * column for query building, createTable and dropTable issue the schema statements, bindValues
 * copies an entity into a prepared insert or update statement, and readEntity or readKey turn a
 * cursor row back into values. All of these depend on one column order: Property ordinal n,
 * statement parameter n+1 and cursor column offset+n are the same column, so adding or moving a
 * column means changing every one of them together. The _id key is an autoincrement row id that
 * SQLite assigns on insert and updateKeyAfterInsert copies back into the entity.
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
 * DAO for table "UPLOAD".
*/
public class UploadDao extends AbstractDao<Upload, Long> {

    /**
     * Unquoted table name; the SQL below writes it in double quotes.
     */
    public static final String TABLENAME = "UPLOAD";

    /**
     * Properties of entity Upload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name.
         * Only Id is the primary key, and its column is _id rather than an upper-case name like
         * the rest.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Flag = new Property(2, String.class, "flag", false, "FLAG");
        public final static Property FatherId = new Property(3, String.class, "fatherId", false, "FATHER_ID");
        public final static Property SiteId = new Property(4, String.class, "siteId", false, "SITE_ID");
        public final static Property TypeId = new Property(5, String.class, "typeId", false, "TYPE_ID");
        public final static Property RootId = new Property(6, String.class, "rootId", false, "ROOT_ID");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property Filename = new Property(8, String.class, "filename", false, "FILENAME");
        public final static Property Loacal = new Property(9, String.class, "loacal", false, "LOACAL");
        public final static Property Mileage = new Property(10, String.class, "mileage", false, "MILEAGE");
        /**
         * Long in the entity, stored in an INTEGER column and read back with getLong.
         */
        public final static Property Filelength = new Property(11, Long.class, "filelength", false, "FILELENGTH");
        public final static Property Tag = new Property(12, String.class, "tag", false, "TAG");
        /**
         * Raw bytes, stored as a BLOB and bound with bindBlob rather than as text.
         */
        public final static Property PhotoBytes = new Property(13, byte[].class, "photoBytes", false, "PHOTO_BYTES");
        public final static Property SaveDate = new Property(14, String.class, "saveDate", false, "SAVE_DATE");
        public final static Property SaveTime = new Property(15, String.class, "saveTime", false, "SAVE_TIME");
        /**
         * Last column: ordinal 16, bound at parameter 17 and read from offset+16.
         */
        public final static Property Jsonparms = new Property(16, String.class, "jsonparms", false, "JSONPARMS");
    }


    public UploadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor; the session is handed to greenDAO's base class unchanged.
     */
    public UploadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when UPLOAD already exists; without it
        // SQLite fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the order the ordinals, bind indexes and cursor offsets assume.
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row: if rows 1 to 5 existed
        // and 5 was deleted, the next insert still gets 6.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"FLAG\" TEXT," + // 2: flag
                "\"FATHER_ID\" TEXT," + // 3: fatherId
                "\"SITE_ID\" TEXT," + // 4: siteId
                "\"TYPE_ID\" TEXT," + // 5: typeId
                "\"ROOT_ID\" TEXT," + // 6: rootId
                "\"PATH\" TEXT," + // 7: path
                "\"FILENAME\" TEXT," + // 8: filename
                "\"LOACAL\" TEXT," + // 9: loacal
                "\"MILEAGE\" TEXT," + // 10: mileage
                "\"FILELENGTH\" INTEGER," + // 11: filelength
                "\"TAG\" TEXT," + // 12: tag
                "\"PHOTO_BYTES\" BLOB," + // 13: photoBytes
                "\"SAVE_DATE\" TEXT," + // 14: saveDate
                "\"SAVE_TIME\" TEXT," + // 15: saveTime
                "\"JSONPARMS\" TEXT);"); // 16: jsonparms
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 17 columns at indexes 1 to 17; keep it in step with the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Upload entity) {
        // A prepared statement can be reused for several entities. Clearing first means every
        // field skipped below as null is written as SQL NULL, instead of keeping the value bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert SQLite picks the next row id; a set
        // id writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(3, flag);
        }
 
        String fatherId = entity.getFatherId();
        if (fatherId != null) {
            stmt.bindString(4, fatherId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(5, siteId);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(6, typeId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(7, rootId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(9, filename);
        }
 
        String loacal = entity.getLoacal();
        if (loacal != null) {
            stmt.bindString(10, loacal);
        }
 
        String mileage = entity.getMileage();
        if (mileage != null) {
            stmt.bindString(11, mileage);
        }
 
        // Boxed Long, so a missing length stays NULL rather than being stored as 0.
        Long filelength = entity.getFilelength();
        if (filelength != null) {
            stmt.bindLong(12, filelength);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(13, tag);
        }
 
        byte[] photoBytes = entity.getPhotoBytes();
        if (photoBytes != null) {
            // Binding the array keeps the photo as bytes; readEntity reads it back with getBlob.
            stmt.bindBlob(14, photoBytes);
        }
 
        String saveDate = entity.getSaveDate();
        if (saveDate != null) {
            stmt.bindString(15, saveDate);
        }
 
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(16, saveTime);
        }
 
        String jsonparms = entity.getJsonparms();
        if (jsonparms != null) {
            stmt.bindString(17, jsonparms);
        }
    }

    /**
     * Same bindings at the same indexes, for when greenDAO hands over an Android SQLiteStatement;
     * clearing first matters here for the same reason.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Upload entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(3, flag);
        }
 
        String fatherId = entity.getFatherId();
        if (fatherId != null) {
            stmt.bindString(4, fatherId);
        }
 
        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(5, siteId);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(6, typeId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(7, rootId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(8, path);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(9, filename);
        }
 
        String loacal = entity.getLoacal();
        if (loacal != null) {
            stmt.bindString(10, loacal);
        }
 
        String mileage = entity.getMileage();
        if (mileage != null) {
            stmt.bindString(11, mileage);
        }
 
        Long filelength = entity.getFilelength();
        if (filelength != null) {
            stmt.bindLong(12, filelength);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(13, tag);
        }
 
        byte[] photoBytes = entity.getPhotoBytes();
        if (photoBytes != null) {
            stmt.bindBlob(14, photoBytes);
        }
 
        String saveDate = entity.getSaveDate();
        if (saveDate != null) {
            stmt.bindString(15, saveDate);
        }
 
        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(16, saveTime);
        }
 
        String jsonparms = entity.getJsonparms();
        if (jsonparms != null) {
            stmt.bindString(17, jsonparms);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which is 0 for a plain
        // query on UPLOAD; a NULL _id comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Upload readEntity(Cursor cursor, int offset) {
        // Every column is tested with isNull first, because Cursor leaves what getLong or
        // getString return for SQL NULL to the implementation. For example a row whose FILELENGTH
        // is NULL gives filelength null here instead of 0.
        Upload entity = new Upload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // flag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fatherId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // siteId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // typeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rootId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // filename
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // loacal
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mileage
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // filelength
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tag
            cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13), // photoBytes
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // saveDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // saveTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // jsonparms
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Upload entity, int offset) {
        // Fills an existing instance in place with the same offsets as the constructor call above,
        // so a change to the column order must be made in both.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFlag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFatherId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSiteId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTypeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRootId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFilename(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLoacal(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMileage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFilelength(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setTag(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhotoBytes(cursor.isNull(offset + 13) ? null : cursor.getBlob(offset + 13));
        entity.setSaveDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSaveTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setJsonparms(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * The key is the SQLite row id, so the new id is written back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(Upload entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the key itself. Example: inserting
        // an entity whose id was null, stored as row 12, leaves getId() at 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Upload entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Upload entity) {
        // An id of null means the entity has not been stored yet or was built without one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true because Upload has setters, which lets greenDAO write keys and column values back
        // into existing instances.
        return true;
    }
    
}
