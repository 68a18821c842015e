/*
 * Tests the launcher screen: the Next and Join buttons and the coin, sized from the screen width,
 * the looping background music, and Next opening the board. launch() is shared with GameTest,
 * which reaches every board through it, so it clears the database connection and registers the
 * music resource with ShadowMediaPlayer before setup, since Robolectric's MediaPlayer has no media
 * info for a source it was not told about.
 */
package main.ludoearner.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import database.DatabaseManagerTest;

import main.ludoearner.com.ludoearner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerSelectTest {

    /**
     * Starts the app as the phone does: the launcher activity that the manifest names. The music
     * source is registered with Robolectric's MediaPlayer first, the host's part.
     */
    static ActivityController<PlayerSelect> launch() throws Exception {
        DatabaseManagerTest.forgetConnection();
        Application app = RuntimeEnvironment.getApplication();
        // The key is built the same way an app addresses a raw resource by URI; an empty MediaInfo
        // is enough for the shadow to accept the source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.music), new ShadowMediaPlayer.MediaInfo());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry names another activity, before any setup runs.
        assertEquals(PlayerSelect.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PlayerSelect.class, launcher).setup();
    }

    private PlayerSelect activity;
    private ActivityController<PlayerSelect> controller;

    @Before
    public void setUp() throws Exception {
        controller = launch();
        activity = controller.get();
    }

    private static void assertSize(View view, int width, int height) {
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
    }

    @Test
    public void launcherShowsNextJoinAndTheCoinAndPlaysTheMusic() {
        // Sizes are in units of one fifteenth of the screen width: Next and Join are 4 by 2 units,
        // the coin 1 by 1.
        int d = activity.getResources().getDisplayMetrics().widthPixels / 15;
        assertEquals("Next", activity.next.getText().toString());
        assertEquals("Join", activity.join.getText().toString());
        assertSize(activity.next, d * 4, d * 2);
        assertSize(activity.join, d * 4, d * 2);
        assertSize(activity.pcoin, d, d);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.mediaPlayer.isLooping());
    }

    @Test
    public void nextStopsTheMusicAndOpensTheBoard() {
        activity.next.performClick();
        // Next stops the music, starts Game and finishes the launcher, so back from the board does
        // not return to it.
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(Game.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackPlaysTheMusicAgain() {
        // With ASSERT, any MediaPlayer call not allowed in the player's current state fails the
        // test, so the stop and resume path must leave the player in a state from which it can
        // play again.
        shadowOf(activity.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        controller.pause().stop().restart().start().resume();
        assertTrue(activity.mediaPlayer.isPlaying());
    }
}
