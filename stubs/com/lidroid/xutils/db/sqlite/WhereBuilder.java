/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * a condition "column operator value"; the value is bound as a parameter.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class WhereBuilder {

    private static final Set<String> OPERATORS = new HashSet<>(Arrays.asList(
            "=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE", "like"));

    final String column;
    final String operator;
    final Object value;

    private WhereBuilder(String column, String operator, Object value) {
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + operator);
        }
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    public static WhereBuilder b(String column, String operator, Object value) {
        return new WhereBuilder(column, operator, value);
    }

    public String getColumn() {
        return column;
    }

    public String getOperator() {
        return operator;
    }

    public Object getValue() {
        return value;
    }
}
