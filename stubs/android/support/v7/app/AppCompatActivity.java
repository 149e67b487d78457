/*
 * Stand-in for the support library's AppCompatActivity, which no registry that this project
 * reaches serves. The levels only call members that android.app.Activity already has.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library class.
 */
public class AppCompatActivity extends Activity {
}
