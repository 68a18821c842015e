package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import utlity.BaseUtility;

/**
 * Single SQLite helper for the database file "LUDO". One instance is shared by every
 * DatabaseManager.
 */
public class ConnectionManager extends SQLiteOpenHelper {

    private static volatile ConnectionManager instance;

    private ConnectionManager(Context context) {
        // Raising the version from 1 makes onUpgrade run on existing installs, and that drops the
        // stored point and user rows.
        super(context, "LUDO", null, 1);
    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads. Only the application context is kept, so the singleton never holds an Activity.
     */
    public static ConnectionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Cursor and database may be null; only those BaseUtility.isNotEmpty accepts are closed. A
     * closed database is reopened by the next getWritableDatabase call.
     */
    public static void closeConnection(Cursor cursor, SQLiteDatabase db, ConnectionManager conn) {

        if (BaseUtility.isNotEmpty(cursor)) {
            cursor.close();
        }

        if (BaseUtility.isNotEmpty(db)) {
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Keep the column order id, x, Y. The point readers fetch x and Y by index 1 and 2.
        String CREATE_RED_TABLE = "CREATE TABLE red_point" + "(" +
                "id" + " INTEGER PRIMARY KEY," +
                "x" + " INTEGER ," +
                "Y" + " INTEGER " +
                ")";
        db.execSQL(CREATE_RED_TABLE);
        String CREATE_BLUE_TABLE = "CREATE TABLE blue_point" + "(" +
                "id" + " INTEGER PRIMARY KEY," +
                "x" + " INTEGER ," +
                "Y" + " INTEGER " +
                ")";
        db.execSQL(CREATE_BLUE_TABLE);

        String CREATE_GREEN_TABLE = "CREATE TABLE green_point" + "(" +
                "id" + " INTEGER PRIMARY KEY," +
                "x" + " INTEGER ," +
                "Y" + " INTEGER " +
                ")";
        db.execSQL(CREATE_GREEN_TABLE);

        String CREATE_YELLOW_TABLE = "CREATE TABLE yellow_point" + "(" +
                "id" + " INTEGER PRIMARY KEY," +
                "x" + " INTEGER ," +
                "Y" + " INTEGER " +
                ")";
        db.execSQL(CREATE_YELLOW_TABLE);

        String CREATE_START_P_SCELL = "CREATE TABLE star_cell" + "(" +
                "id" + " INTEGER PRIMARY KEY," +
                "rsp_a_scell" + " INTEGER ," +
                "bsp_a_scell" + " INTEGER ," +
                "gsp_a_scell" + " INTEGER ," +
                "ysp_a_scell" + " INTEGER " +
                ")";
        db.execSQL(CREATE_START_P_SCELL);
        String USER_TABLE = "CREATE TABLE user_table" + "(" +
                "id" + " INTEGER PRIMARY KEY," +
                "username" + " INTEGER ," +
                "date" + " INTEGER " + ")";
        db.execSQL(USER_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows in these tables are discarded on upgrade; onCreate then rebuilds the schema empty.
        db.execSQL("DROP TABLE IF EXISTS red_point");
        db.execSQL("DROP TABLE IF EXISTS blue_point");
        db.execSQL("DROP TABLE IF EXISTS green_point");
        db.execSQL("DROP TABLE IF EXISTS yellow_point");
        db.execSQL("DROP TABLE IF EXISTS star_cell");
        db.execSQL("DROP TABLE IF EXISTS user_table");

        onCreate(db);
    }
}
