package shared.core.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's content for the soft keyboard: when the visible frame shrinks by more
 * than a quarter of the root height the keyboard counts as shown, when it grows back as hidden.
 */
public class KeyboardHelper {

    public interface OnKeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public final View rootView;
    public OnKeyboardListener listener;
    public boolean keyboardShown;

    public KeyboardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                rootView.getWindowVisibleDisplayFrame(frame);
                int rootHeight = rootView.getHeight();
                int keyboardHeight = rootHeight - frame.bottom;
                boolean shown = keyboardHeight > rootHeight / 4;
                if (shown == keyboardShown) return;
                keyboardShown = shown;
                if (listener == null) return;
                if (shown) {
                    listener.onKeyboardShown(keyboardHeight);
                } else {
                    listener.onKeyboardHidden(keyboardHeight);
                }
            }
        });
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }
}
