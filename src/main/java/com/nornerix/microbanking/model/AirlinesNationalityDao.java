/*
 * Maps AirlinesNationality to the three-column AIRLINES_NATIONALITY table for greenDAO, with no
 * type conversion: every field is a Long or String stored as is. Statements are bound at index
 * ordinal plus one, and cursors are read at offset plus ordinal, in the order Properties gives.
 * Adding a column means changing createTable, both bindValues overloads and both readEntity
 * overloads together.
 */
package com.nornerix.microbanking.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nornerix.microbanking.model.airlines.AirlinesNationality;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AIRLINES_NATIONALITY".
 */
public class AirlinesNationalityDao extends AbstractDao<AirlinesNationality, Long> {

    public static final String TABLENAME = "AIRLINES_NATIONALITY";

    /**
     * Properties of entity AirlinesNationality.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix both the column order of createTable and the positions used by every
         * bind and read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NationalityCode = new Property(1, String.class, "nationalityCode", false, "NATIONALITY_CODE");
        public final static Property NationalityName = new Property(2, String.class, "nationalityName", false, "NATIONALITY_NAME");
    }


    public AirlinesNationalityDao(DaoConfig config) {
        super(config);
    }
    
    public AirlinesNationalityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation do nothing when the table exists; without it, an existing
        // table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AIRLINES_NATIONALITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NATIONALITY_CODE\" TEXT," + // 1: nationalityCode
                "\"NATIONALITY_NAME\" TEXT);"); // 2: nationalityName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIRLINES_NATIONALITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AirlinesNationality entity) {
        // The reused statement is cleared so a null code or name binds as NULL rather than the
        // previous row's value. A null id likewise lets SQLite pick the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nationalityCode = entity.getNationalityCode();
        if (nationalityCode != null) {
            stmt.bindString(2, nationalityCode);
        }
 
        String nationalityName = entity.getNationalityName();
        if (nationalityName != null) {
            stmt.bindString(3, nationalityName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AirlinesNationality entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must bind
        // the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String nationalityCode = entity.getNationalityCode();
        if (nationalityCode != null) {
            stmt.bindString(2, nationalityCode);
        }
 
        String nationalityName = entity.getNationalityName();
        if (nationalityName != null) {
            stmt.bindString(3, nationalityName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AirlinesNationality readEntity(Cursor cursor, int offset) {
        // Reads id, code and name at offset, offset plus one and offset plus two. For example, at
        // offset 3 in a joined cursor it uses columns 3, 4 and 5.
        AirlinesNationality entity = new AirlinesNationality( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nationalityCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // nationalityName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AirlinesNationality entity, int offset) {
        // Refreshes an existing entity in place from the same three columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNationalityCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNationalityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AirlinesNationality entity, long rowId) {
        // After an insert, the assigned rowid becomes the entity's id, so the same object can then
        // be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AirlinesNationality entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AirlinesNationality entity) {
        // Unlike getKey, this throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
