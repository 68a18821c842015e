/*
 * Tests DatabaseManager on Robolectric's application: the four colour point lists written by
 * addpoint and read back per colour, the stored user dates, delete, and a schema upgrade. Each
 * test first clears ConnectionManager's static instance so no connection carries over from an
 * earlier test, then builds a DatabaseManager on the current application.
 */
package database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    /** ConnectionManager keeps the previous test's application; every test starts without it. */
    public static void forgetConnection() throws Exception {
        // The field is found by name; setAccessible lets a non-public field be written, and a null
        // target addresses the static value.
        Field instance = ConnectionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        // The reset must come before the DatabaseManager is built, so the manager never starts
        // from the previous test's connection.
        forgetConnection();
        db = new DatabaseManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Pairs a flat run of numbers into [x, y] arrays: points(1, 2, 3, 4) gives [1, 2] and [3, 4].
     * An odd count reads past the end on the last pair and throws.
     */
    private static ArrayList<Integer[]> points(int... values) {
        ArrayList<Integer[]> list = new ArrayList<Integer[]>();
        for (int i = 0; i < values.length; i += 2) {
            list.add(new Integer[]{values[i], values[i + 1]});
        }
        return list;
    }

    private static void assertPoints(ArrayList<Integer[]> expected, ArrayList<Integer[]> actual) {
        // Integer[] has no value equality, so both lists become Object arrays; assertArrayEquals
        // then compares nested arrays element by element, and order and length must match.
        assertArrayEquals(expected.toArray(), actual.toArray());
    }

    @Test
    public void addpointStoresEachColourInOrderAndDeleteEmptiesOnlyThePointTables() {
        ArrayList<Integer[]> red = points(1, 2, 3, 4), green = points(5, 6, 7, 8);
        ArrayList<Integer[]> yellow = points(9, 10, 11, 12), blue = points(13, 14, 15, 16);
        db.addpoint(red, green, yellow, blue);
        db.adduser("05/03/2024");

        assertPoints(red, db.getAllRedpoint());
        assertPoints(green, db.getAllGreenpoint());
        assertPoints(yellow, db.getAllYellowpoint());
        assertPoints(blue, db.getAllBluepoint());

        // The date added above still reads back after delete, so delete clears the four point
        // tables and leaves the user table.
        db.delete();
        assertTrue(db.getAllRedpoint().isEmpty() && db.getAllGreenpoint().isEmpty());
        assertTrue(db.getAllYellowpoint().isEmpty() && db.getAllBluepoint().isEmpty());
        assertEquals("05/03/2024", db.getuserdate());
    }

    @Test
    public void getuserdateGivesTheLatestDateOrNothing() {
        // With no user row the result is the empty string; with two dates added, the one added
        // last is returned.
        assertEquals("", db.getuserdate());
        db.adduser("05/03/2024");
        db.adduser("06/03/2024");
        assertEquals("06/03/2024", db.getuserdate());
    }

    @Test
    public void anUpgradeRebuildsTheSchemaEmpty() {
        db.addpoint(points(1, 2), points(3, 4), points(5, 6), points(7, 8));
        ConnectionManager conn = ConnectionManager.getInstance(RuntimeEnvironment.getApplication());
        // The upgrade hook is called directly on the shared connection; the red point added just
        // before is gone afterwards.
        conn.onUpgrade(conn.getWritableDatabase(), 1, 2);
        assertTrue(db.getAllRedpoint().isEmpty());
    }
}
