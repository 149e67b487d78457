/*
 * Runs two play-again checks on every level from n1 to n10. The rows are GanarNivelTest's plus one
 * for n10, whose next level is null because it opens none. Play again is the positive button after
 * a loss and the negative one after a win. The tests tap all 15 tiles at moments when no tap
 * should count and then check that no dialog appeared, since a counted tap on an unlit tile would
 * lose.
 */
package company.dan.john.padsmemoryprueba;

import static company.dan.john.padsmemoryprueba.Partida.clearRound;
import static company.dan.john.padsmemoryprueba.Partida.dialogShowing;
import static company.dan.john.padsmemoryprueba.Partida.firstNotIn;
import static company.dan.john.padsmemoryprueba.Partida.pass;
import static company.dan.john.padsmemoryprueba.Partida.press;
import static company.dan.john.padsmemoryprueba.Partida.tile;
import static company.dan.john.padsmemoryprueba.Partida.tilesShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

/** Jobs 4 and 5, for each of n1 to n10: Play again, after a loss and right after a win. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class JugarOtraVezTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "n{0}")
    public static Collection<Object[]> levels() {
        // The rows are copied into an ArrayList because the list from Arrays.asList cannot grow.
        List<Object[]> levels = new ArrayList<>(GanarNivelTest.levels());
        levels.add(new Object[] {10, n10.class, 12, 15, R.drawable.b7_1, R.drawable.b7_2, null});
        return levels;
    }

    private final Class<? extends Activity> levelClass;
    private final int litPerRound;
    private final int roundsToWin;
    private final int lit;

    /**
     * The constructor takes the full row shape shared with GanarNivelTest but keeps only the
     * columns these tests use.
     */
    public JugarOtraVezTest(int level, Class<? extends Activity> levelClass, int litPerRound,
            int roundsToWin, int face, int lit, Class<? extends Activity> nextLevel) {
        this.levelClass = levelClass;
        this.litPerRound = litPerRound;
        this.roundsToWin = roundsToWin;
        this.lit = lit;
    }

    private static void tapEveryTile(Activity game) {
        for (int i = 0; i < 15; i++) {
            tile(game, i).performClick();
        }
    }

    @Test
    public void afterALossNoTapCountsUntilTheNewTilesHide() {
        Activity game = Robolectric.buildActivity(levelClass).setup().get();
        pass(1000);
        List<Integer> shown = tilesShowing(game, lit);
        pass(1000);
        tile(game, firstNotIn(shown)).performClick();
        press(AlertDialog.BUTTON_POSITIVE);

        // The first 15 taps come straight after the restart, before the new tiles light. The
        // second 15 come while they are lit. Neither set may count.
        tapEveryTile(game);
        pass(1000);
        shown = tilesShowing(game, lit);
        tapEveryTile(game);
        assertFalse(dialogShowing());

        pass(1000);
        // Tapping just the lit tiles then clears the round, so the restart began an ordinary
        // round.
        for (int i : shown) {
            tile(game, i).performClick();
        }
        assertEquals("OK!", ((TextView) game.findViewById(R.id.ok)).getText().toString());
        assertFalse(dialogShowing());
    }

    @Test
    public void playAgainRightAfterAWinRunsOneRoundAtATime() {
        Activity game = Robolectric.buildActivity(levelClass).setup().get();
        // Clears every round but the last, for example 9 of n5's 10.
        for (int round = 1; round < roundsToWin; round++) {
            clearRound(game, lit, litPerRound);
        }
        // The last round is played by hand, without clearRound's final second, so the win dialog
        // is answered while the "OK!" is still up.
        pass(1000);
        List<Integer> shown = tilesShowing(game, lit);
        pass(1000);
        for (int i : shown) {
            tile(game, i).performClick();
        }
        press(AlertDialog.BUTTON_NEGATIVE);
        // Play again clears the "OK!" at once.
        assertEquals("", ((TextView) game.findViewById(R.id.ok)).getText().toString());

        // clearRound's count check sees exactly one round's worth of lit tiles. The taps that
        // follow, made before the next round lights, must not count.
        clearRound(game, lit, litPerRound);
        tapEveryTile(game);
        assertFalse(dialogShowing());
    }
}
