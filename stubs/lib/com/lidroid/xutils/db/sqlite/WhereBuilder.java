package com.lidroid.xutils.db.sqlite;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for xUtils' WHERE clause (see DbUtils): one comparison of a column with a value, made
 * by b(column, op, value). The value is bound as an argument, stored as DbUtils stores it
 * (booleans as 1/0, dates as milliseconds); a null value compares with IS NULL / IS NOT NULL.
 */
public class WhereBuilder {
    private static final List<String> OPERATORS =
            Arrays.asList("=", "==", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final String sql;
    private final String[] args;

    private WhereBuilder(String sql, String[] args) {
        this.sql = sql;
        this.args = args;
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        String operator = op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        String column = "\"" + columnName + "\"";
        if (value == null) {
            boolean equal = operator.startsWith("=");
            return new WhereBuilder(column + (equal ? " IS NULL" : " IS NOT NULL"), new String[0]);
        }
        return new WhereBuilder(column + " " + operator + " ?", new String[] {toArg(value)});
    }

    /** The clause with ? for the value. */
    public String getSql() {
        return sql;
    }

    /** The value for the clause's ?, if any. */
    public String[] getArgs() {
        return args.clone();
    }

    private static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        return String.valueOf(value);
    }
}
