/*
 * Maps VerifyResponse objects to and from rows of the VERIFY_RESPONSE SQLite table for greenDAO.
 * createTable and dropTable build and remove the schema, and bindValues writes an entity's three
 * fields into a reused insert or update statement. readKey and readEntity rebuild keys and
 * entities from a cursor, starting at a given column offset. The column order (id, DEVICE_ID,
 * STATUS) in Properties must match the CREATE statement and every bind and read index. After an
 * insert, the new row id is written back into the entity.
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
 * DAO for table "VERIFY_RESPONSE".
 */
public class VerifyResponseDao extends AbstractDao<VerifyResponse, Long> {

    public static final String TABLENAME = "VERIFY_RESPONSE";

    /**
     * Properties of entity VerifyResponse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column offsets readEntity reads from, and "_id" is the primary
         * key column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
    }


    public VerifyResponseDao(DaoConfig config) {
        super(config);
    }
    
    public VerifyResponseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "VERIFY_RESPONSE"
        // (...), so calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERIFY_RESPONSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"STATUS\" TEXT);"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERIFY_RESPONSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VerifyResponse entity) {
        // Bindings are cleared first because the statement is reused, so a null field stays
        // unbound and is stored as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters count from 1, one above the Property ordinals: id is 1,
            // deviceId 2 and status 3.
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
    }

    /**
     * Binds the same fields in the same order for the plain Android statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VerifyResponse entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null, so an entity without a stored id is not given a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VerifyResponse readEntity(Cursor cursor, int offset) {
        // The offset lets one reader pick these columns out of a wider row: with offset 3, id is
        // read from column 3, deviceId from 4 and status from 5.
        VerifyResponse entity = new VerifyResponse( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VerifyResponse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VerifyResponse entity, long rowId) {
        // The generated row id is stored in the entity so later updates and deletes by key reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VerifyResponse entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VerifyResponse entity) {
        // The entity must not be null here, and one without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows that already exist.
        return true;
    }
    
}
