/*
 * Keeps a small SQLite table of flag strings in its own database file. save stores a flag only
 * when check finds none, so each string is kept at most once. Both methods open the database, do
 * their one statement and close it again, so the helper holds no connection between calls.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mobi.zendanix.integrate.util.Logger;

public class BaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising DATABASE_VERSION makes onUpgrade run on existing installs, and that drops the table
     * with every stored flag.
     */
    private static final String DATABASE_NAME = "thirdparty.db";
    private static final int DATABASE_VERSION = 1;
    protected Context context;

    public BaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table check_api("
                + "id INTEGER primary key autoincrement,"
                + "name varchar(255)" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS check_api");
        onCreate(db);

    }

    /**
     * check runs first and closes its own connection before this one is opened, so saving the same
     * string twice still leaves a single row.
     */
    public void save(String flag) {
        boolean saved = check(flag);
        SQLiteDatabase db = this.getReadableDatabase();

        if (!saved) {
            String saveSql = "insert into check_api(name) values(?)";
            db.execSQL(saveSql, new Object[] { flag });
        }

        db.close();
    }

    /**
     * The name is passed as a bound parameter, and any count of one or more returns true. The
     * cursor and the database are both closed before returning.
     */
    public boolean check(String flag) {
        String ck = "select * from check_api where name = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(ck, new String[]{flag});
        int count = cursor.getCount();
        Logger.log("count " + count);

        cursor.close();
        db.close();
        return count > 0;
    }
}
