/*
 * Plays each of the first nine levels to its win in a Robolectric activity and checks what the win
 * gives: the dialog, the stored progress and the hand-off to the next level's activity. Each row
 * of levels() feeds the constructor, and the Partida helpers do the waiting and tapping. Progress
 * is first set to the level's own number, because a win raises only that value.
 */
package company.dan.john.padsmemoryprueba;

import static company.dan.john.padsmemoryprueba.Partida.clearRound;
import static company.dan.john.padsmemoryprueba.Partida.dialog;
import static company.dan.john.padsmemoryprueba.Partida.dialogShowing;
import static company.dan.john.padsmemoryprueba.Partida.press;
import static company.dan.john.padsmemoryprueba.Partida.progress;
import static company.dan.john.padsmemoryprueba.Partida.saveProgress;
import static company.dan.john.padsmemoryprueba.Partida.tilesShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 5, for each of n1 to n9: win its rounds, save progress and open the next level. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GanarNivelTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "n{0}")
    public static Collection<Object[]> levels() {
        // Columns: level number, level activity, tiles lit per round, rounds to win, idle tile
        // face, lit tile face, activity the win opens. For example, n5 lights 7 tiles a round and
        // needs 10 rounds. It idles on b4_negro, lights b_color3, and then opens n6.
        return Arrays.asList(new Object[][] {
                {1, n1.class, 3, 5, R.drawable.b3_1, R.drawable.b3_2, n2.class},
                {2, n2.class, 4, 5, R.drawable.b2_1, R.drawable.b2_2, n3.class},
                {3, n3.class, 5, 5, R.drawable.b4_negro, R.drawable.b_color1, n4.class},
                {4, n4.class, 6, 5, R.drawable.b4_negro, R.drawable.b_color2, n5.class},
                {5, n5.class, 7, 10, R.drawable.b4_negro, R.drawable.b_color3, n6.class},
                {6, n6.class, 8, 10, R.drawable.b4_negro, R.drawable.b_color4, n7.class},
                {7, n7.class, 9, 10, R.drawable.b4_negro, R.drawable.b_color5, n8.class},
                {8, n8.class, 10, 10, R.drawable.b5_1, R.drawable.b5_2, n9.class},
                {9, n9.class, 11, 10, R.drawable.b6_1, R.drawable.b6_2, n10.class},
        });
    }

    private final int level;
    private final Class<? extends Activity> levelClass;
    private final int litPerRound;
    private final int roundsToWin;
    private final int face;
    private final int lit;
    private final Class<? extends Activity> nextLevel;

    public GanarNivelTest(int level, Class<? extends Activity> levelClass, int litPerRound,
            int roundsToWin, int face, int lit, Class<? extends Activity> nextLevel) {
        this.level = level;
        this.levelClass = levelClass;
        this.litPerRound = litPerRound;
        this.roundsToWin = roundsToWin;
        this.face = face;
        this.lit = lit;
        this.nextLevel = nextLevel;
    }

    @Before
    public void knowTheSounds() {
        // Robolectric's media player shadow must know about each data source it is given. This
        // answers every sound with a 200 ms length and no preparation delay, so the levels'
        // players can load and play.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    @Test
    public void winningTheRoundsSavesProgressAndOpensTheNextLevel() {
        Activity game = Robolectric.buildActivity(levelClass).setup().get();
        saveProgress(game, level);
        // All 15 tiles start on the idle face, which also shows that the level drew its grid.
        assertEquals(15, tilesShowing(game, face).size());

        for (int round = 1; round <= roundsToWin; round++) {
            // This is checked before each round, so a dialog that came one round early would fail
            // here.
            assertFalse("won before round " + round, dialogShowing());
            clearRound(game, lit, litPerRound);
        }

        assertTrue(dialogShowing());
        assertEquals("Very good!", shadowOf(dialog()).getTitle().toString());
        // The win raised the saved value by one, so n3 turns a saved 3 into 4.
        assertEquals(level + 1, progress(game));

        // Robolectric records the intent that the positive button starts instead of launching it,
        // so the started class can be read back.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(nextLevel.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }
}
