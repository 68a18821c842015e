/*
 * Creates and versions a local SQLite database with four colour point tables (red, blue, green,
 * yellow) holding x/y integer pairs, a star-cell table with four integer columns, and a user
 * table. getInstance hands out one shared helper. Callers open databases from that helper and
 * release them through closeConnection. onUpgrade drops every table and rebuilds them through
 * onCreate, so no rows survive a version change.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import utlity.BaseUtility;
import utlity.Constants;

public class ConnectionManager extends SQLiteOpenHelper {

    /**
     * Declared volatile so that a thread passing the unlocked null check in getInstance sees a
     * fully constructed helper.
     */
    private static volatile ConnectionManager instance;

    private ConnectionManager(Context context) {
        // Raising DATABASE_VERSION makes onUpgrade run on existing installs, and that drops the
        // stored point and user rows.
        super(context, Constants.DATABASE_NAME, null, Constants.DATABASE_VERSION);
    }

    /**
     * Uses double-checked locking. The outer null test skips the lock once the helper exists. The
     * inner test stops two threads that both saw null from each building a helper. The application
     * context is stored so the shared helper does not keep the caller's own context alive.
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
     * Closes the cursor and then the database, each only when BaseUtility.isNotEmpty accepts it,
     * so callers can pass null for a cursor they never opened. The helper itself is not closed and
     * stays available for the next call.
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

        // Every point table has KEY_ID at column 0, X_AXIS at column 1 and Y_AXIS at column 2.
        // DatabaseManager reads points by these positions, so reordering the columns here changes
        // what its getters return.
        String CREATE_RED_TABLE = "CREATE TABLE " + Constants.RED_TABLE + "(" +
                Constants.KEY_ID + " INTEGER PRIMARY KEY," +
                Constants.X_AXIS + " INTEGER ," +
                Constants.Y_AXIS + " INTEGER " +
                ")";
        db.execSQL(CREATE_RED_TABLE);
        String CREATE_BLUE_TABLE = "CREATE TABLE " + Constants.BLUE_TABLE + "(" +
                Constants.KEY_ID + " INTEGER PRIMARY KEY," +
                Constants.X_AXIS + " INTEGER ," +
                Constants.Y_AXIS + " INTEGER " +
                ")";
        db.execSQL(CREATE_BLUE_TABLE);

        String CREATE_GREEN_TABLE = "CREATE TABLE " + Constants.GREEN_TABLE + "(" +
                Constants.KEY_ID + " INTEGER PRIMARY KEY," +
                Constants.X_AXIS + " INTEGER ," +
                Constants.Y_AXIS + " INTEGER " +
                ")";
        db.execSQL(CREATE_GREEN_TABLE);

        String CREATE_YELLOW_TABLE = "CREATE TABLE " + Constants.YELLOW_TABLE + "(" +
                Constants.KEY_ID + " INTEGER PRIMARY KEY," +
                Constants.X_AXIS + " INTEGER ," +
                Constants.Y_AXIS + " INTEGER " +
                ")";
        db.execSQL(CREATE_YELLOW_TABLE);

        // The star-cell table has four integer columns after KEY_ID, one per colour prefix.
        String CREATE_START_P_SCELL = "CREATE TABLE " + Constants.STAR_CELL + "(" +
                Constants.KEY_ID + " INTEGER PRIMARY KEY," +
                Constants.RSP_A_SCELL + " INTEGER ," +
                Constants.BSP_A_SCELL + " INTEGER ," +
                Constants.GSP_A_SCELL + " INTEGER ," +
                Constants.YSP_A_SCELL + " INTEGER " +
                ")";
        db.execSQL(CREATE_START_P_SCELL);
        String USER_TABLE = "CREATE TABLE " + Constants.USER_TABLE + "(" +
                Constants.KEY_ID + " INTEGER PRIMARY KEY," +
                Constants.USERNAME + " INTEGER ," +
                Constants.DATE + " INTEGER " + ")";
        db.execSQL(USER_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the upgrade succeed even when some tables are absent. onCreate then
        // recreates the full schema with no rows.
        db.execSQL("DROP TABLE IF EXISTS " + Constants.RED_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + Constants.BLUE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + Constants.GREEN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + Constants.YELLOW_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + Constants.STAR_CELL);
        db.execSQL("DROP TABLE IF EXISTS " + Constants.USER_TABLE);

        onCreate(db);
    }
}
