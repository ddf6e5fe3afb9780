/*
 * Maps ReturnCouponActivityBean objects to rows of a SQLite table through greenDAO, which calls
 * the overrides here when it inserts, updates, loads or refreshes entities. The nested Properties
 * list fixes each field's ordinal. That ordinal is the contract every method shares: it is the
 * column order in createTable, the bind position minus one in both bindValues overloads, and the
 * cursor offset in readKey and both readEntity methods. The Long _id is the key and may be null
 * before insertion; SQLite then assigns a row id, which updateKeyAfterInsert writes back. All
 * other fields are nullable strings stored as TEXT.
 */
package com.valmezo.android.ggsj.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RETURN_COUPON_ACTIVITY_BEAN".
*/
public class ReturnCouponActivityBeanDao extends AbstractDao<ReturnCouponActivityBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable; those SQL strings repeat it
     * as a literal instead of using this constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "RETURN_COUPON_ACTIVITY_BEAN";

    /**
     * Properties of entity ReturnCouponActivityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity field name, primary-key flag and column name;
         * this is the only key property, and its ordinal 0 is why readKey reads cursor offset + 0
         * and both bindValues bind it at position 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * From here each ordinal n is bound at statement position n + 1 and read at cursor offset
         * + n; for example Deadline_day (3) binds at 4 and reads at offset + 3. Inserting a
         * property mid-list would shift every later index in every method.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Use_limit = new Property(2, String.class, "use_limit", false, "USE_LIMIT");
        public final static Property Deadline_day = new Property(3, String.class, "deadline_day", false, "DEADLINE_DAY");
        public final static Property Use_limit_detail = new Property(4, String.class, "use_limit_detail", false, "USE_LIMIT_DETAIL");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Verify_time = new Property(6, String.class, "verify_time", false, "VERIFY_TIME");
        public final static Property AuditStatus = new Property(7, String.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Show_microweb = new Property(9, String.class, "show_microweb", false, "SHOW_MICROWEB");
        public final static Property Template_id = new Property(10, String.class, "template_id", false, "TEMPLATE_ID");
        public final static Property Image_url = new Property(11, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Activity_rule = new Property(12, String.class, "activity_rule", false, "ACTIVITY_RULE");
        public final static Property ShowMicrowebAuditStatus = new Property(13, String.class, "showMicrowebAuditStatus", false, "SHOW_MICROWEB_AUDIT_STATUS");
        public final static Property IsFirstExtension = new Property(14, String.class, "isFirstExtension", false, "IS_FIRST_EXTENSION");
        public final static Property AutomaticReturn = new Property(15, String.class, "automaticReturn", false, "AUTOMATIC_RETURN");
    }


    public ReturnCouponActivityBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ReturnCouponActivityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS ..., so calling
        // it on a database that already has the table does nothing instead of raising an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because reads use positional
        // cursor offsets. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL key on insert makes
        // SQLite pick a new row id not used before in this table; every other column is nullable
        // TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"RETURN_COUPON_ACTIVITY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" TEXT," + // 1: id
                "\"USE_LIMIT\" TEXT," + // 2: use_limit
                "\"DEADLINE_DAY\" TEXT," + // 3: deadline_day
                "\"USE_LIMIT_DETAIL\" TEXT," + // 4: use_limit_detail
                "\"CREATE_TIME\" TEXT," + // 5: create_time
                "\"VERIFY_TIME\" TEXT," + // 6: verify_time
                "\"AUDIT_STATUS\" TEXT," + // 7: auditStatus
                "\"STATUS\" TEXT," + // 8: status
                "\"SHOW_MICROWEB\" TEXT," + // 9: show_microweb
                "\"TEMPLATE_ID\" TEXT," + // 10: template_id
                "\"IMAGE_URL\" TEXT," + // 11: image_url
                "\"ACTIVITY_RULE\" TEXT," + // 12: activity_rule
                "\"SHOW_MICROWEB_AUDIT_STATUS\" TEXT," + // 13: showMicrowebAuditStatus
                "\"IS_FIRST_EXTENSION\" TEXT," + // 14: isFirstExtension
                "\"AUTOMATIC_RETURN\" TEXT);"); // 15: automaticReturn
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error; with
        // true it is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RETURN_COUPON_ACTIVITY_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * greenDAO fills insert and update statements through this method; it must bind exactly what
     * the SQLiteStatement overload binds, since the two differ only in statement type (greenDAO's
     * Database wrapper versus the plain Android statement).
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReturnCouponActivityBean entity) {
        // The compiled statement is reused across entities, and null fields below are simply left
        // unbound; clearing first resets every parameter to NULL, so a null field is stored as
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id stays unbound, so NULL is inserted and SQLite assigns the key.
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            // Position 2 corresponds to property ordinal 1; every later field keeps this ordinal +
            // 1 offset, up to automaticReturn at 16.
            stmt.bindString(2, id);
        }

        String use_limit = entity.getUse_limit();
        if (use_limit != null) {
            stmt.bindString(3, use_limit);
        }

        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(4, deadline_day);
        }

        String use_limit_detail = entity.getUse_limit_detail();
        if (use_limit_detail != null) {
            stmt.bindString(5, use_limit_detail);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }

        String verify_time = entity.getVerify_time();
        if (verify_time != null) {
            stmt.bindString(7, verify_time);
        }

        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(8, auditStatus);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String show_microweb = entity.getShow_microweb();
        if (show_microweb != null) {
            stmt.bindString(10, show_microweb);
        }

        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(11, template_id);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(12, image_url);
        }

        String activity_rule = entity.getActivity_rule();
        if (activity_rule != null) {
            stmt.bindString(13, activity_rule);
        }

        String showMicrowebAuditStatus = entity.getShowMicrowebAuditStatus();
        if (showMicrowebAuditStatus != null) {
            stmt.bindString(14, showMicrowebAuditStatus);
        }

        String isFirstExtension = entity.getIsFirstExtension();
        if (isFirstExtension != null) {
            stmt.bindString(15, isFirstExtension);
        }

        String automaticReturn = entity.getAutomaticReturn();
        if (automaticReturn != null) {
            stmt.bindString(16, automaticReturn);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; when a
     * field is added or moved, both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReturnCouponActivityBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String use_limit = entity.getUse_limit();
        if (use_limit != null) {
            stmt.bindString(3, use_limit);
        }

        String deadline_day = entity.getDeadline_day();
        if (deadline_day != null) {
            stmt.bindString(4, deadline_day);
        }

        String use_limit_detail = entity.getUse_limit_detail();
        if (use_limit_detail != null) {
            stmt.bindString(5, use_limit_detail);
        }

        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(6, create_time);
        }

        String verify_time = entity.getVerify_time();
        if (verify_time != null) {
            stmt.bindString(7, verify_time);
        }

        String auditStatus = entity.getAuditStatus();
        if (auditStatus != null) {
            stmt.bindString(8, auditStatus);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String show_microweb = entity.getShow_microweb();
        if (show_microweb != null) {
            stmt.bindString(10, show_microweb);
        }

        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(11, template_id);
        }

        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(12, image_url);
        }

        String activity_rule = entity.getActivity_rule();
        if (activity_rule != null) {
            stmt.bindString(13, activity_rule);
        }

        String showMicrowebAuditStatus = entity.getShowMicrowebAuditStatus();
        if (showMicrowebAuditStatus != null) {
            stmt.bindString(14, showMicrowebAuditStatus);
        }

        String isFirstExtension = entity.getIsFirstExtension();
        if (isFirstExtension != null) {
            stmt.bindString(15, isFirstExtension);
        }

        String automaticReturn = entity.getAutomaticReturn();
        if (automaticReturn != null) {
            stmt.bindString(16, automaticReturn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0 because _id has ordinal 0; offset is where this entity's
        // columns begin in the cursor row, so the same code works when they follow other columns.
        // A NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReturnCouponActivityBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose parameter order must match
        // the ordinals; each column is tested with isNull first so that SQL NULL becomes Java
        // null.
        ReturnCouponActivityBean entity = new ReturnCouponActivityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // use_limit
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deadline_day
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // use_limit_detail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // verify_time
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // auditStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // show_microweb
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // template_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // image_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // activity_rule
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // showMicrowebAuditStatus
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // isFirstExtension
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // automaticReturn
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, _id included, without
     * allocating a new object, so an instance already held elsewhere can be refreshed in place.
     */
    @Override
    public void readEntity(Cursor cursor, ReturnCouponActivityBean entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUse_limit(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeadline_day(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUse_limit_detail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreate_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVerify_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAuditStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShow_microweb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTemplate_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImage_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setActivity_rule(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShowMicrowebAuditStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsFirstExtension(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAutomaticReturn(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /**
     * greenDAO calls this after an insert with the row id SQLite produced; storing it in _id makes
     * hasKey true from then on, and the returned value is taken as the entity's key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ReturnCouponActivityBean entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields null rather than an exception.
     */
    @Override
    public Long getKey(ReturnCouponActivityBean entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity, so it must not be null; false means the entity has
     * not been given a key yet.
     */
    @Override
    public boolean hasKey(ReturnCouponActivityBean entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true lets greenDAO run update statements for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
