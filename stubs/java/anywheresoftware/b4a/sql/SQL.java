/*
 * Stand-in for the B4A SQL library (anywheresoftware.b4a.sql.SQL with CursorWrapper and ResultSetWrapper):
 * hands on to android.database.sqlite.SQLiteDatabase. ExecQueryAsync runs the query on a background thread and
 * raises "<prefix>_querycomplete"(success, ResultSetWrapper) with the returned sender filter.
 */
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    private SQLiteDatabase db() {
        if (db == null)
            throw new RuntimeException("Object should first be initialized (SQL).");
        return db;
    }

    private static Object[] toArray(List args) {
        if (args == null || !args.IsInitialized())
            return new Object[0];
        Object[] a = new Object[args.getSize()];
        for (int i = 0; i < a.length; i++)
            a[i] = args.Get(i);
        return a;
    }

    private static String[] toStrings(Object[] a) {
        String[] s = new String[a.length];
        for (int i = 0; i < a.length; i++)
            s[i] = a[i] == null ? null : String.valueOf(a[i]);
        return s;
    }

    public void ExecNonQuery(String sql) {
        db().execSQL(sql);
    }

    /** Binds the list's items as SQLite does (numbers as numbers, booleans as 1/0, other objects as text). */
    public void ExecNonQuery2(String sql, List args) {
        db().execSQL(sql, toArray(args));
    }

    public Cursor ExecQuery(String sql) {
        return ExecQuery2(sql, null);
    }

    public Cursor ExecQuery2(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    /** The first column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult(String sql) {
        Cursor c = db().rawQuery(sql, null);
        try {
            return c.moveToFirst() && c.getColumnCount() > 0 ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Runs the query off the main thread; returns the sender filter of the "querycomplete" event. */
    public Object ExecQueryAsync(final BA ba, String eventName, final String sql, List args) {
        final Object senderFilter = new Object();
        final String event = eventName.toLowerCase(BA.cul) + "_querycomplete";
        final String[] bind = toStrings(toArray(args));
        final SQLiteDatabase d = db();
        new Thread(new Runnable() {
            public void run() {
                ResultSetWrapper rs = new ResultSetWrapper();
                boolean success;
                try {
                    Cursor c = d.rawQuery(sql, bind);
                    c.getCount(); // fills the cursor here, off the main thread
                    rs.setObject(c);
                    success = true;
                } catch (Exception e) {
                    ba.setLastException(e);
                    success = false;
                }
                ba.raiseEventFromDifferentThread(senderFilter, null, 0, event, false, new Object[]{success, rs});
            }
        }, "SQL.ExecQueryAsync").start();
        return senderFilter;
    }

    public void BeginTransaction() {
        db().beginTransaction();
    }

    public void TransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void EndTransaction() {
        db().endTransaction();
    }

    /** A cursor over a query result; values are read by column name from the current row. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        private int col(String column) {
            return getObject().getColumnIndexOrThrow(column);
        }

        public String GetString(String column) {
            return getObject().getString(col(column));
        }

        public int GetInt(String column) {
            return getObject().getInt(col(column));
        }

        public long GetLong(String column) {
            return getObject().getLong(col(column));
        }

        public double GetDouble(String column) {
            return getObject().getDouble(col(column));
        }

        public void Close() {
            if (IsInitialized())
                getObject().close();
        }
    }

    /** The result handed over by ExecQueryAsync. */
    public static class ResultSetWrapper extends CursorWrapper {
    }
}
