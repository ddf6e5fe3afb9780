/*
 * Stores SendCouponRecordInfo entities in a SQLite table through greenDAO, which calls bindValues
 * for inserts and updates, readKey and readEntity for loads, and updateKeyAfterInsert after
 * inserts. Each ordinal in Properties is a column position, a bind position minus one and a cursor
 * offset, so all methods follow that one order. couponDescs is a List stored as one TEXT value
 * through a converter the DAO holds. showTitle is a primitive boolean kept in a NOT NULL integer
 * column as 1 or 0. The nullable Long _id is the key, filled in by SQLite on insert.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;
import com.valmezo.android.ggsj.bean.CouponDesc;

import java.util.List;


import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SEND_COUPON_RECORD_INFO".
*/
public class SendCouponRecordInfoDao extends AbstractDao<SendCouponRecordInfo, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable, which repeat it as a literal.
     */
    public static final String TABLENAME = "SEND_COUPON_RECORD_INFO";

    /**
     * Properties of entity SendCouponRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property with ordinal 0, so it is read at cursor offset + 0 and bound at position 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * couponItemid maps to COUPON_ITEMID while Coupon_item_id below maps to COUPON_ITEM_ID, so
         * these two similar fields occupy separate columns.
         */
        public final static Property CouponItemid = new Property(2, String.class, "couponItemid", false, "COUPON_ITEMID");
        public final static Property Amount = new Property(3, String.class, "amount", false, "AMOUNT");
        public final static Property CouponContent = new Property(4, String.class, "couponContent", false, "COUPON_CONTENT");
        public final static Property Count = new Property(5, String.class, "count", false, "COUNT");
        public final static Property LinkmanName = new Property(6, String.class, "linkmanName", false, "LINKMAN_NAME");
        public final static Property LinkmanTel = new Property(7, String.class, "linkmanTel", false, "LINKMAN_TEL");
        public final static Property CreatTime = new Property(8, String.class, "creatTime", false, "CREAT_TIME");
        public final static Property ConsumeCount = new Property(9, String.class, "consumeCount", false, "CONSUME_COUNT");
        public final static Property Version = new Property(10, String.class, "version", false, "VERSION");
        public final static Property Coupons = new Property(11, String.class, "coupons", false, "COUPONS");
        /**
         * Mapped to RECORD_LINKMAN_TEL because LinkmanTel already owns LINKMAN_TEL, and a table
         * cannot hold two columns with one name; Coupon_content and Linkman_name below get the
         * same RECORD_ prefix to stay apart from COUPON_CONTENT and LINKMAN_NAME.
         */
        public final static Property Linkman_tel = new Property(12, String.class, "linkman_tel", false, "RECORD_LINKMAN_TEL");
        public final static Property Create_time = new Property(13, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Coupon_item_id = new Property(14, String.class, "coupon_item_id", false, "COUPON_ITEM_ID");
        public final static Property Coupon_content = new Property(15, String.class, "coupon_content", false, "RECORD_COUPON_CONTENT");
        public final static Property Linkman_name = new Property(16, String.class, "linkman_name", false, "RECORD_LINKMAN_NAME");
        /**
         * Declared as String.class because the column holds the converter's string output, not the
         * List the entity carries.
         */
        public final static Property CouponDescs = new Property(17, String.class, "couponDescs", false, "COUPON_DESCS");
        public final static Property TotalCost = new Property(18, String.class, "totalCost", false, "TOTAL_COST");
        /**
         * A primitive boolean has no null state; it is the only column created NOT NULL, and the
         * only one bound and read without a null check.
         */
        public final static Property ShowTitle = new Property(19, boolean.class, "showTitle", false, "SHOW_TITLE");
    }

    /**
     * One converter per DAO instance, used in both bindValues overloads and both readEntity
     * methods; what convertToDatabaseValue writes must be readable by convertToEntityProperty, or
     * stored descriptions will not round-trip.
     */
    private final CouponDescListConvert couponDescsConverter = new CouponDescListConvert();

    public SendCouponRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SendCouponRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties ordinals 0 to 19, and reads rely on this order. A NULL _id
        // on insert lets AUTOINCREMENT pick a fresh row id. SHOW_TITLE is NOT NULL, and bindValues
        // satisfies that by always binding it.
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_COUPON_RECORD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"COUPON_ITEMID\" TEXT," + // 2: couponItemid
                "\"AMOUNT\" TEXT," + // 3: amount
                "\"COUPON_CONTENT\" TEXT," + // 4: couponContent
                "\"COUNT\" TEXT," + // 5: count
                "\"LINKMAN_NAME\" TEXT," + // 6: linkmanName
                "\"LINKMAN_TEL\" TEXT," + // 7: linkmanTel
                "\"CREAT_TIME\" TEXT," + // 8: creatTime
                "\"CONSUME_COUNT\" TEXT," + // 9: consumeCount
                "\"VERSION\" TEXT," + // 10: version
                "\"COUPONS\" TEXT," + // 11: coupons
                "\"RECORD_LINKMAN_TEL\" TEXT," + // 12: linkman_tel
                "\"CREATE_TIME\" TEXT," + // 13: create_time
                "\"COUPON_ITEM_ID\" TEXT," + // 14: coupon_item_id
                "\"RECORD_COUPON_CONTENT\" TEXT," + // 15: coupon_content
                "\"RECORD_LINKMAN_NAME\" TEXT," + // 16: linkman_name
                "\"COUPON_DESCS\" TEXT," + // 17: couponDescs
                "\"TOTAL_COST\" TEXT," + // 18: totalCost
                "\"SHOW_TITLE\" INTEGER NOT NULL );"); // 19: showTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_COUPON_RECORD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills insert and update statements; it must bind the same positions as the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SendCouponRecordInfo entity) {
        // The statement is reused, and null fields are skipped instead of bound; clearing resets
        // all parameters to NULL, so a skipped field cannot inherit the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // An unbound _id is inserted as NULL, which lets SQLite assign the key.
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            // Each field binds at its ordinal + 1: id (ordinal 1) at 2, and so on through
            // totalCost (18) at 19.
            stmt.bindString(2, id);
        }

        String couponItemid = entity.getCouponItemid();
        if (couponItemid != null) {
            stmt.bindString(3, couponItemid);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(4, amount);
        }

        String couponContent = entity.getCouponContent();
        if (couponContent != null) {
            stmt.bindString(5, couponContent);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(6, count);
        }

        String linkmanName = entity.getLinkmanName();
        if (linkmanName != null) {
            stmt.bindString(7, linkmanName);
        }

        String linkmanTel = entity.getLinkmanTel();
        if (linkmanTel != null) {
            stmt.bindString(8, linkmanTel);
        }

        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(9, creatTime);
        }

        String consumeCount = entity.getConsumeCount();
        if (consumeCount != null) {
            stmt.bindString(10, consumeCount);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }

        String coupons = entity.getCoupons();
        if (coupons != null) {
            stmt.bindString(12, coupons);
        }

        String linkman_tel = entity.getLinkman_tel();
        if (linkman_tel != null) {
            stmt.bindString(13, linkman_tel);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(14, create_time);
        }

        String coupon_item_id = entity.getCoupon_item_id();
        if (coupon_item_id != null) {
            stmt.bindString(15, coupon_item_id);
        }

        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(16, coupon_content);
        }

        String linkman_name = entity.getLinkman_name();
        if (linkman_name != null) {
            stmt.bindString(17, linkman_name);
        }

        // A null list is left as NULL. A non-null one, even an empty one, goes through the
        // converter and is stored as the string the converter returns.
        List couponDescs = entity.getCouponDescs();
        if (couponDescs != null) {
            stmt.bindString(18, couponDescsConverter.convertToDatabaseValue(couponDescs));
        }

        String totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindString(19, totalCost);
        }
        // Bound unconditionally because the column is NOT NULL: true is stored as 1 and false as
        // 0, so clearBindings never leaves this parameter NULL.
        stmt.bindLong(20, entity.getShowTitle() ? 1L: 0L);
    }

    /**
     * Identical bindings for a plain Android SQLiteStatement; any change to a field must be made
     * in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SendCouponRecordInfo entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String couponItemid = entity.getCouponItemid();
        if (couponItemid != null) {
            stmt.bindString(3, couponItemid);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(4, amount);
        }

        String couponContent = entity.getCouponContent();
        if (couponContent != null) {
            stmt.bindString(5, couponContent);
        }

        String count = entity.getCount();
        if (count != null) {
            stmt.bindString(6, count);
        }

        String linkmanName = entity.getLinkmanName();
        if (linkmanName != null) {
            stmt.bindString(7, linkmanName);
        }

        String linkmanTel = entity.getLinkmanTel();
        if (linkmanTel != null) {
            stmt.bindString(8, linkmanTel);
        }

        String creatTime = entity.getCreatTime();
        if (creatTime != null) {
            stmt.bindString(9, creatTime);
        }

        String consumeCount = entity.getConsumeCount();
        if (consumeCount != null) {
            stmt.bindString(10, consumeCount);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(11, version);
        }

        String coupons = entity.getCoupons();
        if (coupons != null) {
            stmt.bindString(12, coupons);
        }

        String linkman_tel = entity.getLinkman_tel();
        if (linkman_tel != null) {
            stmt.bindString(13, linkman_tel);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(14, create_time);
        }

        String coupon_item_id = entity.getCoupon_item_id();
        if (coupon_item_id != null) {
            stmt.bindString(15, coupon_item_id);
        }

        String coupon_content = entity.getCoupon_content();
        if (coupon_content != null) {
            stmt.bindString(16, coupon_content);
        }

        String linkman_name = entity.getLinkman_name();
        if (linkman_name != null) {
            stmt.bindString(17, linkman_name);
        }

        List couponDescs = entity.getCouponDescs();
        if (couponDescs != null) {
            stmt.bindString(18, couponDescsConverter.convertToDatabaseValue(couponDescs));
        }

        String totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindString(19, totalCost);
        }
        stmt.bindLong(20, entity.getShowTitle() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from offset + 0, where offset is the first column of this entity in the cursor
        // row; a NULL value yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SendCouponRecordInfo readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity through the all-fields constructor, whose argument order must
        // match the ordinals. couponDescs is converted only when its column is non-NULL, so the
        // converter never receives a null string. showTitle is read with getShort and no null
        // check because its column is NOT NULL: 1 gives true and 0 gives false.
        SendCouponRecordInfo entity = new SendCouponRecordInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // couponItemid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // amount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // couponContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // linkmanName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // linkmanTel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // creatTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // consumeCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // version
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coupons
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // linkman_tel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // create_time
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // coupon_item_id
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // coupon_content
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // linkman_name
            cursor.isNull(offset + 17) ? null : couponDescsConverter.convertToEntityProperty(cursor.getString(offset + 17)), // couponDescs
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // totalCost
            cursor.getShort(offset + 19) != 0 // showTitle
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, _id included, without allocating
     * a new object.
     */
    @Override
    public void readEntity(Cursor cursor, SendCouponRecordInfo entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCouponItemid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAmount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCouponContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLinkmanName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLinkmanTel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreatTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConsumeCount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCoupons(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLinkman_tel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreate_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCoupon_item_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCoupon_content(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLinkman_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // A NULL column sets the list to null without calling the converter.
        entity.setCouponDescs(cursor.isNull(offset + 17) ? null : couponDescsConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setTotalCost(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // getShort(...) != 0 turns the stored 1 or 0 back into true or false; any other non-zero
        // value also reads as true.
        entity.setShowTitle(cursor.getShort(offset + 19) != 0);
     }
    
    /**
     * Called after an insert with the new row id; writing it into _id gives the entity its key, so
     * hasKey returns true afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(SendCouponRecordInfo entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(SendCouponRecordInfo entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so null must not be passed; false means no key has been assigned yet.
     */
    @Override
    public boolean hasKey(SendCouponRecordInfo entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true permits greenDAO update operations on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
