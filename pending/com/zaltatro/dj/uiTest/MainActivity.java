package com.zaltatro.dj.uiTest;

import android.os.Bundle;

/**
 * Adds nothing to SampleFrameworkActivity; onCreate only delegates.
 */
public class MainActivity extends SampleFrameworkActivity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
