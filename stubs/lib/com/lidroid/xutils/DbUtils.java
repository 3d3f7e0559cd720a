package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the xUtils 2 database (no registry serves it), on Android's own SQLite: one
 * database file per name, opened once. Entities are mapped by reflection over their fields
 * (EntityTable says how); a table is made, and given any columns it lacks, the first time an
 * entity of its class is saved. Reading a table that was never made finds nothing. Every failure
 * comes out as a DbException, and the list operations are all-or-nothing.
 */
public class DbUtils {
    private final SQLiteDatabase database;
    private final Map<Class<?>, EntityTable> tables = new HashMap<Class<?>, EntityTable>();
    private final Set<String> checkedTables = new HashSet<String>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Each call opens the file and builds a new DbUtils with empty table caches, unlike xUtils,
     * which keeps one DbUtils per database name and returns that same instance again.
     */
    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableExists(table(entityType).name);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    public synchronized <T> List<T> findAll(Selector<T> selector) throws DbException {
        EntityTable table = table(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        // A table that was never made gives an empty list in this stub, unlike xUtils, which
        // returns null from findAll in that case.
        if (!tableExists(table.name)) {
            return result;
        }
        WhereBuilder where = selector.getWhere();
        String sql = "SELECT * FROM " + table.quotedName() + (where == null ? "" : " WHERE " + where.getSql());
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, where == null ? null : where.getArgs());
            while (cursor.moveToNext()) {
                result.add(selector.getEntityType().cast(load(table, cursor)));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        EntityTable table = table(entityType);
        if (!tableExists(table.name)) {
            return;
        }
        try {
            database.delete(table.quotedName(), null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        insertAll(entities, false);
    }

    public synchronized void saveBindingIdAll(List<?> entities) throws DbException {
        insertAll(entities, true);
    }

    /** Saves the entity and, when its id is generated, writes the new id into it; false if the row could not be saved. */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        if (entity == null) {
            return false;
        }
        database.beginTransaction();
        try {
            insert(entity, true);
            database.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            database.endTransaction();
        }
    }

    /** Writes each entity's columns (all but the id, or only those named) into the rows the condition picks. */
    public synchronized void updateAll(List<?> entities, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        Set<String> only = updateColumnNames == null || updateColumnNames.length == 0
                ? null : new HashSet<String>(Arrays.asList(updateColumnNames));
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                EntityTable table = table(entity.getClass());
                ensureTable(table);
                ContentValues values = new ContentValues();
                for (EntityTable.ColumnField column : table.columns) {
                    if (only == null || only.contains(column.name)) {
                        putColumn(values, entity, column);
                    }
                }
                if (values.size() == 0) {
                    continue;
                }
                if (whereBuilder != null) {
                    database.update(table.quotedName(), values, whereBuilder.getSql(), whereBuilder.getArgs());
                } else if (table.id != null) {
                    database.update(table.quotedName(), values, EntityTable.quote(table.id.name) + " = ?",
                            new String[] {String.valueOf(table.id.get(entity))});
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    private void insertAll(List<?> entities, boolean bindId) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, bindId);
            }
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            database.endTransaction();
        }
    }

    /** Inserts one row; a generated id is left to SQLite and, with bindId, written back. */
    private long insert(Object entity, boolean bindId) throws DbException {
        EntityTable table = table(entity.getClass());
        ensureTable(table);
        ContentValues values = new ContentValues();
        boolean generated = table.needsId(entity);
        if (table.id != null && !generated) {
            EntityTable.put(values, table.id.name, table.id.get(entity));
        }
        for (EntityTable.ColumnField column : table.columns) {
            putColumn(values, entity, column);
        }
        long rowId = database.insertOrThrow(table.quotedName(), null, values);
        if (bindId && generated) {
            table.bindId(entity, rowId);
        }
        return rowId;
    }

    private void putColumn(ContentValues values, Object entity, EntityTable.ColumnField column) throws DbException {
        Object value = column.get(entity);
        if (column.kind == EntityTable.Kind.FOREIGN && value != null) {
            value = saveForeign(value, column.field.getAnnotation(Foreign.class).foreign());
        }
        EntityTable.put(values, column.name, value);
    }

    /** Makes sure the linked entity has a row and gives its foreign column's value. */
    private Object saveForeign(Object linked, String foreignColumn) throws DbException {
        EntityTable table = table(linked.getClass());
        EntityTable.ColumnField target = table.column(foreignColumn);
        if (target == null) {
            throw new DbException("no column " + foreignColumn + " in " + table.name);
        }
        if (table.needsId(linked)) {
            insert(linked, true);
        } else {
            ensureTable(table);
            ContentValues values = new ContentValues();
            if (table.id != null) {
                EntityTable.put(values, table.id.name, table.id.get(linked));
            }
            for (EntityTable.ColumnField column : table.columns) {
                putColumn(values, linked, column);
            }
            database.insertWithOnConflict(table.quotedName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return target.get(linked);
    }

    private Object load(EntityTable table, Cursor cursor) throws DbException {
        Object entity = table.newInstance();
        List<EntityTable.ColumnField> all = new ArrayList<EntityTable.ColumnField>(table.columns);
        if (table.id != null) {
            all.add(table.id);
        }
        for (EntityTable.ColumnField column : all) {
            int index = cursor.getColumnIndex(column.name);
            if (index < 0) {
                continue;
            }
            Object value;
            if (column.kind == EntityTable.Kind.FOREIGN) {
                value = loadForeign(column, cursor, index);
            } else {
                value = EntityTable.read(cursor, index, column);
            }
            // A NULL leaves a primitive field at its default.
            if (value != null || !column.field.getType().isPrimitive()) {
                column.set(entity, value);
            }
        }
        return entity;
    }

    private Object loadForeign(EntityTable.ColumnField column, Cursor cursor, int index) throws DbException {
        if (cursor.isNull(index)) {
            return null;
        }
        String foreignColumn = column.field.getAnnotation(Foreign.class).foreign();
        List<?> linked = findAll(Selector.from(column.field.getType())
                .where(foreignColumn, "=", cursor.getString(index)));
        return linked.isEmpty() ? null : linked.get(0);
    }

    private EntityTable table(Class<?> entityType) {
        EntityTable table = tables.get(entityType);
        if (table == null) {
            table = EntityTable.of(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    private boolean tableExists(String name) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[] {name});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Creates the table if need be and adds the columns an older table lacks. */
    private void ensureTable(EntityTable table) throws DbException {
        if (checkedTables.contains(table.name) && tableExists(table.name)) {
            return;
        }
        try {
            database.execSQL(table.createSql());
            Set<String> existing = new HashSet<String>();
            Cursor cursor = database.rawQuery("PRAGMA table_info(" + table.quotedName() + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                }
            } finally {
                cursor.close();
            }
            for (EntityTable.ColumnField column : table.columns) {
                if (!existing.contains(column.name)) {
                    database.execSQL(("ALTER TABLE " + table.quotedName() + " ADD COLUMN "
                            + EntityTable.quote(column.name) + " " + table.sqlType(column)).trim());
                }
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        checkedTables.add(table.name);
    }
}
