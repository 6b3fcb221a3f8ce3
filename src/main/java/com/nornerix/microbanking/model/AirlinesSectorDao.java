/*
 * Maps AirlinesSector objects to the three-column AIRLINES_SECTOR SQLite table for greenDAO.
 * createTable and dropTable are called from DaoMaster. bindValues fills insert and update
 * statements from an entity, readEntity and readKey rebuild objects from cursor rows, and
 * updateKeyAfterInsert writes the generated row id back. Column position ties these together:
 * Properties ordinals, the CREATE TABLE column order, bind indexes and cursor offsets must stay
 * aligned.
 */
package com.nornerix.microbanking.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nornerix.microbanking.model.airlines.AirlinesSector;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AIRLINES_SECTOR".
 */
public class AirlinesSectorDao extends AbstractDao<AirlinesSector, Long> {

    public static final String TABLENAME = "AIRLINES_SECTOR";

    /**
     * Properties of entity AirlinesSector.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0, 1 and 2 are the column positions that readEntity adds to its cursor offset.
         * Id is marked as the primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SectorCode = new Property(1, String.class, "sectorCode", false, "SECTOR_CODE");
        public final static Property SectorName = new Property(2, String.class, "sectorName", false, "SECTOR_NAME");
    }


    public AirlinesSectorDao(DaoConfig config) {
        super(config);
    }
    
    public AirlinesSectorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "AIRLINES_SECTOR"
        // (...), so running it against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AIRLINES_SECTOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECTOR_CODE\" TEXT," + // 1: sectorCode
                "\"SECTOR_NAME\" TEXT);"); // 2: sectorName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIRLINES_SECTOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AirlinesSector entity) {
        // The statement is reused across entities. Clearing first stops a value bound for an
        // earlier entity from staying in a slot this entity leaves unbound. An unbound parameter
        // goes in as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one above the column position: id goes to 1, sectorCode to 2,
            // sectorName to 3. A null id stays unbound, so SQLite assigns a new _id on insert.
            stmt.bindLong(1, id);
        }
 
        String sectorCode = entity.getSectorCode();
        if (sectorCode != null) {
            stmt.bindString(2, sectorCode);
        }
 
        String sectorName = entity.getSectorName();
        if (sectorName != null) {
            stmt.bindString(3, sectorName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AirlinesSector entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sectorCode = entity.getSectorCode();
        if (sectorCode != null) {
            stmt.bindString(2, sectorCode);
        }
 
        String sectorName = entity.getSectorName();
        if (sectorName != null) {
            stmt.bindString(3, sectorName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row, for example 0 for a plain query;
        // _id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AirlinesSector readEntity(Cursor cursor, int offset) {
        // Every column is null-checked before reading, so NULL values come back as null rather
        // than a default.
        AirlinesSector entity = new AirlinesSector( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sectorCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sectorName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AirlinesSector entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSectorCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSectorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AirlinesSector entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so rowId is the key SQLite gave the row. Copying it into
        // the entity lets later updates and deletes by key find it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AirlinesSector entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AirlinesSector entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
