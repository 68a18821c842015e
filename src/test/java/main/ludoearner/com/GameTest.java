/*
 * Drives the board activity through Robolectric. Each test fixes the dice by giving game.rng a
 * Random that returns value - 1, clicks the dice, and checks moves, captures and turn passes
 * through piece layout margins, the Store…CurrentPoint fields and changeplayer. Waiting comes in
 * two kinds: waitUntil sleeps real time so Game's Timer threads can post, then runs the main
 * looper; advance moves only the looper's clock, for delayed posts such as the turn pass. Tests
 * also set pieces out and their path indices directly, before the roll, to stage a position.
 */
package main.ludoearner.com;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import main.ludoearner.com.ludoearner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The board as the app reaches it: the launcher's Next starts Game, and Game is built from that
 * intent. Rolls run on Game's java.util.Timer, a real thread, so the tests wait for them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private ActivityController<Game> controller;
    private Game game;
    /**
     * The unit every column and row is multiplied by, and the board's top offset, both copied from
     * Game after setup; every expected position is built from them.
     */
    private int d, top;

    @Before
    public void openBoard() throws Exception {
        PlayerSelect select = PlayerSelectTest.launch().get();
        select.next.performClick();
        // setup() runs create, start and resume, so the board is shown as after a real launch.
        controller = Robolectric.buildActivity(Game.class, shadowOf(select).getNextStartedActivity()).setup();
        game = controller.get();
        d = game.d;
        top = game.top;
    }

    /** Rolls the given value and waits until the roll has landed. */
    private void roll(final int value) throws InterruptedException {
        // nextInt returns value - 1 for any bound, so roll(3) shows the three face.
        game.rng = new Random() {
            @Override
            public int nextInt(int bound) {
                return value - 1;
            }
        };
        game.dice.performClick();
        // rolling is set on the Timer thread; polling it lets the roll end and its posts run
        // before the test goes on.
        waitUntil(() -> !game.rolling);
    }

    /** Waits while the piece steps along its path, then checks that it stands on point. */
    private static void assertMovesTo(Integer[] point, View piece) throws InterruptedException {
        // The piece steps one cell at a time, so its margins are polled until they equal the
        // target; the final assertAt then reports a piece that never arrived.
        waitUntil(() -> Arrays.equals(point, margins(piece)));
        assertAt(point, piece);
    }

    /** Lets the Timer threads post to the main looper, for five seconds at most. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // On timeout the loop returns without failing, so the caller's next assertion is what
        // reports it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    private void advance(long ms) {
        // idleFor moves the main looper's clock forward and runs each message due by then, without
        // sleeping.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The clock also moves while pieces blink, so a deadline is counted from before the roll. */
    private void advanceTo(long uptime) {
        // With offered at 1000 and 300 ms spent blinking, uptime is 1300, so advanceTo(offered +
        // 8600) idles 8300 ms, not 8600.
        advance(uptime - SystemClock.uptimeMillis());
    }

    private static Integer[] margins(View view) {
        // Positions are the RelativeLayout left and top margins, the same [x, y] order as the
        // entries of Game's path lists.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        return new Integer[]{params.leftMargin, params.topMargin};
    }

    private static void assertAt(Integer[] point, View view) {
        assertArrayEquals(point, margins(view));
    }

    /** The home slot of piece k (0 to 3) of the colour whose corner starts at column cx, row cy. */
    private Integer[] home(int cx, int cy, int k) {
        // Each corner holds a 2 by 2 grid two cells apart and 1.5 cells in; k % 2 picks the
        // column, k / 2 the row. With d = 10, top = 0 and corner (9, 0), piece 3 is at x = 10 * 11
        // + 15 = 125, y = 10 * 2 + 15 = 35.
        return new Integer[]{d * (cx + 2 * (k % 2)) + d * 3 / 2, top + d * (cy + 2 * (k / 2)) + d * 3 / 2};
    }

    private void assertFace(int drawable) {
        assertEquals(drawable, shadowOf(game.dice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void boardOpensWithItsPathsMarkersAndPieces() {
        // Each path holds 57 cells: index 0 is where a piece comes out, 56 the last.
        assertEquals(57, game.redlist.size());
        assertEquals(57, game.greenlist.size());
        assertEquals(57, game.bluelist.size());
        assertEquals(57, game.yellowlist.size());
        assertArrayEquals(new Integer[]{d, top + 6 * d}, game.redlist.get(0));
        assertArrayEquals(new Integer[]{6 * d, top + 7 * d}, game.redlist.get(56));
        assertAt(game.redlist.get(0), game.redstart);
        assertAt(game.redlist.get(8), game.star1);
        assertAt(game.yellowlist.get(8), game.star4);
        // On the shared track each colour's index k + 13 is the next colour's index k.
        for (int k = 0; k < 38; k++) {
            // k runs to 37, so k + 13 reaches 50; only indices up to 50 are checked as shared.
            assertArrayEquals(game.redlist.get(k + 13), game.greenlist.get(k));
            assertArrayEquals(game.greenlist.get(k + 13), game.bluelist.get(k));
            assertArrayEquals(game.bluelist.get(k + 13), game.yellowlist.get(k));
        }
        View[][] pieces = {{game.rd1, game.rd2, game.rd3, game.rd4}, {game.gn1, game.gn2, game.gn3, game.gn4},
                {game.bl1, game.bl2, game.bl3, game.bl4}, {game.ye1, game.ye2, game.ye3, game.ye4}};
        // Corners in column-row order: red (0, 0), green (9, 0), blue (9, 9), yellow (0, 9).
        int[][] corners = {{0, 0}, {9, 0}, {9, 9}, {0, 9}};
        for (int c = 0; c < 4; c++) {
            for (int k = 0; k < 4; k++) {
                assertAt(home(corners[c][0], corners[c][1], k), pieces[c][k]);
            }
        }
        assertAt(new Integer[]{5, top - d * 3 + 5}, game.dice);
    }

    @Test
    public void noSixWithNothingOutPassesTheTurn() throws Exception {
        roll(3);
        assertFace(R.drawable.three);
        assertFalse(game.rd1out);
        assertFalse(game.dice.isClickable());
        // With nothing out a three leaves no move, so the dice is disabled, and 900 ms later the
        // turn goes to player 1 and the dice moves to that player's spot.
        advance(900);
        assertEquals(1, game.changeplayer);
        assertAt(game.dicelist.get(1), game.dice);
    }

    @Test
    public void aSixBringsAPieceOutThatThenMovesAndOnlyFittingMovesAreOffered() throws Exception {
        // A six with every piece home brings rd1 to its first cell and leaves the dice clickable
        // for another roll.
        roll(6);
        assertFace(R.drawable.six);
        assertTrue(game.rd1out);
        assertAt(game.redlist.get(0), game.rd1);
        assertTrue(game.dice.isClickable());

        roll(4);
        // With only rd1 out, the four moves it without a click.
        assertMovesTo(game.redlist.get(4), game.rd1);
        assertEquals(4, game.StoreRd1CurrentPoint);
        advance(903);
        assertEquals(1, game.changeplayer);

        // Green: one piece too far on to move 5, two that can.
        game.gn1out = game.gn2out = game.gn3out = true;
        game.StoreGn1CurrentPoint = 52;
        game.StoreGn2CurrentPoint = 10;
        game.StoreGn3CurrentPoint = 20;
        roll(5);
        // gn1 at 52 plus 5 would reach 57, past the last index 56, so it is not offered; gn4 is
        // still home and a five cannot bring it out.
        assertFalse(game.gn1.isClickable());
        assertTrue(game.gn2.isClickable());
        assertTrue(game.gn3.isClickable());
        assertFalse(game.gn4.isClickable());
        game.gn3.performClick();
        assertMovesTo(game.greenlist.get(25), game.gn3);
        assertEquals(25, game.StoreGn3CurrentPoint);
        assertEquals(10, game.StoreGn2CurrentPoint);
    }

    @Test
    public void landingOnAPlainCellSendsTheOpponentHomeButNotOnAStartOrStar() throws Exception {
        game.rd1out = true;
        game.StoreRd1CurrentPoint = 8;
        // Green's 0, 2 and 8 are red's 13 (green's start), 15 and 21 (green's star).
        game.gn1out = game.gn2out = game.gn3out = true;
        game.StoreGn1CurrentPoint = 2;
        game.StoreGn2CurrentPoint = 8;
        game.StoreGn3CurrentPoint = 0;
        game.Fill2(game.gn1, game.greenlist.get(2)[0], game.greenlist.get(2)[1]);

        // Red's 13 is green's start cell, so gn3 there stays out, and with no capture the dice is
        // disabled.
        roll(5);
        assertMovesTo(game.redlist.get(13), game.rd1);
        assertTrue(game.gn3out);
        assertFalse(game.dice.isClickable());

        // From 13 a two reaches 15, a plain cell holding gn1: it is sent home, its index resets to
        // 0, and the dice stays clickable for a bonus roll.
        roll(2);
        assertMovesTo(game.redlist.get(15), game.rd1);
        assertFalse(game.gn1out);
        assertEquals(0, game.StoreGn1CurrentPoint);
        assertTrue(game.dice.isClickable());

        // A six could also bring out another red piece, so rd1 is clicked; from 15 it reaches 21,
        // green's star, where gn2 is not captured.
        roll(6);
        game.rd1.performClick();
        assertMovesTo(game.redlist.get(21), game.rd1);
        assertTrue(game.gn2out);
        assertEquals(8, game.StoreGn2CurrentPoint);

        // The captured piece's view is back in its home slot only after another 500 ms on the main
        // looper.
        advance(500);
        assertAt(home(9, 0, 0), game.gn1);
    }

    @Test
    public void aChoiceOnTheBonusRollReplacesItsPendingTurnPass() throws Exception {
        // Red's 15 is green's 2: the capture there gives a bonus roll with a turn-pass of its own.
        game.rd1out = game.gn1out = true;
        game.StoreRd1CurrentPoint = 13;
        game.StoreGn1CurrentPoint = 2;
        roll(2);
        waitUntil(() -> !game.gn1out);
        long offered = SystemClock.uptimeMillis();
        roll(6);
        assertTrue(game.rd1.isClickable());
        // 8600 ms after the six's choice began, the turn is still red's, so the capture's own pass
        // did not fire; 1000 ms later the unanswered choice passes the turn.
        advanceTo(offered + 8600);
        assertEquals(0, game.changeplayer);
        advance(1000);
        assertEquals(1, game.changeplayer);
    }

    @Test
    public void aPieceChosenToComeOutEndsTheChoice() throws Exception {
        game.rd1out = true;
        game.StoreRd1CurrentPoint = 10;
        long offered = SystemClock.uptimeMillis();
        roll(6);
        // rd1 is out at 10, so the six offers a move or a new piece; bringing out rd2 ends the
        // choice, and even 9000 ms on no time-out passes the turn.
        game.rd2.performClick();
        assertAt(game.redlist.get(0), game.rd2);
        assertTrue(game.dice.isClickable());
        advanceTo(offered + 9000);
        assertEquals(0, game.changeplayer);
    }

    @Test
    public void aClosedBoardPassesNoTurns() throws Exception {
        roll(3);
        // Destroying the board after a turn-ending roll must cancel the turn pass that would
        // otherwise come after 900 ms.
        controller.pause().stop().destroy();
        advance(1000);
        assertEquals(0, game.changeplayer);
    }

    @Test
    public void aBoardClosedWhileAPieceStepsPassesNoTurns() throws Exception {
        game.rd1out = true;
        game.StoreRd1CurrentPoint = 10;
        roll(3);
        controller.pause().stop().destroy();
        // The real sleep lets the Timer thread stepping the piece run after the activity is gone,
        // before the looper is advanced.
        Thread.sleep(600);
        advance(1000);
        assertEquals(0, game.changeplayer);
    }

    @Test
    public void aPlayerWhoDoesNothingLosesTheTurn() {
        // After 10000 ms without a dice click the toast appears, and 90 ms later the turn passes
        // and the dice moves to player 1's spot.
        advance(10000);
        assertEquals("Player not response", ShadowToast.getTextOfLatestToast());
        advance(90);
        assertEquals(1, game.changeplayer);
        assertAt(game.dicelist.get(1), game.dice);
    }

    @Test
    public void theDiceRollsAfterComingBack() throws Exception {
        // The board is stopped and restarted before the first roll; the dice must still roll and
        // show its face afterwards.
        controller.pause().stop().restart().start().resume();
        roll(2);
        assertFace(R.drawable.two);
    }
}
