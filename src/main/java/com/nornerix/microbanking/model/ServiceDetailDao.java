/*
 * Maps ServiceDetail objects to rows of the SERVICE_DETAIL table and back for greenDAO's
 * AbstractDao, which calls these methods during inserts, loads, refreshes and updates. The
 * Properties ordinals, the column order in createTable, the bind indexes in bindValues and the
 * cursor offsets in readEntity all follow one order, id through favourite. So the bind index is
 * the ordinal plus one, and the cursor column is the offset plus the ordinal. Because id is a
 * primitive long, every row takes the key the entity already holds, and hasKey is not supported.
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
 * DAO for table "SERVICE_DETAIL".
 */
public class ServiceDetailDao extends AbstractDao<ServiceDetail, Long> {

    public static final String TABLENAME = "SERVICE_DETAIL";

    /**
     * Properties of entity ServiceDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes id the primary key, and its column is named "_id"
         * rather than "ID".
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UniqueIdentifier = new Property(1, String.class, "uniqueIdentifier", false, "UNIQUE_IDENTIFIER");
        public final static Property Service = new Property(2, String.class, "service", false, "SERVICE");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property Instructions = new Property(4, String.class, "instructions", false, "INSTRUCTIONS");
        public final static Property LabelName = new Property(5, String.class, "labelName", false, "LABEL_NAME");
        public final static Property LabelPrefix = new Property(6, String.class, "labelPrefix", false, "LABEL_PREFIX");
        public final static Property LabelMinLength = new Property(7, String.class, "labelMinLength", false, "LABEL_MIN_LENGTH");
        public final static Property LabelMaxLength = new Property(8, String.class, "labelMaxLength", false, "LABEL_MAX_LENGTH");
        /**
         * Last ordinal, so readEntity reads it at offset + 9 and bindValues binds it at index 10;
         * a new column must follow it in every one of these places.
         */
        public final static Property Favourite = new Property(9, boolean.class, "favourite", false, "FAVOURITE");
    }


    public ServiceDetailDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a table that already exists is left as it is, even when its
        // columns differ from the ones below, so this never alters or rebuilds a table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is NOT NULL with no default, to match the primitive id, and FAVOURITE is NOT NULL
        // because the boolean is always bound as 1 or 0; every text column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SERVICE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"UNIQUE_IDENTIFIER\" TEXT," + // 1: uniqueIdentifier
                "\"SERVICE\" TEXT," + // 2: service
                "\"ICON\" TEXT," + // 3: icon
                "\"INSTRUCTIONS\" TEXT," + // 4: instructions
                "\"LABEL_NAME\" TEXT," + // 5: labelName
                "\"LABEL_PREFIX\" TEXT," + // 6: labelPrefix
                "\"LABEL_MIN_LENGTH\" TEXT," + // 7: labelMinLength
                "\"LABEL_MAX_LENGTH\" TEXT," + // 8: labelMaxLength
                "\"FAVOURITE\" INTEGER NOT NULL);"); // 9: favourite
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERVICE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceDetail entity) {
        // The statement is reused from one entity to the next, and a parameter left unbound is
        // NULL, so clearing first stops a null field from keeping the previous entity's value.
        stmt.clearBindings();
 
        // Always bound, so the row gets exactly the entity's id; a new ServiceDetail left at the
        // default 0 is stored under id 0.
        stmt.bindLong(1, entity.getId());
 
        String uniqueIdentifier = entity.getUniqueIdentifier();
        // A null string is skipped rather than bound, and after clearBindings that writes NULL to
        // the column; the same holds for each text field below.
        if (uniqueIdentifier != null) {
            stmt.bindString(2, uniqueIdentifier);
        }
 
        String service = entity.getService();
        if (service != null) {
            stmt.bindString(3, service);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String instructions = entity.getInstructions();
        if (instructions != null) {
            stmt.bindString(5, instructions);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(6, labelName);
        }
 
        String labelPrefix = entity.getLabelPrefix();
        if (labelPrefix != null) {
            stmt.bindString(7, labelPrefix);
        }
 
        String labelMinLength = entity.getLabelMinLength();
        if (labelMinLength != null) {
            stmt.bindString(8, labelMinLength);
        }
 
        String labelMaxLength = entity.getLabelMaxLength();
        if (labelMaxLength != null) {
            stmt.bindString(9, labelMaxLength);
        }
 
        // true is stored as 1 and false as 0, the form readEntity decodes with getShort.
        stmt.bindLong(10, entity.isFavourite() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceDetail entity) {
        // Same bindings at the same positions as the DatabaseStatement overload, for Android's
        // SQLiteStatement; a column change must be made in both.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String uniqueIdentifier = entity.getUniqueIdentifier();
        if (uniqueIdentifier != null) {
            stmt.bindString(2, uniqueIdentifier);
        }
 
        String service = entity.getService();
        if (service != null) {
            stmt.bindString(3, service);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
 
        String instructions = entity.getInstructions();
        if (instructions != null) {
            stmt.bindString(5, instructions);
        }
 
        String labelName = entity.getLabelName();
        if (labelName != null) {
            stmt.bindString(6, labelName);
        }
 
        String labelPrefix = entity.getLabelPrefix();
        if (labelPrefix != null) {
            stmt.bindString(7, labelPrefix);
        }
 
        String labelMinLength = entity.getLabelMinLength();
        if (labelMinLength != null) {
            stmt.bindString(8, labelMinLength);
        }
 
        String labelMaxLength = entity.getLabelMaxLength();
        if (labelMaxLength != null) {
            stmt.bindString(9, labelMaxLength);
        }
 
        stmt.bindLong(10, entity.isFavourite() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because "_id" is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ServiceDetail readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor. Each text column is tested
        // with isNull, so NULL comes back as null and not as a string. FAVOURITE reads true for
        // any nonzero value: a stored 1 gives true and 0 gives false.
        ServiceDetail entity = new ServiceDetail( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uniqueIdentifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // service
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // instructions
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // labelName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // labelPrefix
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // labelMinLength
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // labelMaxLength
            cursor.getShort(offset + 9) != 0 // favourite
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ServiceDetail entity, int offset) {
        // Fills an existing entity from the same columns as the constructor form, overwriting
        // every field, including the id and favourite.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUniqueIdentifier(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setService(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInstructions(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLabelName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLabelPrefix(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLabelMinLength(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLabelMaxLength(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFavourite(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ServiceDetail entity, long rowId) {
        // SQLite reports the new rowid, which is the "_id" value for an INTEGER PRIMARY KEY
        // column; since the id was bound, this equals the id the entity already held.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ServiceDetail entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ServiceDetail entity) {
        // A primitive id has no unset state to test, so this always throws, and any caller that
        // needs hasKey fails here.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base DAO change the entity in place, for example writing the rowid back
        // through updateKeyAfterInsert after an insert.
        return true;
    }
    
}
