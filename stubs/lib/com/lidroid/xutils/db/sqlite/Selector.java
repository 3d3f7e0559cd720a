package com.lidroid.xutils.db.sqlite;

/**
 * Stand-in for xUtils' query: the entity class, optionally narrowed by a WhereBuilder (see
 * DbUtils.findAll). It carries the entity type, so findAll gives a list of it.
 */
public class Selector<T> {
    private final Class<T> entityType;
    private WhereBuilder where;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    public Selector<T> where(String columnName, String op, Object value) {
        this.where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> where(WhereBuilder whereBuilder) {
        this.where = whereBuilder;
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /** The condition, or null for every row. */
    public WhereBuilder getWhere() {
        return where;
    }
}
