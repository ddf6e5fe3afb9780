/*
 * Holds schema version 7 for five tables, creates or drops all of them in one pass, and opens
 * sessions. Building a DaoMaster registers each DAO class, so newSession can hand DaoSession a
 * config for each one. DevOpenHelper handles any version change by dropping every table and
 * recreating it, so stored rows are lost on upgrade.
 */
package com.valmezo.android.ggsj.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers; a database stored under an older version number triggers
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table. Adding an entity means adding a line here, in
        // dropAllTables, and in the constructor's registrations.
        CouponRulesInfoDao.createTable(db, ifNotExists);
        IntelligentPosSuccessResultDao.createTable(db, ifNotExists);
        PrintRecordInfoDao.createTable(db, ifNotExists);
        ReturnCouponActivityBeanDao.createTable(db, ifNotExists);
        SendCouponRecordInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CouponRulesInfoDao.dropTable(db, ifExists);
        IntelligentPosSuccessResultDao.dropTable(db, ifExists);
        PrintRecordInfoDao.dropTable(db, ifExists);
        ReturnCouponActivityBeanDao.dropTable(db, ifExists);
        SendCouponRecordInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Subclasses must supply onUpgrade. onCreate creates tables without IF NOT EXISTS because it
     * runs for a new database.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing ifExists as true means a table missing from the old schema does not stop the
            // drop; onCreate then rebuilds the current schema with empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CouponRulesInfoDao.class);
        registerDaoClass(IntelligentPosSuccessResultDao.class);
        registerDaoClass(PrintRecordInfoDao.class);
        registerDaoClass(ReturnCouponActivityBeanDao.class);
        registerDaoClass(SendCouponRecordInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope by default, so loading the same key within one session
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens a writable database through DevOpenHelper, creating or upgrading it, so an upgrade
        // along this path discards data.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
