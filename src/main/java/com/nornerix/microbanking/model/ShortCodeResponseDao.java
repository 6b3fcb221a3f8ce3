/*
 * Maps ShortCodeResponse objects to the two-column SHORT_CODE_RESPONSE table for greenDAO's
 * AbstractDao, which calls these methods on insert, load, refresh and update. The order is id,
 * then details, in Properties, createTable, bindValues and readEntity alike. The key is a nullable
 * Long: when it is null, SQLite assigns one on insert, and updateKeyAfterInsert stores it back in
 * the entity.
 */
package com.nornerix.microbanking.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHORT_CODE_RESPONSE".
 */
public class ShortCodeResponseDao extends AbstractDao<ShortCodeResponse, Long> {

    public static final String TABLENAME = "SHORT_CODE_RESPONSE";

    /**
     * Properties of entity ShortCodeResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Details = new Property(1, String.class, "details", false, "DETAILS");
    }


    public ShortCodeResponseDao(DaoConfig config) {
        super(config);
    }
    
    public ShortCodeResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is not NOT NULL, so an insert that binds no id lets SQLite fill in a rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SHORT_CODE_RESPONSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DETAILS\" TEXT);"); // 1: details
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHORT_CODE_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShortCodeResponse entity) {
        // The statement is reused across entities and an unbound parameter is NULL, so without
        // clearing, a null details would keep the last entity's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so SQLite chooses the key; normally that is one more than the
        // largest id in the table, for example 4 when ids 1 to 3 exist.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(2, details);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShortCodeResponse entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String details = entity.getDetails();
        if (details != null) {
            stmt.bindString(2, details);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ShortCodeResponse readEntity(Cursor cursor, int offset) {
        ShortCodeResponse entity = new ShortCodeResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // details
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShortCodeResponse entity, int offset) {
        // Refreshes an existing object from the row, setting both fields, null included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetails(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShortCodeResponse entity, long rowId) {
        // Stores the rowid SQLite returned, which equals "_id", so a later update or delete of
        // this object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShortCodeResponse entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShortCodeResponse entity) {
        // A key counts as present only when the id is non-null; unlike getKey, a null entity here
        // throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base DAO write the new rowid into the entity after an insert.
        return true;
    }
    
}
