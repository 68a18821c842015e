package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

/**
 * Reads and writes the point tables and user_table. Each method opens the shared database, closes
 * it in finally, and logs failures instead of throwing them.
 */
public class DatabaseManager {

    private Context context;

    public DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Writes one row per index into each colour table. The green, yellow and blue lists must be at
     * least as long as totalRpoint, and each array needs two elements. Otherwise the loop stops at
     * the first short entry. Rows already inserted stay, since no transaction wraps them, and the
     * error is only logged.
     */
    public void addpoint(ArrayList<Integer[]> totalRpoint,ArrayList<Integer[]> totalGpoint,ArrayList<Integer[]> totalYpoint,ArrayList<Integer[]> totalBpoint) {

        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            // Each ContentValues is reused across iterations. Every pass overwrites both keys. No
            // id is set, so SQLite assigns it.
            ContentValues redvalue = new ContentValues();

            ContentValues greenvalue = new ContentValues();
            ContentValues bluevalue = new ContentValues();
            ContentValues yellowvalue = new ContentValues();

            for(int i=0;i<totalRpoint.size();i++){
                redvalue.put("x", totalRpoint.get(i)[0]);
                redvalue.put("Y",totalRpoint.get(i)[1]);
                db.insert("red_point", null, redvalue);

                greenvalue.put("x", totalGpoint.get(i)[0]);
                greenvalue.put("Y",totalGpoint.get(i)[1]);
                db.insert("green_point", null, greenvalue);

                yellowvalue.put("x", totalYpoint.get(i)[0]);
                yellowvalue.put("Y", totalYpoint.get(i)[1]);
                db.insert("yellow_point", null, yellowvalue);

                bluevalue.put("x", totalBpoint.get(i)[0]);
                bluevalue.put("Y", totalBpoint.get(i)[1]);
                db.insert("blue_point", null, bluevalue);
            }


        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(null, db, conn);
        }
    }

    /**
     * Only the date column is set, and each call appends a new row.
     */
    public void adduser(String date) {
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            ContentValues user = new ContentValues();
            user.put("date", date);
            db.insert("user_table", null, user);
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(null, db, conn);
        }
    }
    /**
     * Returns {x, Y} pairs in the order SQLite yields the rows. An empty table gives an empty
     * list, and a failure gives whatever was read before it, never null.
     */
    public ArrayList<Integer[]> getAllRedpoint() {
        ArrayList<Integer[]> List = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM red_point";
        Cursor cursor = null;
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 1 and 2 rely on the column order id, x, Y from onCreate.
                    Integer[] points ={cursor.getInt(1),cursor.getInt(2)};
                    List.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return List;
    }
    /**
     * Same as getAllRedpoint, for green_point.
     */
    public ArrayList<Integer[]> getAllGreenpoint() {
        ArrayList<Integer[]> List = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM green_point";
        Cursor cursor = null;
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Integer[] points ={cursor.getInt(1),cursor.getInt(2)};
                    List.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return List;
    }
    /**
     * Same as getAllRedpoint, for blue_point.
     */
    public ArrayList<Integer[]> getAllBluepoint() {
        ArrayList<Integer[]> List = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM blue_point";
        Cursor cursor = null;
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Integer[] points ={cursor.getInt(1),cursor.getInt(2)};
                    List.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return List;
    }

    /**
     * Same as getAllRedpoint, for yellow_point.
     */
    public ArrayList<Integer[]> getAllYellowpoint() {
        ArrayList<Integer[]> List = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM yellow_point";
        Cursor cursor = null;
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    Integer[] points ={cursor.getInt(1),cursor.getInt(2)};
                    List.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return List;
    }

    /**
     * Clears only the four point tables. user_table and star_cell keep their rows. If one
     * statement fails, the tables cleared before it stay cleared.
     */
    public void delete() {
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            db.execSQL("delete from red_point");
            db.execSQL("delete from blue_point");
            db.execSQL("delete from green_point");
            db.execSQL("delete from yellow_point");
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(null, db, conn);
        }
    }
    /**
     * With several rows the loop keeps the date of the last row read. With no rows, or on failure,
     * the initial value is returned.
     */
    public String getuserdate() {
        ArrayList<Integer[]> List = new ArrayList<Integer[]>();
        String selectQuery = "SELECT date FROM user_table";
        String date="";
        Cursor cursor = null;
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    date=cursor.getString(0);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return date;
    }

}
