/*
 * Maps CouponRulesInfo objects to rows of the T_COUPON_RULES SQLite table for greenDAO. The
 * Properties indexes, the column order in createTable, the bind positions in bindValues (property
 * index plus one) and the cursor offsets in both readEntity methods must stay in step, so adding
 * or moving a column means changing each of them. The row key is the nullable _id, which is filled
 * from the SQLite row id after an insert through updateKeyAfterInsert. DaoMaster calls the static
 * createTable and dropTable methods when it creates or drops the whole schema.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "T_COUPON_RULES".
*/
public class CouponRulesInfoDao extends AbstractDao<CouponRulesInfo, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "T_COUPON_RULES";

    /**
     * Properties of entity CouponRulesInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the cursor reads, and the bind index
         * is one higher; the true flag marks _id as the primary key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The entity field id is stored in the COUPON_RULES_ID column, separate from the _id key,
         * so queries on this property compare against that column.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "COUPON_RULES_ID");
        public final static Property Amount = new Property(2, int.class, "amount", false, "AMOUNT");
        public final static Property Coupon_content = new Property(3, String.class, "coupon_content", false, "COUPON_CONTENT");
        public final static Property Coupon_use = new Property(4, String.class, "coupon_use", false, "COUPON_USE");
        public final static Property Is_deleted = new Property(5, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Deadline_date = new Property(6, String.class, "deadline_date", false, "DEADLINE_DATE");
        public final static Property Deadline_day = new Property(7, String.class, "deadline_day", false, "DEADLINE_DAY");
        public final static Property AuditStatus = new Property(8, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property Create_time = new Property(9, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Modify_time = new Property(10, String.class, "modify_time", false, "MODIFY_TIME");
        public final static Property Version = new Property(11, int.class, "version", false, "VERSION");
        public final static Property MatchCount = new Property(12, int.class, "matchCount", false, "MATCH_COUNT");
        public final static Property Reserve1 = new Property(13, String.class, "reserve1", false, "RESERVE1");
        public final static Property Use_other = new Property(14, String.class, "use_other", false, "USE_OTHER");
        /**
         * Declared boolean but stored in an INTEGER column that holds 1 or 0.
         */
        public final static Property IsEditing = new Property(15, boolean.class, "isEditing", false, "IS_EDITING");
        public final static Property CouponType = new Property(16, String.class, "couponType", false, "COUPON_TYPE");
    }


    public CouponRulesInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession passes in its own cloned config, so each session gets its own identity scope for
     * this DAO.
     */
    public CouponRulesInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (amount, is_deleted, version, matchCount, isEditing) get NOT NULL
        // columns, while String fields allow NULL. AUTOINCREMENT lets SQLite assign _id when no
        // key is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"T_COUPON_RULES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"COUPON_RULES_ID\" TEXT," + // 1: id
                "\"AMOUNT\" INTEGER NOT NULL ," + // 2: amount
                "\"COUPON_CONTENT\" TEXT," + // 3: coupon_content
                "\"COUPON_USE\" TEXT," + // 4: coupon_use
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 5: is_deleted
                "\"DEADLINE_DATE\" TEXT," + // 6: deadline_date
                "\"DEADLINE_DAY\" TEXT," + // 7: deadline_day
                "\"AUDIT_STATUS\" TEXT," + // 8: auditStatus
                "\"CREATE_TIME\" TEXT," + // 9: create_time
                "\"MODIFY_TIME\" TEXT," + // 10: modify_time
                "\"VERSION\" INTEGER NOT NULL ," + // 11: version
                "\"MATCH_COUNT\" INTEGER NOT NULL ," + // 12: matchCount
                "\"RESERVE1\" TEXT," + // 13: reserve1
                "\"USE_OTHER\" TEXT," + // 14: use_other
                "\"IS_EDITING\" INTEGER NOT NULL ," + // 15: isEditing
                "\"COUPON_TYPE\" TEXT);"); // 16: couponType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_COUPON_RULES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CouponRulesInfo entity) {
        // Bindings are cleared first because the statement is reused from one entity to the next.
        // A null field is then left unbound and stored as NULL, instead of keeping the value from
        // the previous entity.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Bind positions are one-based, so property index 0 goes to position 1. A null _id
            // stays NULL, which lets SQLite assign the row id on insert.
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // Primitive int fields are bound every time with no null check, which matches their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getAmount());
 
        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(4, coupon_content);
        }
 
        String coupon_use = entity.getCoupon_use();
        if (coupon_use != null) {
            stmt.bindString(5, coupon_use);
        }
        stmt.bindLong(6, entity.getIs_deleted());
 
        String deadline_date = entity.getDeadline_date();
        if (deadline_date != null) {
            stmt.bindString(7, deadline_date);
        }
 
        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(8, deadline_day);
        }
 
        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(9, auditStatus);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String modify_time = entity.getModify_time();
        if (modify_time != null) {
            stmt.bindString(11, modify_time);
        }
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getMatchCount());
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(14, reserve1);
        }
 
        String use_other = entity.getUse_other();
        if (use_other != null) {
            stmt.bindString(15, use_other);
        }
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(16, entity.getIsEditing() ? 1L: 0L);
 
        String couponType = entity.getCouponType();
        if (couponType != null) {
            stmt.bindString(17, couponType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CouponRulesInfo entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getAmount());
 
        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(4, coupon_content);
        }
 
        String coupon_use = entity.getCoupon_use();
        if (coupon_use != null) {
            stmt.bindString(5, coupon_use);
        }
        stmt.bindLong(6, entity.getIs_deleted());
 
        String deadline_date = entity.getDeadline_date();
        if (deadline_date != null) {
            stmt.bindString(7, deadline_date);
        }
 
        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(8, deadline_day);
        }
 
        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(9, auditStatus);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String modify_time = entity.getModify_time();
        if (modify_time != null) {
            stmt.bindString(11, modify_time);
        }
        stmt.bindLong(12, entity.getVersion());
        stmt.bindLong(13, entity.getMatchCount());
 
        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(14, reserve1);
        }
 
        String use_other = entity.getUse_other();
        if (use_other != null) {
            stmt.bindString(15, use_other);
        }
        stmt.bindLong(16, entity.getIsEditing() ? 1L: 0L);
 
        String couponType = entity.getCouponType();
        if (couponType != null) {
            stmt.bindString(17, couponType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the columns can follow
        // other tables' columns in a joined query. Column offset+0 holds _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CouponRulesInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, so the argument order must match
        // both the constructor's parameters and the column order. Nullable columns check isNull
        // first so that a NULL value maps to a null field, because getLong and getInt return
        // primitives and cannot express null. Primitive columns are read directly.
        CouponRulesInfo entity = new CouponRulesInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // amount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coupon_content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coupon_use
            cursor.getInt(offset + 5), // is_deleted
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deadline_date
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deadline_day
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // auditStatus
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // create_time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // modify_time
            cursor.getInt(offset + 11), // version
            cursor.getInt(offset + 12), // matchCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reserve1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // use_other
            cursor.getShort(offset + 15) != 0, // isEditing
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // couponType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CouponRulesInfo entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and null
        // handling as the constructor-based readEntity.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmount(cursor.getInt(offset + 2));
        entity.setCoupon_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCoupon_use(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_deleted(cursor.getInt(offset + 5));
        entity.setDeadline_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeadline_day(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuditStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModify_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVersion(cursor.getInt(offset + 11));
        entity.setMatchCount(cursor.getInt(offset + 12));
        entity.setReserve1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUse_other(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Reads the flag as a short and treats any non-zero value as true, so the 1 written by
        // bindValues comes back as true.
        entity.setIsEditing(cursor.getShort(offset + 15) != 0);
        entity.setCouponType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CouponRulesInfo entity, long rowId) {
        // The SQLite row id becomes the entity's _id, so an entity inserted with a null _id holds
        // its assigned key afterwards. For example, row id 42 sets _id to 42 and also returns 42.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CouponRulesInfo entity) {
        // Returns null for a null entity rather than reading from it.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CouponRulesInfo entity) {
        // An entity whose _id is still null, such as one not yet inserted, reports no key.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated by key, not only inserted.
        return true;
    }
    
}
