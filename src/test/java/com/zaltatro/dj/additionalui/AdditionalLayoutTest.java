package com.zaltatro.dj.additionalui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The layout of the bars over the pages: a view in it that has the focus when the window loses it (a dialog or the
 * notification shade opens) gives the focus up, and can take it again afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class AdditionalLayoutTest {

    @Test
    public void aViewFocusedWhenTheWindowLosesFocusCanTakeItAgain() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        AbsFrameworkActivity activity = Robolectric.buildActivity(AbsFrameworkActivity.class).setup().get();
        AdditionalLayout layout = new AdditionalLayout(activity, null);
        EditText field = new EditText(activity);
        layout.addView(field);
        activity.setContentView(layout);
        assertTrue(field.requestFocus());

        layout.onWindowFocusChanged(false);
        assertFalse(field.isFocused());

        layout.onWindowFocusChanged(true);
        assertTrue("the field can no longer take the focus", field.requestFocus());
        assertTrue(field.isFocused());
    }
}
