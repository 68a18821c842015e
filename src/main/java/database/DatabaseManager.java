/*
 * Reads and writes the point and user tables that ConnectionManager defines. Each public method
 * gets the shared helper, opens a writable database and does its work. It then closes the cursor
 * and database in a finally block through ConnectionManager.closeConnection, so each call stands
 * alone and the methods need no particular order. Exceptions are caught and logged with Log.d
 * rather than thrown. Writers keep whatever rows they inserted before the failure, and readers
 * return whatever they had gathered.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import utlity.Constants;

public class DatabaseManager {

    /**
     * Used only to obtain the shared ConnectionManager on each call.
     */
    private Context context;

    public DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Inserts the i-th point of every colour list as one row in that colour's table, looping over
     * totalRpoint's size. For example, four lists of 3 points give 12 inserts, 3 per table. Each
     * array must hold x at index 0 and y at index 1. If another list is shorter, get(i) throws and
     * the exception is logged. Rows already written stay, since no transaction wraps the loop.
     */
    public void addpoint(ArrayList<Integer[]> totalRpoint,ArrayList<Integer[]> totalGpoint,ArrayList<Integer[]> totalYpoint,ArrayList<Integer[]> totalBpoint) {

        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            // One ContentValues per table is reused across iterations. Both keys are overwritten
            // on each pass, so no value from an earlier point carries into the next row.
            ContentValues redvalue = new ContentValues();

            ContentValues greenvalue = new ContentValues();
            ContentValues bluevalue = new ContentValues();
            ContentValues yellowvalue = new ContentValues();

            for(int i=0;i<totalRpoint.size();i++){
                redvalue.put(Constants.X_AXIS, totalRpoint.get(i)[0]);
                redvalue.put(Constants.Y_AXIS, totalRpoint.get(i)[1]);
                db.insert(Constants.RED_TABLE, null, redvalue);

                greenvalue.put(Constants.X_AXIS, totalGpoint.get(i)[0]);
                greenvalue.put(Constants.Y_AXIS, totalGpoint.get(i)[1]);
                db.insert(Constants.GREEN_TABLE, null, greenvalue);

                yellowvalue.put(Constants.X_AXIS, totalYpoint.get(i)[0]);
                yellowvalue.put(Constants.Y_AXIS, totalYpoint.get(i)[1]);
                db.insert(Constants.YELLOW_TABLE, null, yellowvalue);

                bluevalue.put(Constants.X_AXIS, totalBpoint.get(i)[0]);
                bluevalue.put(Constants.Y_AXIS, totalBpoint.get(i)[1]);
                db.insert(Constants.BLUE_TABLE, null, bluevalue);
            }


        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(null, db, conn);
        }
    }

    /**
     * Inserts one user row with only DATE set. SQLite assigns KEY_ID as the INTEGER PRIMARY KEY,
     * and USERNAME is left unset. Repeated calls add more rows rather than replacing the earlier
     * one.
     */
    public void adduser(String date) {
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            ContentValues user = new ContentValues();
            user.put(Constants.DATE, date);
            db.insert(Constants.USER_TABLE, null, user);
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(null, db, conn);
        }
    }
    /**
     * Returns every red row as an {x, y} array in the order the cursor yields them. An empty table
     * gives an empty list, and a failure gives the rows read so far; the result is never null.
     */
    public ArrayList<Integer[]> getAllRedpoint() {
        ArrayList<Integer[]> list = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM " + Constants.RED_TABLE;
        Cursor cursor = null;
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Column indices 1 and 2 are X_AXIS and Y_AXIS in the order onCreate created
                    // them. Index 0 is KEY_ID and is skipped.
                    Integer[] points ={cursor.getInt(1),cursor.getInt(2)};
                    list.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return list;
    }
    /**
     * Same steps as getAllRedpoint, applied to GREEN_TABLE.
     */
    public ArrayList<Integer[]> getAllGreenpoint() {
        ArrayList<Integer[]> list = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM " + Constants.GREEN_TABLE;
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
                    list.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return list;
    }
    /**
     * Same steps as getAllRedpoint, applied to BLUE_TABLE.
     */
    public ArrayList<Integer[]> getAllBluepoint() {
        ArrayList<Integer[]> list = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM " + Constants.BLUE_TABLE;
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
                    list.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return list;
    }

    /**
     * Same steps as getAllRedpoint, applied to YELLOW_TABLE.
     */
    public ArrayList<Integer[]> getAllYellowpoint() {
        ArrayList<Integer[]> list = new ArrayList<Integer[]>();
        String selectQuery = "SELECT  * FROM " + Constants.YELLOW_TABLE;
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
                    list.add(points);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(cursor, db, conn);
        }

        return list;
    }

    /**
     * Empties the four colour tables but leaves the STAR_CELL and USER_TABLE rows in place. Each
     * DELETE runs on its own, so a failure partway through leaves the earlier tables already
     * emptied.
     */
    public void delete() {
        ConnectionManager conn = null;
        SQLiteDatabase db = null;
        try {
            conn = ConnectionManager.getInstance(context);
            db = conn.getWritableDatabase();
            db.execSQL("delete from " + Constants.RED_TABLE);
            db.execSQL("delete from " + Constants.BLUE_TABLE);
            db.execSQL("delete from " + Constants.GREEN_TABLE);
            db.execSQL("delete from " + Constants.YELLOW_TABLE);
        } catch (Exception ex) {
            Log.d("Exception >>", "Class - " + ex.getClass() + " Exception >>" + ex.getCause());
        } finally {
            ConnectionManager.closeConnection(null, db, conn);
        }
    }
    /**
     * Walks every user row and keeps the last DATE the cursor yields, overwriting earlier values.
     * With no rows, or when the query fails before any row is read, it returns the initial empty
     * string.
     */
    public String getuserdate() {
        String selectQuery = "SELECT " + Constants.DATE + " FROM " + Constants.USER_TABLE;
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
                    // Column 0 is DATE because the query selects only that column.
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
