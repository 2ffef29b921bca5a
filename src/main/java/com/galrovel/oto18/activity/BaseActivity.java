package com.galrovel.oto18.activity;

import android.app.Activity;

/**
 * Common superclass of the app's screens. It adds nothing to Activity; the subclasses call only
 * Activity's own lifecycle methods through super.
 */
public class BaseActivity extends Activity {
}
