package com.lidroid.xutils;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the xUtils DbUtils stand-in: how one entity class maps to a table, read from its fields
 * by reflection. The table is @Table(name), else the class name with '.' as '_'. Every
 * non-static, non-transient field of a simple type (primitives and their boxes, String, Date,
 * byte[]) is a column named by @Column(column) or the field name; a field of any other type is a
 * column only under @Column (stored serialized) or @Foreign (stored as the linked entity's
 * foreign column); the rest are left out. The id is the field named _id, else the one named id;
 * an int or long id is AUTOINCREMENT.
 */
final class EntityTable {
    enum Kind { SIMPLE, SERIALIZED, FOREIGN }

    static final class ColumnField {
        final Field field;
        final String name;
        final Kind kind;

        ColumnField(Field field, String name, Kind kind) {
            this.field = field;
            this.name = name;
            this.kind = kind;
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void set(Object entity, Object value) throws DbException {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

    private static final Set<Class<?>> SIMPLE_TYPES = new HashSet<Class<?>>(Arrays.<Class<?>>asList(
            boolean.class, Boolean.class, byte.class, Byte.class, short.class, Short.class,
            int.class, Integer.class, long.class, Long.class, float.class, Float.class,
            double.class, Double.class, char.class, Character.class, String.class,
            Date.class, java.sql.Date.class, byte[].class));

    final Class<?> type;
    final String name;
    /** The id column, or null when the class has no id field (rows then have only SQLite's rowid). */
    final ColumnField id;
    final boolean autoIncrement;
    /** Every column but the id. */
    final List<ColumnField> columns;

    private EntityTable(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        this.name = table != null ? table.name() : type.getName().replace('.', '_');

        // The id is found by field name alone, as _id first and then id; xUtils first takes a
        // field marked with its Id annotation and only then falls back to these names.
        Field idField = findField(type, "_id");
        if (idField == null) {
            idField = findField(type, "id");
        }
        List<ColumnField> found = new ArrayList<ColumnField>();
        Set<String> names = new HashSet<String>();
        ColumnField idColumn = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                Foreign foreign = field.getAnnotation(Foreign.class);
                String columnName;
                Kind kind;
                if (foreign != null) {
                    columnName = foreign.column();
                    kind = Kind.FOREIGN;
                } else if (SIMPLE_TYPES.contains(field.getType())) {
                    columnName = column != null ? column.column() : field.getName();
                    kind = Kind.SIMPLE;
                } else if (column != null && Serializable.class.isAssignableFrom(field.getType())) {
                    columnName = column.column();
                    kind = Kind.SERIALIZED;
                } else {
                    continue;
                }
                // A subclass field hides a superclass field of the same column.
                if (!names.add(columnName)) {
                    continue;
                }
                field.setAccessible(true);
                ColumnField columnField = new ColumnField(field, columnName, kind);
                if (field.equals(idField)) {
                    idColumn = columnField;
                } else {
                    found.add(columnField);
                }
            }
        }
        this.id = idColumn;
        this.autoIncrement = idColumn != null && isIntegral(idColumn.field.getType());
        this.columns = Collections.unmodifiableList(found);
    }

    static EntityTable of(Class<?> type) {
        return new EntityTable(type);
    }

    String quotedName() {
        return quote(name);
    }

    static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /** The column's SQL type; a foreign column takes the type of the linked entity's column. */
    String sqlType(ColumnField column) {
        Class<?> t = column.field.getType();
        if (column.kind == Kind.FOREIGN) {
            ColumnField target = of(t).column(column.field.getAnnotation(Foreign.class).foreign());
            return target == null ? "" : sqlType(target);
        }
        if (column.kind == Kind.SERIALIZED || t == byte[].class) {
            return "BLOB";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName()).append(" (");
        List<String> parts = new ArrayList<String>();
        if (id != null) {
            parts.add(quote(id.name) + (autoIncrement ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(id) + " PRIMARY KEY"));
        }
        for (ColumnField column : columns) {
            parts.add((quote(column.name) + " " + sqlType(column)).trim());
        }
        for (int i = 0; i < parts.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(parts.get(i));
        }
        return sql.append(")").toString();
    }

    /** The column of this name (the id included), or null. */
    ColumnField column(String columnName) {
        if (id != null && id.name.equals(columnName)) {
            return id;
        }
        for (ColumnField column : columns) {
            if (column.name.equals(columnName)) {
                return column;
            }
        }
        return null;
    }

    /** True when the id is generated and the entity has none yet. */
    boolean needsId(Object entity) throws DbException {
        if (!autoIncrement) {
            return false;
        }
        Object value = id.get(entity);
        return value == null || ((Number) value).longValue() == 0;
    }

    void bindId(Object entity, long rowId) throws DbException {
        Class<?> t = id.field.getType();
        id.set(entity, t == int.class || t == Integer.class ? Integer.valueOf((int) rowId) : Long.valueOf(rowId));
    }

    Object newInstance() throws DbException {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    static void put(ContentValues values, String key, Object value) throws DbException {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Byte || value instanceof Short || value instanceof Integer) {
            values.put(key, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Character || value instanceof String) {
            values.put(key, value.toString());
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, serialize(value));
        }
    }

    /** The cursor's value of this column as the field's type, or null for SQL NULL. */
    static Object read(Cursor cursor, int index, ColumnField column) throws DbException {
        if (cursor.isNull(index)) {
            return null;
        }
        Class<?> t = column.field.getType();
        if (column.kind == Kind.SERIALIZED) {
            return deserialize(cursor.getBlob(index));
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == byte.class || t == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? null : s.charAt(0);
        } else if (t == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (t == java.sql.Date.class) {
            return new java.sql.Date(cursor.getLong(index));
        } else if (t == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static byte[] serialize(Object value) throws DbException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static Object deserialize(byte[] data) throws DbException {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static boolean isIntegral(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static Field findField(Class<?> type, String fieldName) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                if (!Modifier.isStatic(field.getModifiers()) && SIMPLE_TYPES.contains(field.getType())) {
                    return field;
                }
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }
}
