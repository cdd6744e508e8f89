package me.alrino.smarteach.nl;

import android.app.Activity;

/**
 * Base of every screen of the app.
 */
public class MyActivity extends Activity {
}
