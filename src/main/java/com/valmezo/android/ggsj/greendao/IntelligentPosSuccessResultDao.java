/*
 * Maps IntelligentPosSuccessResult objects to rows of INTELLIGENT_POS_SUCCESS_RESULT for
 * greenDAO's AbstractDao: a Long key in _id and five nullable text columns. createTable and
 * dropTable manage the schema. bindValues writes an entity's fields into a prepared statement by
 * 1-based parameter index, and readEntity and readKey read them back from a cursor by 0-based
 * column index counted from an offset. The column order in createTable, the Properties ordinals,
 * the bind indexes and the cursor indexes must all agree, so changing one means changing the rest.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valmezo.android.ggsj.bean.IntelligentPosSuccessResult;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "INTELLIGENT_POS_SUCCESS_RESULT".
*/
public class IntelligentPosSuccessResultDao extends AbstractDao<IntelligentPosSuccessResult, Long> {

    public static final String TABLENAME = "INTELLIGENT_POS_SUCCESS_RESULT";

    /**
     * Properties of entity IntelligentPosSuccessResult.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column "_id"; each Property's ordinal equals its column's
         * position in the table.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property AppName = new Property(1, String.class, "appName", false, "APP_NAME");
        public final static Property TransId = new Property(2, String.class, "transId", false, "TRANS_ID");
        public final static Property ResultCode = new Property(3, String.class, "resultCode", false, "RESULT_CODE");
        public final static Property ResultMsg = new Property(4, String.class, "resultMsg", false, "RESULT_MSG");
        public final static Property TransData = new Property(5, String.class, "transData", false, "TRANS_DATA");
    }


    public IntelligentPosSuccessResultDao(DaoConfig config) {
        super(config);
    }
    
    public IntelligentPosSuccessResultDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite choose a new _id when an insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"INTELLIGENT_POS_SUCCESS_RESULT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"APP_NAME\" TEXT," + // 1: appName
                "\"TRANS_ID\" TEXT," + // 2: transId
                "\"RESULT_CODE\" TEXT," + // 3: resultCode
                "\"RESULT_MSG\" TEXT," + // 4: resultMsg
                "\"TRANS_DATA\" TEXT);"); // 5: transData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTELLIGENT_POS_SUCCESS_RESULT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntelligentPosSuccessResult entity) {
        // The statement is reused from one entity to the next. Clearing it first makes each null
        // field below go in as NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id stays unbound, so the database assigns the key on insert.
            stmt.bindLong(1, _id);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }

        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(3, transId);
        }

        String resultCode = entity.getResultCode();
        if (resultCode != null) {
            stmt.bindString(4, resultCode);
        }

        String resultMsg = entity.getResultMsg();
        if (resultMsg != null) {
            stmt.bindString(5, resultMsg);
        }

        String transData = entity.getTransData();
        if (transData != null) {
            stmt.bindString(6, transData);
        }
    }

    /**
     * Binds the same way for the platform SQLiteStatement; the two overloads must use identical
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IntelligentPosSuccessResult entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(2, appName);
        }

        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(3, transId);
        }

        String resultCode = entity.getResultCode();
        if (resultCode != null) {
            stmt.bindString(4, resultCode);
        }

        String resultMsg = entity.getResultMsg();
        if (resultMsg != null) {
            stmt.bindString(5, resultMsg);
        }

        String transData = entity.getTransData();
        if (transData != null) {
            stmt.bindString(6, transData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IntelligentPosSuccessResult readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns follow others in a joined query; for example, with
        // offset 3, appName is read from column 4.
        IntelligentPosSuccessResult entity = new IntelligentPosSuccessResult( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // transId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resultCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resultMsg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // transData
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IntelligentPosSuccessResult entity, int offset) {
        // Refills an existing entity in place, using the same column order as the readEntity that
        // constructs one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTransId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResultCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResultMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTransData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IntelligentPosSuccessResult entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete of the
        // same object finds its row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IntelligentPosSuccessResult entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IntelligentPosSuccessResult entity) {
        // Unlike getKey, this needs a non-null entity. A null _id marks the entity as not yet
        // stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity as well as insert and delete
        // them.
        return true;
    }
    
}
