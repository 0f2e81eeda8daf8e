/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (an ORM library no registry here serves),
 * written from the app's calls: a small ORM over android.database.sqlite.
 * - A model's table is its class's simple name in lower case, made on demand. Its columns are the
 *   model's own non-static, non-transient fields of type String, int, long, float, double,
 *   boolean; other fields are not stored. The column "id" is the row id: it is never written
 *   from the model, and a model field named id (long) receives it after save() and on every find.
 * - save() inserts an object that was neither saved nor found before, else updates its row.
 * - Conditions are the app's own SQL with "?" placeholders; values always go in as parameters.
 * - Every database call holds the DataSupport.class lock, so worker threads may save.
 * LitePalApplication.initialize(Context) must have run first.
 */
package org.litepal.crud;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.tablemanager.Connector;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataSupport {

	private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<Class<?>, List<Field>>();

	/** Row id of this object once saved or found; 0 while it has none. */
	private long baseObjId;

	/** Inserts this object, or updates its row when it was saved or found before. */
	public boolean save() {
		synchronized (DataSupport.class) {
			SQLiteDatabase db = db(getClass());
			ContentValues cv = values(this);
			if (baseObjId > 0 && db.update(table(getClass()), cv, "id = ?", new String[] { "" + baseObjId }) > 0)
				return true;
			long id = db.insert(table(getClass()), null, cv);
			if (id <= 0)
				return false;
			setRowId(this, id);
			return true;
		}
	}

	/** Writes all fields of this object into the row with the given id. */
	public int update(long id) {
		synchronized (DataSupport.class) {
			return db(getClass()).update(table(getClass()), values(this), "id = ?", new String[] { "" + id });
		}
	}

	/** Deletes this object's row, if it was saved or found. */
	public int delete() {
		synchronized (DataSupport.class) {
			if (baseObjId <= 0)
				return 0;
			int n = db(getClass()).delete(table(getClass()), "id = ?", new String[] { "" + baseObjId });
			baseObjId = 0;
			return n;
		}
	}

	/** Starts a query with the given columns ("*" for all). */
	public static ClusterQuery select(String... columns) {
		return new ClusterQuery().select(columns);
	}

	/** Starts a query: conditions[0] is the where clause, the rest are its arguments. */
	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery().where(conditions);
	}

	/** The row with the given id, or null. */
	public static <T> T find(Class<T> modelClass, long id) {
		List<T> l = query(modelClass, null, "id = ?", new String[] { "" + id }, null, null);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The row with the lowest id, or null when the table is empty. */
	public static <T> T findFirst(Class<T> modelClass) {
		List<T> l = query(modelClass, null, null, null, "id asc", "1");
		return l.isEmpty() ? null : l.get(0);
	}

	/** The row with the highest id, or null when the table is empty. */
	public static <T> T findLast(Class<T> modelClass) {
		List<T> l = query(modelClass, null, null, null, "id desc", "1");
		return l.isEmpty() ? null : l.get(0);
	}

	/** All rows, by id. */
	public static <T> List<T> findAll(Class<T> modelClass) {
		return query(modelClass, null, null, null, "id asc", null);
	}

	/** Saves each object of the collection. */
	public static <T extends DataSupport> void saveAll(Collection<T> collection) {
		for (T t : collection)
			t.save();
	}

	/** Deletes the rows matching the conditions (all rows without any); returns their count. */
	public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
		return db(modelClass).delete(table(modelClass), clause(conditions), args(conditions));
	}

	/** Writes the values into the row with the given id. */
	public static synchronized int update(Class<?> modelClass, ContentValues values, long id) {
		return db(modelClass).update(table(modelClass), values, "id = ?", new String[] { "" + id });
	}

	/** Writes the values into the rows matching the conditions (all rows without any). */
	public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
		return db(modelClass).update(table(modelClass), values, clause(conditions), args(conditions));
	}

	static String clause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	static String[] args(String[] conditions) {
		return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	/** Runs a query and builds one model per row, with its row id. */
	static synchronized <T> List<T> query(Class<T> modelClass, String[] columns, String where, String[] args,
			String order, String limit) {
		List<T> result = new ArrayList<T>();
		Cursor c = db(modelClass).query(table(modelClass), columns, where, args, null, null, order, limit);
		try {
			while (c.moveToNext()) {
				T model = modelClass.getDeclaredConstructor().newInstance();
				for (Field f : fields(modelClass)) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !(c.isNull(i) && f.getType().isPrimitive()))
						f.set(model, c.isNull(i) ? null : read(c, i, f.getType()));
				}
				int i = c.getColumnIndex("id");
				if (i >= 0)
					setRowId((DataSupport) model, c.getLong(i));
				result.add(model);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return result;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class)
			return c.getString(i);
		if (t == boolean.class)
			return c.getLong(i) != 0;
		if (t == long.class)
			return c.getLong(i);
		if (t == float.class)
			return c.getFloat(i);
		if (t == double.class)
			return c.getDouble(i);
		return c.getInt(i);
	}

	/** The SQL column type of a stored field type, or null for a type that is not stored. */
	private static String sqlType(Class<?> t) {
		if (t == String.class)
			return "TEXT";
		if (t == float.class || t == double.class)
			return "REAL";
		if (t == int.class || t == long.class || t == boolean.class)
			return "INTEGER";
		return null;
	}

	/** The stored fields of a model class (its own and its superclasses' below DataSupport), id included. */
	private static synchronized List<Field> fields(Class<?> cls) {
		List<Field> l = FIELDS.get(cls);
		if (l == null) {
			l = new ArrayList<Field>();
			for (Class<?> k = cls; k != null && k != DataSupport.class; k = k.getSuperclass())
				for (Field f : k.getDeclaredFields()) {
					int m = f.getModifiers();
					if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && sqlType(f.getType()) != null) {
						f.setAccessible(true);
						l.add(f);
					}
				}
			FIELDS.put(cls, l);
		}
		return l;
	}

	private static String table(Class<?> cls) {
		return cls.getSimpleName().toLowerCase();
	}

	/** The database, with the model's table made if it is missing. */
	private static SQLiteDatabase db(Class<?> cls) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(cls)
				+ "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : fields(cls))
			if (!f.getName().equalsIgnoreCase("id"))
				sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
		SQLiteDatabase db = Connector.getDatabase();
		db.execSQL(sql.append(")").toString());
		return db;
	}

	/** The values of the stored fields of a model, id left out. */
	private static ContentValues values(DataSupport model) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : fields(model.getClass())) {
				String n = f.getName();
				Object v = f.get(model);
				if (n.equalsIgnoreCase("id"))
					continue;
				if (v == null)
					cv.putNull(n);
				else if (v instanceof Float || v instanceof Double)
					cv.put(n, ((Number) v).doubleValue());
				else if (v instanceof Number)
					cv.put(n, ((Number) v).longValue());
				else if (v instanceof Boolean)
					cv.put(n, ((Boolean) v) ? 1L : 0L);
				else
					cv.put(n, (String) v);
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	/** Records the row id in the object and in its id field, if it has one. */
	private static void setRowId(DataSupport model, long id) {
		model.baseObjId = id;
		try {
			for (Field f : fields(model.getClass()))
				if (f.getName().equals("id"))
					f.set(model, id);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
