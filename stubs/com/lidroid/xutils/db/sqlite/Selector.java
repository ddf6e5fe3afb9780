/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * a query on one class's table: an optional condition and an optional order.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {

    final Class<?> entityType;
    WhereBuilder where;
    String orderBy;
    boolean desc;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String operator, Object value) {
        where = WhereBuilder.b(column, operator, value);
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        this.orderBy = column;
        this.desc = desc;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public boolean isDesc() {
        return desc;
    }
}
