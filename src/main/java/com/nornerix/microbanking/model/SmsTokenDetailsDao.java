/*
 * Maps SmsTokenDetails objects to the two-column SMS_TOKEN_DETAILS table for greenDAO's
 * AbstractDao, which drives these methods when rows are inserted, loaded, refreshed or updated.
 * The column order is id, then client, everywhere below, so the bind index is the ordinal plus one
 * and the cursor column is the offset plus the ordinal. A null Long key lets SQLite choose the row
 * id, which updateKeyAfterInsert then copies into the entity.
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
 * DAO for table "SMS_TOKEN_DETAILS".
 */
public class SmsTokenDetailsDao extends AbstractDao<SmsTokenDetails, Long> {

    public static final String TABLENAME = "SMS_TOKEN_DETAILS";

    /**
     * Properties of entity SmsTokenDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Client = new Property(1, String.class, "client", false, "CLIENT");
    }


    public SmsTokenDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public SmsTokenDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" allows a missing value on insert, in which case SQLite assigns the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SMS_TOKEN_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLIENT\" TEXT);"); // 1: client
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMS_TOKEN_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmsTokenDetails entity) {
        // Needed because the statement is reused and unbound parameters are NULL; otherwise a null
        // client would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound is what lets SQLite generate the key instead of inserting NULL
        // as a fixed one.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(2, client);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmsTokenDetails entity) {
        // Same two bindings as the DatabaseStatement overload; a change to one must be made in the
        // other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String client = entity.getClient();
        if (client != null) {
            stmt.bindString(2, client);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column returns null, never 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SmsTokenDetails readEntity(Cursor cursor, int offset) {
        SmsTokenDetails entity = new SmsTokenDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // client
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SmsTokenDetails entity, int offset) {
        // Overwrites both fields of an object that already exists, so a refresh also clears a
        // client that became NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClient(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SmsTokenDetails entity, long rowId) {
        // The rowid equals "_id" for an INTEGER PRIMARY KEY, so the entity afterwards holds the
        // key of the row just written.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SmsTokenDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmsTokenDetails entity) {
        // A key is present only when the id is non-null; a null entity throws NullPointerException
        // here, whereas getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base DAO copy the generated id into the entity after an insert.
        return true;
    }
    
}
