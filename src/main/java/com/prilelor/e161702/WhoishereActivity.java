package com.prilelor.e161702;

import android.support.v4.app.FragmentActivity;

/**
 * Who is here: the attendees and the speakers.
 */
public class WhoishereActivity extends FragmentActivity {
}
