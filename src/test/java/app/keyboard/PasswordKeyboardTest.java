/*
 * Wires PasswordFieldHelper over a plain two-field form fragment in an AbsFrameworkActivity, then
 * drives the app keyboard it binds. A tap on the password field opens the keyboard panel.
 * KeyboardView2 presses keys by label through the keyboard's action listener, looking each label
 * up on the keyboard currently shown. The typed text is traced through shift, delete and the
 * symbol and digit layouts, and the finish key hides the panel.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.scroll.PasswordFieldHelper;

/**
 * The app's own keyboard for the password field, wired as the password login page wires it
 * (PasswordFieldHelper over the page's view): a tap on the password field opens the letter
 * keyboard, its keys type into the field (shift for capitals, delete), the symbol and digit
 * keyboards switch in, and the finish key closes the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordKeyboardTest {

    /** A login page's form: phone number and password fields. */
    public static class FormPage extends Fragment {
        /**
         * Assigned in onCreateView, so they are null until the fragment's view has been created.
         */
        EditText phone;
        EditText password;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The form sits inside a FrameLayout root holding the two stacked fields.
            FrameLayout root = new FrameLayout(inflater.getContext());
            LinearLayout form = new LinearLayout(inflater.getContext());
            form.setOrientation(LinearLayout.VERTICAL);
            phone = new EditText(inflater.getContext());
            password = new EditText(inflater.getContext());
            form.addView(phone);
            form.addView(password);
            root.addView(form);
            return root;
        }
    }

    @Before
    public void setUp() {
        // The common application is built before the activity and the helper are created.
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
    }

    /**
     * A down and an up at (5, 5) in the view, the up 50 ms after the down, with both events
     * sharing the same down time.
     */
    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Returns the primary code of the first key whose label equals the given text. Keys without a
     * label are skipped, and an AssertionError is thrown when no key matches.
     */
    private static int codeOf(Keyboard keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                return key.codes[0];
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void passwordFieldTypesThroughTheAppKeyboard() {
        // setup takes the activity through create, start and resume.
        AbsFrameworkActivity activity = Robolectric.buildActivity(AbsFrameworkActivity.class).setup().get();
        FormPage page = new FormPage();
        // commitNow creates the fragment's view at once, so the fields exist before they are
        // bound.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        PasswordFieldHelper helper = new PasswordFieldHelper(page);
        // The password field is passed first and the phone field second.
        helper.bindPasswordInputs(page.password, page.phone);
        KeyboardUtil keyboard = helper.keyboardHelper;

        tap(page.password);
        // Runs the work the tap posted before the panel is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(keyboard.isKeyboardShowing());
        assertEquals(View.VISIBLE, keyboard.keyboardContainer.getVisibility());
        assertEquals(View.VISIBLE, keyboard.keyboardView.getVisibility());

        // Presses go straight to the keyboard's listener, not through touches on the view.
        KeyboardView2 keys = new KeyboardView2(keyboard);
        // Trace: "a" gives "a"; shift, then "B", gives "aB"; the delete key leaves "a"; "C" gives
        // "aC".
        keys.press("a");
        keys.press("⇧");
        keys.press("B");
        keys.press("删除");
        keys.press("C");
        assertEquals("aC", page.password.getText().toString());

        // 符 shows the symbols, where # gives "aC#"; 123 shows the digits, where 7 gives "aC#7".
        keys.press("符");
        keys.press("#");
        keys.press("123");
        keys.press("7");
        assertEquals("aC#7", page.password.getText().toString());

        // ABC switches back to the letters before 完成 is pressed, and 完成 hides the panel.
        keys.press("ABC");
        keys.press("完成");
        assertFalse(keyboard.isKeyboardShowing());
        assertEquals(View.GONE, keyboard.keyboardContainer.getVisibility());
    }

    /** Presses keys of whatever keyboard the panel shows, by their labels. */
    private static class KeyboardView2 {
        /**
         * The keyboard whose view and listener each press goes through.
         */
        final KeyboardUtil keyboard;

        KeyboardView2(KeyboardUtil keyboard) {
            this.keyboard = keyboard;
        }

        /**
         * Looks the label up on the keyboard the view shows at that moment, so after a switch key
         * the next label is found in the new layout. It then calls onPress, onKey and onRelease
         * with that code, in that order.
         */
        void press(String label) {
            int code = codeOf(keyboard.keyboardView.getKeyboard(), label);
            keyboard.keyActionListener.onPress(code);
            keyboard.keyActionListener.onKey(code, new int[]{code});
            keyboard.keyActionListener.onRelease(code);
        }
    }
}
