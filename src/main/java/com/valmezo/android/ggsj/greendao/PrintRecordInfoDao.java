/*
 * Maps PrintRecordInfo objects to rows of PRINT_RECORD_INFO for greenDAO's AbstractDao: a Long key
 * in _id, four int columns, one boolean column and ten nullable text columns. createTable and
 * dropTable manage the schema. bindValues writes an entity into a prepared statement by 1-based
 * parameter index, and readEntity and readKey read rows back by 0-based column index counted from
 * an offset. The column order in createTable, the Properties ordinals, the bind indexes and the
 * cursor indexes must agree, so adding or moving a field touches all four places.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valmezo.android.ggsj.bean.PrintRecordInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PRINT_RECORD_INFO".
*/
public class PrintRecordInfoDao extends AbstractDao<PrintRecordInfo, Long> {

    public static final String TABLENAME = "PRINT_RECORD_INFO";

    /**
     * Properties of entity PrintRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column positions, and _id is the only primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Primitive int properties map to NOT NULL columns, since the entity cannot hold null for
         * them.
         */
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property PrinterId = new Property(2, String.class, "printerId", false, "PRINTER_ID");
        public final static Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        public final static Property PrintOutlineId = new Property(4, String.class, "printOutlineId", false, "PRINT_OUTLINE_ID");
        public final static Property PrintCount = new Property(5, int.class, "printCount", false, "PRINT_COUNT");
        public final static Property PrintStatus = new Property(6, int.class, "printStatus", false, "PRINT_STATUS");
        public final static Property OrderCreateTime = new Property(7, String.class, "orderCreateTime", false, "ORDER_CREATE_TIME");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
        public final static Property DeskType = new Property(9, String.class, "deskType", false, "DESK_TYPE");
        public final static Property DeskNo = new Property(10, String.class, "deskNo", false, "DESK_NO");
        public final static Property Data = new Property(11, String.class, "data", false, "DATA");
        public final static Property Format = new Property(12, int.class, "format", false, "FORMAT");
        public final static Property PrintSettingList = new Property(13, String.class, "printSettingList", false, "PRINT_SETTING_LIST");
        public final static Property OrderNo = new Property(14, String.class, "orderNo", false, "ORDER_NO");
        /**
         * The boolean is stored as an INTEGER: 1 for true, 0 for false.
         */
        public final static Property IsLocalPrint = new Property(15, boolean.class, "isLocalPrint", false, "IS_LOCAL_PRINT");
    }


    public PrintRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PrintRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left as it is instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite choose _id on insert. The four int columns
        // and IS_LOCAL_PRINT are NOT NULL because they are always bound from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_RECORD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"PRINTER_ID\" TEXT," + // 2: printerId
                "\"ORDER_ID\" TEXT," + // 3: orderId
                "\"PRINT_OUTLINE_ID\" TEXT," + // 4: printOutlineId
                "\"PRINT_COUNT\" INTEGER NOT NULL ," + // 5: printCount
                "\"PRINT_STATUS\" INTEGER NOT NULL ," + // 6: printStatus
                "\"ORDER_CREATE_TIME\" TEXT," + // 7: orderCreateTime
                "\"CREATE_TIME\" TEXT," + // 8: createTime
                "\"DESK_TYPE\" TEXT," + // 9: deskType
                "\"DESK_NO\" TEXT," + // 10: deskNo
                "\"DATA\" TEXT," + // 11: data
                "\"FORMAT\" INTEGER NOT NULL ," + // 12: format
                "\"PRINT_SETTING_LIST\" TEXT," + // 13: printSettingList
                "\"ORDER_NO\" TEXT," + // 14: orderNo
                "\"IS_LOCAL_PRINT\" INTEGER NOT NULL );"); // 15: isLocalPrint
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_RECORD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PrintRecordInfo entity) {
        // Clearing first matters because the statement is reused. A null text field below is left
        // unbound and so becomes NULL, not the value bound for the previous entity.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id stays unbound so SQLite assigns it; a non-null one writes that exact key.
            stmt.bindLong(1, _id);
        }
        // Primitive fields are bound every time and need no null check.
        stmt.bindLong(2, entity.getType());

        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }

        String printOutlineId = entity.getPrintOutlineId();
        if (printOutlineId != null) {
            stmt.bindString(5, printOutlineId);
        }
        // Parameters 6 and 7 are PRINT_COUNT and PRINT_STATUS, in table order.
        stmt.bindLong(6, entity.getPrintCount());
        stmt.bindLong(7, entity.getPrintStatus());

        String orderCreateTime = entity.getOrderCreateTime();
        if (orderCreateTime != null) {
            stmt.bindString(8, orderCreateTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(10, deskType);
        }

        String deskNo = entity.getDeskNo();
        if (deskNo != null) {
            stmt.bindString(11, deskNo);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(12, data);
        }
        // Parameter 13 is FORMAT; the text columns on either side keep their own null checks.
        stmt.bindLong(13, entity.getFormat());

        String printSettingList = entity.getPrintSettingList();
        if (printSettingList != null) {
            stmt.bindString(14, printSettingList);
        }

        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(15, orderNo);
        }
        // True becomes 1 and false becomes 0, matching the nonzero test on read.
        stmt.bindLong(16, entity.getIsLocalPrint() ? 1L: 0L);
    }

    /**
     * Binds the same way for the platform SQLiteStatement; both overloads must bind the same
     * indexes in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintRecordInfo entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getType());

        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(3, printerId);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(4, orderId);
        }

        String printOutlineId = entity.getPrintOutlineId();
        if (printOutlineId != null) {
            stmt.bindString(5, printOutlineId);
        }
        stmt.bindLong(6, entity.getPrintCount());
        stmt.bindLong(7, entity.getPrintStatus());

        String orderCreateTime = entity.getOrderCreateTime();
        if (orderCreateTime != null) {
            stmt.bindString(8, orderCreateTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTime);
        }

        String deskType = entity.getDeskType();
        if (deskType != null) {
            stmt.bindString(10, deskType);
        }

        String deskNo = entity.getDeskNo();
        if (deskNo != null) {
            stmt.bindString(11, deskNo);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(12, data);
        }
        stmt.bindLong(13, entity.getFormat());

        String printSettingList = entity.getPrintSettingList();
        if (printSettingList != null) {
            stmt.bindString(14, printSettingList);
        }

        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(15, orderNo);
        }
        stmt.bindLong(16, entity.getIsLocalPrint() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrintRecordInfo readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so a joined query can
        // place them after others; for example, offset 2 reads type from column 3 and isLocalPrint
        // from column 17.
        PrintRecordInfo entity = new PrintRecordInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // printerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // printOutlineId
            cursor.getInt(offset + 5), // printCount
            cursor.getInt(offset + 6), // printStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderCreateTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // createTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deskType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deskNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // data
            cursor.getInt(offset + 12), // format
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // printSettingList
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // orderNo
            cursor.getShort(offset + 15) != 0 // isLocalPrint
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrintRecordInfo entity, int offset) {
        // Refills an existing entity in place, using the same indexes as the readEntity that
        // constructs one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The int columns are read without a null check because the table declares them NOT NULL.
        entity.setType(cursor.getInt(offset + 1));
        entity.setPrinterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrintOutlineId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrintCount(cursor.getInt(offset + 5));
        entity.setPrintStatus(cursor.getInt(offset + 6));
        entity.setOrderCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeskType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeskNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setData(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFormat(cursor.getInt(offset + 12));
        entity.setPrintSettingList(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOrderNo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any nonzero value reads as true, so the stored 1 gives true and 0 gives false.
        entity.setIsLocalPrint(cursor.getShort(offset + 15) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PrintRecordInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so later updates and deletes of this object address
        // its row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrintRecordInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PrintRecordInfo entity) {
        // Unlike getKey, this needs a non-null entity. A null _id marks the entity as not yet
        // stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these rows as well as inserts and deletes.
        return true;
    }
    
}
