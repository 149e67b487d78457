/*
 * Checks the behaviour of one level at a time on n1, n2 and n10: the launcher entry, a round's
 * show-hide-tap cycle, a loss and its dialog, the final win, the advert and the back key. Each
 * test builds its own activity and moves time with Partida.pass. Its 1000 ms steps line up with
 * the phases asserted here: tiles lit, tiles hidden, "OK!" cleared, next round lit. The last group
 * pins down rules that the parameterized tests rely on: how progress moves, how play again
 * restarts the count, and when taps count.
 */
package company.dan.john.padsmemoryprueba;

import static company.dan.john.padsmemoryprueba.Partida.clearRound;
import static company.dan.john.padsmemoryprueba.Partida.dialog;
import static company.dan.john.padsmemoryprueba.Partida.dialogShowing;
import static company.dan.john.padsmemoryprueba.Partida.expectExit;
import static company.dan.john.padsmemoryprueba.Partida.face;
import static company.dan.john.padsmemoryprueba.Partida.firstNotIn;
import static company.dan.john.padsmemoryprueba.Partida.pass;
import static company.dan.john.padsmemoryprueba.Partida.press;
import static company.dan.john.padsmemoryprueba.Partida.progress;
import static company.dan.john.padsmemoryprueba.Partida.saveProgress;
import static company.dan.john.padsmemoryprueba.Partida.tile;
import static company.dan.john.padsmemoryprueba.Partida.tilesShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JuegoTest {

    /**
     * Calls clearRound the given number of times, so it returns 1000 ms after the last round's
     * taps, before the next round lights.
     */
    private static void winAllRounds(Activity game, int lit, int litPerRound, int rounds) {
        for (int round = 0; round < rounds; round++) {
            clearRound(game, lit, litPerRound);
        }
    }

    @Test
    public void theLauncherOpensN1WithItsGrid() throws Exception {
        // The query is limited to the app's own package, so exactly one match must come back and
        // it must be n1.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        assertEquals(n1.class.getName(), found.get(0).activityInfo.name);

        // The found class is started by name with the same launcher intent, as the launcher itself
        // would open it.
        Activity game = Robolectric.buildActivity(
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        assertEquals(15, tilesShowing(game, R.drawable.b3_1).size());
        assertNotNull(game.findViewById(R.id.ok));
    }

    @Test
    public void aRoundShowsTheLitTilesHidesThemAndClearsOnTheirTaps() {
        n1 game = Robolectric.buildActivity(n1.class).setup().get();
        TextView ok = game.findViewById(R.id.ok);

        // One second in, n1 lights 3 tiles on b3_2 while the other 12 stay on b3_1.
        pass(1000);
        List<Integer> lit = tilesShowing(game, R.drawable.b3_2);
        assertEquals(3, lit.size());
        assertEquals(12, tilesShowing(game, R.drawable.b3_1).size());
        assertTrue(shadowOf(game.sonido_mostrar).wasResourcePlayed(R.raw.sonido_mostrar));

        // One more second hides the lit tiles again; only from here on do taps count.
        pass(1000);
        assertEquals(15, tilesShowing(game, R.drawable.b3_1).size());

        tile(game, lit.get(0)).performClick();
        assertEquals(R.drawable.b3_2, face(game, lit.get(0)));
        assertTrue(shadowOf(game.sonido_click).wasResourcePlayed(R.raw.sonido_click));
        tile(game, lit.get(1)).performClick();
        // Two of three taps give no "OK!"; the third clears the round and turns every tile
        // invisible.
        assertEquals("", ok.getText().toString());
        tile(game, lit.get(2)).performClick();
        assertEquals("OK!", ok.getText().toString());
        assertEquals(15, tilesShowing(game, R.drawable.invisible).size());
        assertTrue(shadowOf(game.sonido_bien).wasResourcePlayed(R.raw.sonido_bien));

        // The "OK!" goes after one second and the next round lights after another. From the start
        // of one round to the lights of the next therefore takes 4000 ms.
        pass(1000);
        assertEquals("", ok.getText().toString());
        pass(1000);
        assertEquals(3, tilesShowing(game, R.drawable.b3_2).size());
    }

    @Test
    public void aWrongTapLosesAndTheDialogRestartsOrCloses() {
        n1 game = Robolectric.buildActivity(n1.class).setup().get();
        pass(1000);
        // Picks the lowest-numbered tile that is not lit: 0, unless tile 0 is lit.
        int unlit = firstNotIn(tilesShowing(game, R.drawable.b3_2));
        pass(1000);

        // A tap on an unlit tile marks it im_perdido, plays the negative sound and opens a dialog
        // that cannot be cancelled, so the player must choose a button.
        tile(game, unlit).performClick();
        assertEquals(R.drawable.im_perdido, face(game, unlit));
        assertTrue(shadowOf(game.sonido_negativo).wasResourcePlayed(R.raw.sonido_negativo));
        assertEquals("You have not won", shadowOf(dialog()).getTitle().toString());
        assertFalse(shadowOf(dialog()).isCancelable());

        // The positive button restarts the level: a second later, 3 new tiles are lit.
        press(AlertDialog.BUTTON_POSITIVE);
        pass(1000);
        List<Integer> lit = tilesShowing(game, R.drawable.b3_2);
        assertEquals(3, lit.size());
        unlit = firstNotIn(lit);
        pass(1000);

        tile(game, unlit).performClick();
        // After a second loss, the negative button finishes the activity.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void winningN10WinsTheGameAndCloseEndsTheApp() {
        n10 game = Robolectric.buildActivity(n10.class).setup().get();
        assertEquals(15, tilesShowing(game, R.drawable.b7_1).size());
        // n10 needs 15 rounds of 12 lit tiles. A saved 10 stays 10 after the win, and the dialog
        // takes the tienes_buena_memoria title instead of "Very good!".
        saveProgress(game, 10);
        winAllRounds(game, R.drawable.b7_2, 12, 15);

        assertEquals(game.getString(R.string.tienes_buena_memoria),
                shadowOf(dialog()).getTitle().toString());
        assertEquals(10, progress(game));
        // Here the positive button ends the process through System.exit, which expectExit
        // intercepts.
        expectExit(() -> press(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void aWonLevelShowsItsLoadedAdvert() {
        n2 game = Robolectric.buildActivity(n2.class).setup().get();
        // n2 needs 5 rounds of 4 lit tiles to win.
        winAllRounds(game, R.drawable.b2_2, 4, 5);

        assertTrue(dialogShowing());
        // The InterstitialAd class in this build logs one line under this tag each time it shows
        // and then clears its loaded flag. Exactly one entry therefore means one advert shown, for
        // the ad unit id in R.string.id_publi.
        List<ShadowLog.LogItem> shown = ShadowLog.getLogsForTag("InterstitialAd");
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).msg.contains(game.getString(R.string.id_publi)));
    }

    @Test
    public void theBackButtonEndsTheApp() {
        n1 game = Robolectric.buildActivity(n1.class).setup().get();
        // Both press and release are sent, as a real key would send them.
        expectExit(() -> {
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        });
        assertTrue(game.isFinishing());
    }

    // The rules that the jobs rest on.

    @Test
    public void progressMovesOnOnlyFromTheLevelsOwnValue() {
        n1 game = Robolectric.buildActivity(n1.class).setup().get();
        // A saved 4 is above n1's own number 1, so the win leaves it at 4: only a value equal to
        // the level moves on.
        saveProgress(game, 4);
        winAllRounds(game, R.drawable.b3_2, 3, 5);

        assertTrue(dialogShowing());
        assertEquals(4, progress(game));
    }

    @Test
    public void playAgainAfterAWinStartsTheLevelFromItsFirstRound() {
        n1 game = Robolectric.buildActivity(n1.class).setup().get();
        winAllRounds(game, R.drawable.b3_2, 3, 5);
        AlertDialog won = dialog();
        // After a win, the negative button plays the level again and closes the dialog.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(won.isShowing());

        // Four rounds after the replay give no dialog and the fifth does. The count therefore
        // started again at round one rather than carrying on from the earlier 5.
        winAllRounds(game, R.drawable.b3_2, 3, 4);
        assertFalse(dialogShowing());
        clearRound(game, R.drawable.b3_2, 3);
        assertTrue(dialogShowing());
    }

    @Test
    public void aTileCountsOnceAndOnlyAfterTheTilesHide() {
        n1 game = Robolectric.buildActivity(n1.class).setup().get();
        TextView ok = game.findViewById(R.id.ok);
        // After one cleared round, the next second lights the tiles of round two.
        clearRound(game, R.drawable.b3_2, 3);

        pass(1000);
        List<Integer> lit = tilesShowing(game, R.drawable.b3_2);
        // Taps while the tiles are lit neither lose, even on unlit tiles, nor count toward the
        // round.
        for (int i = 0; i < 15; i++) {
            tile(game, i).performClick();
        }
        assertFalse(dialogShowing());
        assertEquals("", ok.getText().toString());

        pass(1000);
        // The repeated tap on lit.get(0) counts only once: after it and lit.get(1), there is still
        // no "OK!".
        tile(game, lit.get(0)).performClick();
        tile(game, lit.get(0)).performClick();
        tile(game, lit.get(1)).performClick();
        assertEquals("", ok.getText().toString());
        tile(game, lit.get(2)).performClick();
        assertEquals("OK!", ok.getText().toString());
        // This is round two of five, so clearing it shows "OK!" without a win.
        assertFalse(dialogShowing());
    }
}
