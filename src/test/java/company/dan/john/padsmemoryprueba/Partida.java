/*
 * Plays a level through its views. Tiles are found by index in TILES, read by the drawable they
 * were created from, and tapped with performClick. Time moves only through pass, which runs the
 * main looper's delayed tasks, so each helper leaves the level at a known phase. Progress is read
 * and written in the shared preferences entry where a win stores the level reached. expectExit
 * turns a System.exit into an outcome a test can check.
 */
package company.dan.john.padsmemoryprueba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageButton;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

/** Drives a level as a player would: waits on the level's timers, reads the tiles, taps them. */
final class Partida {

    /**
     * Index i in the helpers is a position in this array, from 0 to 14: tile 0 is imageButton and
     * tile 14 is imageButton15.
     */
    static final int[] TILES = {R.id.imageButton, R.id.imageButton2, R.id.imageButton3,
            R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7,
            R.id.imageButton8, R.id.imageButton9, R.id.imageButton10, R.id.imageButton11,
            R.id.imageButton12, R.id.imageButton13, R.id.imageButton14, R.id.imageButton15};

    private Partida() {
    }

    static ImageButton tile(Activity level, int i) {
        return (ImageButton) level.findViewById(TILES[i]);
    }

    /** The drawable resource that tile i shows now. */
    static int face(Activity level, int i) {
        // Robolectric's drawable shadow keeps the resource id a drawable was loaded from, which
        // lets a tile's face be compared with R.drawable values.
        return shadowOf(tile(level, i).getBackground()).getCreatedFromResId();
    }

    static List<Integer> tilesShowing(Activity level, int drawable) {
        // Indices come back in ascending order, for example [2, 7, 11] for three lit tiles.
        List<Integer> found = new ArrayList<>();
        for (int i = 0; i < TILES.length; i++) {
            if (face(level, i) == drawable) {
                found.add(i);
            }
        }
        return found;
    }

    /** The first tile that is not in the list. */
    static int firstNotIn(List<Integer> tiles) {
        // For [0, 1, 4] this returns 2; for an empty list, it returns 0.
        int i = 0;
        while (tiles.contains(i)) {
            i++;
        }
        return i;
    }

    static void pass(long millis) {
        // Advances the paused main looper's clock by millis and runs each task that falls due on
        // the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From a round's start: waits for the lit tiles, waits for them to hide, taps them all. */
    static void clearRound(Activity level, int lit, int litCount) {
        // Each of the three seconds moves the round one phase: tiles lit, tiles hidden, then the
        // "OK!" cleared after the taps. For n1, litCount is 3.
        pass(1000);
        List<Integer> shown = tilesShowing(level, lit);
        assertEquals(litCount, shown.size());
        pass(1000);
        for (int i : shown) {
            tile(level, i).performClick();
        }
        pass(1000);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static boolean dialogShowing() {
        // dialog() is null when no alert dialog has been shown yet in this test.
        return dialog() != null && dialog().isShowing();
    }

    static void press(int button) {
        // The click only posts the button's listener onto the main looper; idle() runs it so the
        // caller sees its effects.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int progress(Context context) {
        // Reads as 1 when nothing was saved.
        return context.getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE)
                .getInt("datos_niveles_trainbrain", 1);
    }

    static void saveProgress(Context context, int level) {
        context.getSharedPreferences("datos_niveles_trainbrain", Context.MODE_PRIVATE).edit()
                .putInt("datos_niveles_trainbrain", level).commit();
    }

    /** Runs the step and checks that it ends the app through System.exit, which is stopped. */
    static void expectExit(Runnable step) {
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission lets every other check pass, including the setSecurityManager
        // call in finally that puts the previous manager back. Only exit is turned into AppExit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new AppExit();
            }
        });
        try {
            step.run();
            // fail throws an AssertionError, which is not a RuntimeException, so it passes by the
            // catch below.
            fail("the app did not end");
        } catch (RuntimeException e) {
            Throwable cause = e;
            // The exit may arrive wrapped by whatever dispatched the step, so the cause chain is
            // searched for AppExit. Any other runtime failure is rethrown.
            while (cause != null && !(cause instanceof AppExit)) {
                cause = cause.getCause();
            }
            if (cause == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * A private type, so the catch can tell this exit apart from any other SecurityException.
     */
    private static final class AppExit extends SecurityException {
    }
}
