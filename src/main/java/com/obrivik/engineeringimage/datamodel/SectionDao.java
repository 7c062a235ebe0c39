/*
 * Persists Section objects in the SECTION table through greenDAO's AbstractDao. createTable and
 * dropTable issue the schema SQL, bindValues turns an entity into statement parameters for inserts
 * and updates, and readEntity builds or refills an entity from a cursor row. updateKeyAfterInsert,
 * getKey and hasKey manage the Long row-id key. The ten columns keep one order everywhere:
 * Property ordinal n is CREATE TABLE column n, bind index n + 1 and cursor column offset + n.
 * Every column except _id is nullable TEXT, and null fields are stored as SQL NULL.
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
 * DAO for table "SECTION".
*/
public class SectionDao extends AbstractDao<Section, Long> {

    public static final String TABLENAME = "SECTION";

    /**
     * Properties of entity Section.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Properties give query builders typed column references. The ordinal (first argument) and
         * the column name (last argument) must agree with createTable, or queries and cursor reads
         * hit the wrong column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectionId = new Property(1, String.class, "sectionId", false, "SECTION_ID");
        public final static Property RootId = new Property(2, String.class, "rootId", false, "ROOT_ID");
        public final static Property SectionName = new Property(3, String.class, "sectionName", false, "SECTION_NAME");
        public final static Property SectionCode = new Property(4, String.class, "sectionCode", false, "SECTION_CODE");
        public final static Property SectionType = new Property(5, String.class, "sectionType", false, "SECTION_TYPE");
        public final static Property ProjectId = new Property(6, String.class, "projectId", false, "PROJECT_ID");
        public final static Property ProjectCode = new Property(7, String.class, "projectCode", false, "PROJECT_CODE");
        public final static Property ProjectName = new Property(8, String.class, "projectName", false, "PROJECT_NAME");
        public final static Property UserName = new Property(9, String.class, "userName", false, "USER_NAME");
    }


    public SectionDao(DaoConfig config) {
        super(config);
    }
    
    public SectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so it aliases SQLite's rowid, and AUTOINCREMENT stops ids
        // being reused after deletes. No column other than the key has a NOT NULL or UNIQUE
        // constraint, so duplicate section rows can be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"SECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SECTION_ID\" TEXT," + // 1: sectionId
                "\"ROOT_ID\" TEXT," + // 2: rootId
                "\"SECTION_NAME\" TEXT," + // 3: sectionName
                "\"SECTION_CODE\" TEXT," + // 4: sectionCode
                "\"SECTION_TYPE\" TEXT," + // 5: sectionType
                "\"PROJECT_ID\" TEXT," + // 6: projectId
                "\"PROJECT_CODE\" TEXT," + // 7: projectCode
                "\"PROJECT_NAME\" TEXT," + // 8: projectName
                "\"USER_NAME\" TEXT);"); // 9: userName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error; with true it does
        // nothing. All section rows are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SECTION\"";
        db.execSQL(sql);
    }

    /**
     * Binds the 10 columns at indexes 1 to 10; keep it in step with the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Section entity) {
        // Clearing removes any value left from an earlier use of the statement, so each field
        // skipped below for being null is bound as NULL instead of a stale value.
        stmt.clearBindings();
 
        // An entity without an id leaves parameter 1 NULL, and SQLite then chooses the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(2, sectionId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(3, rootId);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(4, sectionName);
        }
 
        String sectionCode = entity.getSectionCode();
        if (sectionCode != null) {
            stmt.bindString(5, sectionCode);
        }
 
        String sectionType = entity.getSectionType();
        if (sectionType != null) {
            stmt.bindString(6, sectionType);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(7, projectId);
        }
 
        String projectCode = entity.getProjectCode();
        if (projectCode != null) {
            stmt.bindString(8, projectCode);
        }
 
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(9, projectName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Section entity) {
        // Duplicates the DatabaseStatement overload for Android's SQLiteStatement. The two
        // overloads must bind the same index for each field; for example, projectName is bound at
        // 9 in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sectionId = entity.getSectionId();
        if (sectionId != null) {
            stmt.bindString(2, sectionId);
        }
 
        String rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindString(3, rootId);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(4, sectionName);
        }
 
        String sectionCode = entity.getSectionCode();
        if (sectionCode != null) {
            stmt.bindString(5, sectionCode);
        }
 
        String sectionType = entity.getSectionType();
        if (sectionType != null) {
            stmt.bindString(6, sectionType);
        }
 
        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(7, projectId);
        }
 
        String projectCode = entity.getProjectCode();
        if (projectCode != null) {
            stmt.bindString(8, projectCode);
        }
 
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(9, projectName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(10, userName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null for NULL, where getLong alone would
        // give 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Section readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n fills constructor argument n. For offset 0, SECTION_NAME is
        // cursor column 3; for offset 5, it is column 8.
        Section entity = new Section( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sectionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rootId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sectionName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sectionCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sectionType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // projectId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // projectCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // projectName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // userName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Section entity, int offset) {
        // Overwrites all ten fields of the passed entity, with null where the column is NULL, so
        // no value from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRootId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSectionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSectionCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSectionType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProjectId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setProjectCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProjectName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /**
     * The key is the SQLite row id, so the new id is written back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(Section entity, long rowId) {
        // Runs after an insert with the row id SQLite returned. Storing it lets a later update or
        // delete of this same object target the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Section entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Section entity) {
        // Requires a non-null entity. greenDAO's save() uses this check to choose an update (id
        // set) or an insert (id null).
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
