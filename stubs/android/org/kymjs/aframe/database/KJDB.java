// Replacement for the KJFrame database library's KJDB (not served by any registry), written from the
// app's calls: a small object store over Android's SQLite. Each model class has its own table (made
// on first use, and again after dropDb), with a column per persisted field of the class and its
// superclasses (static fields and fields marked @Transient are not stored) and the @Id int field as
// the autoincrement key. Where and order strings are SQL written by the callers and are used as given.
package org.kymjs.aframe.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kymjs.aframe.database.annotate.Id;
import org.kymjs.aframe.database.annotate.Transient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class KJDB {

    private static final String DB_NAME = "kjdb.db";

    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    /**
     * Tables known to exist; emptied by dropDb.
     */
    private final Set<String> created = new HashSet<String>();

    private KJDB(Context context) {
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    public static KJDB create(Context context) {
        return new KJDB(context);
    }

    /**
     * Inserts a row for every stored field that is not null. The object's @Id field is left as it
     * was: the callers read a row back (with its key) before they update it.
     */
    public synchronized void save(Object entity) {
        Table table = prepare(entity.getClass());
        ContentValues values = table.values(entity);
        String nullColumnHack = table.columns.isEmpty() ? null : table.columns.get(0).getName();
        db.insertOrThrow(table.name, nullColumnHack, values);
    }

    /**
     * Writes every stored field that is not null to the row whose key is the object's @Id value.
     */
    public synchronized void update(Object entity) {
        Table table = prepare(entity.getClass());
        ContentValues values = table.values(entity);
        if (values.size() == 0) {
            return;
        }
        db.update(table.name, values, table.id.getName() + " = ?",
                new String[] { String.valueOf(table.getId(entity)) });
    }

    /**
     * Writes every stored field that is not null, except the key, to the rows that match where.
     */
    public synchronized void update(Object entity, String where) {
        Table table = prepare(entity.getClass());
        ContentValues values = table.values(entity);
        if (values.size() == 0) {
            return;
        }
        db.update(table.name, values, whereOrNull(where), null);
    }

    /**
     * All rows, never null.
     */
    public synchronized <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null, null);
    }

    /**
     * The rows that match where (an SQL condition; "" for all rows), never null.
     */
    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        return query(clazz, whereOrNull(where), null, null, null);
    }

    public synchronized <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
        return query(clazz, whereOrNull(where), null, orderBy, null);
    }

    /**
     * The first row whose MGTNO column (in any letter case) holds manageNo, or null when there is
     * none.
     */
    public synchronized <T> T findByManageNo(String manageNo, Class<T> clazz) {
        Table table = prepare(clazz);
        String column = "MGTNO";
        for (Field field : table.columns) {
            if (field.getName().equalsIgnoreCase(column)) {
                column = field.getName();
            }
        }
        List<T> list;
        if (manageNo == null) {
            list = query(clazz, column + " IS NULL", null, null, "1");
        } else {
            list = query(clazz, column + " = ?", new String[] { manageNo }, null, "1");
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Deletes the rows that match where ("" deletes all rows).
     */
    public synchronized void deleteByWhere(Class<?> clazz, String where) {
        Table table = prepare(clazz);
        db.delete(table.name, whereOrNull(where), null);
    }

    /**
     * Deletes the row whose key is id.
     */
    public synchronized void deleteById(Class<?> clazz, Object id) {
        Table table = prepare(clazz);
        db.delete(table.name, table.id.getName() + " = ?", new String[] { String.valueOf(id) });
    }

    /**
     * Deletes all rows of the class's table.
     */
    public synchronized void cleanTable(Class<?> clazz) {
        Table table = prepare(clazz);
        db.delete(table.name, null, null);
    }

    /**
     * Drops every table; each is made again when next used.
     */
    public synchronized void dropDb() {
        List<String> names = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' AND name != 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            db.execSQL("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"");
        }
        created.clear();
    }

    private static String whereOrNull(String where) {
        return where == null || where.trim().length() == 0 ? null : where;
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args, String orderBy, String limit) {
        Table table = prepare(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(table.name, null, where, args, null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(table.read(clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The class's table, made in the database if it is not there yet.
     */
    private Table prepare(Class<?> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            table = new Table(clazz);
            tables.put(clazz, table);
        }
        if (!created.contains(table.name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sql.append(table.name).append(" (").append(table.id.getName())
                    .append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : table.columns) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            sql.append(')');
            db.execSQL(sql.toString());
            created.add(table.name);
        }
        return table;
    }

    private static boolean isInteger(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private static boolean isReal(Class<?> type) {
        return type == double.class || type == Double.class || type == float.class || type == Float.class;
    }

    private static boolean isBoolean(Class<?> type) {
        return type == boolean.class || type == Boolean.class;
    }

    /**
     * Strings, numbers and booleans are stored; fields of other types are not.
     */
    private static boolean isStored(Class<?> type) {
        // The library also stores java.util.Date fields. Here they are dropped along with every
        // other type not listed.
        return type == String.class || isInteger(type) || isReal(type) || isBoolean(type);
    }

    private static String sqlType(Class<?> type) {
        if (isInteger(type) || isBoolean(type)) {
            return "INTEGER";
        }
        if (isReal(type)) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * How one model class maps to its table.
     */
    private static class Table {
        final String name;
        final Field id;
        final List<Field> columns = new ArrayList<Field>();

        Table(Class<?> clazz) {
            name = clazz.getName().replace('.', '_').replace('$', '_');
            Field idField = null;
            Field namedId = null;
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Transient.class) || !isStored(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(Id.class)) {
                        idField = field;
                    } else {
                        // Only a field named id is taken as the fallback key. The library looks
                        // for a field named _id first, and then for id.
                        if (namedId == null && "id".equals(field.getName())) {
                            namedId = field;
                        }
                        columns.add(field);
                    }
                }
            }
            if (idField == null) {
                // Without @Id, a field named id is the key.
                idField = namedId;
                columns.remove(namedId);
            }
            if (idField == null) {
                throw new IllegalArgumentException(clazz.getName() + " has no @Id field");
            }
            id = idField;
        }

        ContentValues values(Object entity) {
            ContentValues values = new ContentValues();
            try {
                for (Field field : columns) {
                    Object value = field.get(entity);
                    if (value == null) {
                        continue;
                    }
                    String column = field.getName();
                    if (value instanceof Boolean) {
                        values.put(column, ((Boolean) value) ? 1 : 0);
                    } else if (value instanceof Number && isInteger(field.getType())) {
                        values.put(column, ((Number) value).longValue());
                    } else if (value instanceof Number) {
                        values.put(column, ((Number) value).doubleValue());
                    } else {
                        values.put(column, value.toString());
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        long getId(Object entity) {
            try {
                return ((Number) id.get(entity)).longValue();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setId(Object entity, long rowId) {
            try {
                Class<?> type = id.getType();
                if (type == long.class || type == Long.class) {
                    id.set(entity, rowId);
                } else {
                    id.set(entity, (int) rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        <T> T read(Class<T> clazz, Cursor cursor) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                T entity = constructor.newInstance();
                int idIndex = cursor.getColumnIndex(id.getName());
                if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                    setId(entity, cursor.getLong(idIndex));
                }
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(entity, cursor.getShort(index));
                    } else if (type == byte.class || type == Byte.class) {
                        field.set(entity, (byte) cursor.getInt(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (isBoolean(type)) {
                        field.set(entity, cursor.getInt(index) != 0);
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + clazz.getName() + " from a row", e);
            }
        }
    }
}
