/*
 * Owns the schema for all fourteen greenDAO tables and hands out sessions. The static
 * createAllTables and dropAllTables call each DAO's createTable or dropTable in turn. The
 * constructor registers every DAO class so the base class builds one DaoConfig per DAO, and
 * newSession passes those configs to a DaoSession. OpenHelper runs createAllTables when the
 * database is new.
 */
package com.nornerix.microbanking.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper; raising it makes an existing database go through onUpgrade the
     * next time it is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A table added to the schema needs a line here, in dropAllTables and in the constructor.
        // Otherwise it could be created without being registered, or the reverse.
        TokenResponseDao.createTable(db, ifNotExists);
        VerifyResponseDao.createTable(db, ifNotExists);
        SmsTokenDetailsDao.createTable(db, ifNotExists);
        ShortCodeResponseDao.createTable(db, ifNotExists);
        LoginBannerDetailsDao.createTable(db, ifNotExists);
        BranchDetailDao.createTable(db, ifNotExists);
        ServiceDetailDao.createTable(db, ifNotExists);
        AccountDetailDao.createTable(db, ifNotExists);
        FavrioteAccountModelDao.createTable(db, ifNotExists);
        AirlinesNationalityDao.createTable(db, ifNotExists);
        AirlinesSectorDao.createTable(db, ifNotExists);
        BeneficiaryDetailDao.createTable(db, ifNotExists);
        SavedPaymentModelDao.createTable(db, ifNotExists);
        NeaPaymentModelDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        TokenResponseDao.dropTable(db, ifExists);
        VerifyResponseDao.dropTable(db, ifExists);
        SmsTokenDetailsDao.dropTable(db, ifExists);
        ShortCodeResponseDao.dropTable(db, ifExists);
        LoginBannerDetailsDao.dropTable(db, ifExists);
        BranchDetailDao.dropTable(db, ifExists);
        ServiceDetailDao.dropTable(db, ifExists);
        AccountDetailDao.dropTable(db, ifExists);
        FavrioteAccountModelDao.dropTable(db, ifExists);
        AirlinesNationalityDao.dropTable(db, ifExists);
        AirlinesSectorDao.dropTable(db, ifExists);
        BeneficiaryDetailDao.dropTable(db, ifExists);
        SavedPaymentModelDao.dropTable(db, ifExists);
        NeaPaymentModelDao.dropTable(db, ifExists);
    }

    /**
     * Wraps Android's SQLiteDatabase in greenDAO's StandardDatabase so both constructors share one
     * setup path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores db and the schema version. Each registerDaoClass adds a DaoConfig
        // to daoConfigMap, which newSession later hands to DaoSession.
        super(db, SCHEMA_VERSION);
        registerDaoClass(TokenResponseDao.class);
        registerDaoClass(VerifyResponseDao.class);
        registerDaoClass(SmsTokenDetailsDao.class);
        registerDaoClass(ShortCodeResponseDao.class);
        registerDaoClass(LoginBannerDetailsDao.class);
        registerDaoClass(BranchDetailDao.class);
        registerDaoClass(ServiceDetailDao.class);
        registerDaoClass(AccountDetailDao.class);
        registerDaoClass(FavrioteAccountModelDao.class);
        registerDaoClass(AirlinesNationalityDao.class);
        registerDaoClass(AirlinesSectorDao.class);
        registerDaoClass(BeneficiaryDetailDao.class);
        registerDaoClass(SavedPaymentModelDao.class);
        registerDaoClass(NeaPaymentModelDao.class);
    }

    public DaoSession newSession() {
        // IdentityScopeType.Session gives the session's DAOs an identity cache, so loading the
        // same key twice yields the same object until the session's clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // With IdentityScopeType.None no entity cache is kept, and every load builds a new object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs for a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping with ifExists true tolerates tables absent from the old database; onCreate
            // then builds the current schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
