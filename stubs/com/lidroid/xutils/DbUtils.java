/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * keeps objects in SQLite, one table per class: the table is named by @Table (else the class
 * name), each field of a plain type (text, number, boolean, date, bytes) is a column of the same
 * name unless static, transient or @Transient, and the key is the @Id field, else "_id", else
 * "id"; an integer key left empty is given out by SQLite on save. Values always go in as
 * parameters.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DbUtils {

    /**
     * Every instance here opens a database file of this fixed name, whereas xUtils 2 names its
     * default database xUtils.db.
     */
    private static final String DB_NAME = "dbutils.db";
    private static DbUtils instance;

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    /** The database of this app, opened once. */
    public static synchronized DbUtils create(Context context) {
        if (instance == null) {
            instance = new DbUtils(context.getApplicationContext()
                    .openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
        }
        return instance;
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(table.name)).append(" (");
        for (int i = 0; i < table.columns.size(); i++) {
            Field f = table.columns.get(i);
            if (i > 0) sql.append(", ");
            sql.append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
            if (f == table.id) {
                sql.append(table.autoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        try {
            db.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts the object; an empty integer key gets the new row's id. */
    public void save(Object entity) throws DbException {
        TableInfo table = TableInfo.of(entity.getClass());
        createTableIfNotExist(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            Object idValue = table.autoId() ? table.id.get(entity) : null;
            boolean newId = table.autoId() && (idValue == null || ((Number) idValue).longValue() == 0);
            for (Field f : table.columns) {
                if (f == table.id && newId) {
                    continue;
                }
                put(values, f.getName(), f.get(entity));
            }
            long rowId = db.insertOrThrow(quote(table.name), null, values);
            // Here every save writes the new row id back into an empty integer key. In xUtils 2,
            // plain save leaves the key field untouched, and only saveBindingId sets it.
            if (newId) {
                Class<?> t = table.id.getType();
                table.id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        if (table.id == null) {
            throw new DbException("no key in " + entityType.getName());
        }
        List<T> found = query(entityType, WhereBuilder.b(table.id.getName(), "=", idValue), null, false, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> found = (List<T>) query(selector.getEntityType(), selector.getWhere(),
                selector.getOrderBy(), selector.isDesc(), 1);
        return found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector.getEntityType(), selector.getWhere(),
                selector.getOrderBy(), selector.isDesc(), -1);
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        if (!tableExists(table)) return;
        try {
            if (where == null) {
                db.delete(quote(table.name), null, null);
            } else {
                db.delete(quote(table.name), quote(where.getColumn()) + " " + where.getOperator() + " ?",
                        new String[]{arg(where.getValue())});
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        if (table.id == null) {
            throw new DbException("no key in " + entityType.getName());
        }
        delete(entityType, WhereBuilder.b(table.id.getName(), "=", idValue));
    }

    private <T> List<T> query(Class<T> entityType, WhereBuilder where, String orderBy, boolean desc,
                              int limit) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        List<T> result = new ArrayList<>();
        // A class whose table does not exist yet gives an empty list here, even through findAll.
        // xUtils 2 findAll returns null in that case.
        if (!tableExists(table)) return result;
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
        String[] args = null;
        if (where != null) {
            sql.append(" WHERE ").append(quote(where.getColumn())).append(' ')
                    .append(where.getOperator()).append(" ?");
            args = new String[]{arg(where.getValue())};
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(quote(orderBy)).append(desc ? " DESC" : " ASC");
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        try (Cursor c = db.rawQuery(sql.toString(), args)) {
            Constructor<T> ctor = entityType.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = ctor.newInstance();
                for (Field f : table.columns) {
                    int index = c.getColumnIndex(f.getName());
                    if (index >= 0 && !c.isNull(index)) {
                        f.set(entity, read(c, index, f.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return result;
    }

    private boolean tableExists(TableInfo table) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.name})) {
            return c.moveToFirst();
        }
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private static String arg(Object value) {
        if (value == null) return null;
        if (value instanceof Boolean) return ((Boolean) value) ? "1" : "0";
        if (value instanceof Date) return String.valueOf(((Date) value).getTime());
        return value.toString();
    }

    private static boolean isColumnType(Class<?> t) {
        return t == String.class || t.isPrimitive() || Number.class.isAssignableFrom(t)
                || t == Boolean.class || t == Character.class || t == Date.class || t == byte[].class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof String) values.put(key, (String) value);
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Date) values.put(key, ((Date) value).getTime());
        else if (value instanceof byte[]) values.put(key, (byte[]) value);
        else if (value instanceof Double || value instanceof Float) values.put(key, ((Number) value).doubleValue());
        else if (value instanceof Number) values.put(key, ((Number) value).longValue());
        else values.put(key, value.toString());
    }

    private static Object read(Cursor c, int index, Class<?> t) {
        if (t == String.class) return c.getString(index);
        if (t == int.class || t == Integer.class) return c.getInt(index);
        if (t == long.class || t == Long.class) return c.getLong(index);
        if (t == short.class || t == Short.class) return c.getShort(index);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(index);
        if (t == boolean.class || t == Boolean.class) return c.getInt(index) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(index);
        if (t == double.class || t == Double.class) return c.getDouble(index);
        if (t == char.class || t == Character.class) {
            String s = c.getString(index);
            return s == null || s.isEmpty() ? null : s.charAt(0);
        }
        if (t == Date.class) return new Date(c.getLong(index));
        if (t == byte[].class) return c.getBlob(index);
        return null;
    }

    /** The table of one class: its name, its stored fields and its key. */
    private static final class TableInfo {
        final String name;
        final List<Field> columns = new ArrayList<>();
        Field id;

        private TableInfo(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            Field named_id = null;
            Field namedId = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.isAnnotationPresent(Transient.class) || !isColumnType(f.getType())) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    if (f.isAnnotationPresent(Id.class) && id == null) id = f;
                    if (f.getName().equals("_id") && named_id == null) named_id = f;
                    if (f.getName().equals("id") && namedId == null) namedId = f;
                }
            }
            if (id == null) id = named_id != null ? named_id : namedId;
        }

        static TableInfo of(Class<?> type) {
            return new TableInfo(type);
        }

        boolean autoId() {
            if (id == null) return false;
            Class<?> t = id.getType();
            return t == int.class || t == Integer.class || t == long.class || t == Long.class;
        }
    }
}
