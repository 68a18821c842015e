/*
 * Checks BaseUtility's static helpers: today's date with a delimiter, trimming, emptiness of
 * strings and objects, date formatting and random alphanumeric text, plus that
 * PreLollipopSoundPool can load a raw sound. Where a result depends on today, the expected value
 * is computed with the JDK at run time.
 */
package utlity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import main.ludoearner.com.ludoearner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soundstream.PreLollipopSoundPool;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilityTest {

    @Test
    public void getCurrentDatePadsDayAndMonthWithTheGivenDelimiter() {
        // The expected text comes from SimpleDateFormat at run time, so the test holds on any day
        // unless midnight passes between the two calls.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), BaseUtility.getCurrentDate("-"));
    }

    @Test
    public void getStringTrimsAndTurnsNothingIntoEmpty() {
        // Null and whitespace-only input both give the empty string; other input is trimmed at
        // both ends.
        assertEquals("", BaseUtility.getString(null));
        assertEquals("", BaseUtility.getString("   "));
        assertEquals("ludo", BaseUtility.getString("  ludo "));
    }

    @Test
    public void emptinessOfStringsAndObjects() {
        // The casts pick the String or Object overload; in every case checked isNotEmpty is the
        // negation of isEmpty.
        assertTrue(BaseUtility.isEmpty((String) null));
        assertTrue(BaseUtility.isEmpty(""));
        assertFalse(BaseUtility.isEmpty("a"));
        assertFalse(BaseUtility.isNotEmpty((String) null));
        assertFalse(BaseUtility.isNotEmpty(""));
        assertTrue(BaseUtility.isNotEmpty("a"));
        assertTrue(BaseUtility.isEmpty((Object) null));
        assertFalse(BaseUtility.isEmpty(new Object()));
        assertFalse(BaseUtility.isNotEmpty((Object) null));
        assertTrue(BaseUtility.isNotEmpty(new Object()));
    }

    @Test
    public void dateToStringInFormatFormatsADateAndNullGivesEmpty() {
        // java.sql.Date is a java.util.Date, so it goes straight to the formatter; null gives the
        // empty string rather than an exception.
        assertEquals("05/03/2024", BaseUtility.dateToStringInFormat(java.sql.Date.valueOf("2024-03-05"), "dd/MM/yyyy"));
        assertEquals("", BaseUtility.dateToStringInFormat(null, "dd/MM/yyyy"));
    }

    @Test
    public void getAlphanumericTakesItsLengthFromThePool() {
        // 200 characters make a character from outside the pool likely to appear if one could; a
        // length of zero gives the empty string.
        String pool = "ABCDEFGHIJKLMNOPQRSTUVWX0123456789qwertyuioplkjhgfdsazxcvbnm";
        String text = BaseUtility.getAlphanumeric(200);
        assertEquals(200, text.length());
        for (char c : text.toCharArray()) {
            assertTrue(pool.indexOf(c) >= 0);
        }
        assertEquals("", BaseUtility.getAlphanumeric(0));
    }

    @Test
    public void preLollipopSoundPoolLoadsASound() {
        // load returns the sound's id; a positive one shows that R.raw.kill was accepted.
        assertTrue(PreLollipopSoundPool.NewSoundPool().load(RuntimeEnvironment.getApplication(), R.raw.kill, 1) > 0);
    }
}
