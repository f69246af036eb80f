/*
 * Touch listener for EditText fields that routes taps to a KeyboardUtil custom keyboard instead of
 * the system one. On finger down it turns off the editor's cursor and selection handles by
 * reflection. On finger up it asks the KeyboardUtil to open the keyboard in the configured mode,
 * or only suppresses the system keyboard when this field is already the target, then forwards the
 * up event to an optional delegate.
 */
package app.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;

public class EditTouchListener implements View.OnTouchListener {
    public KeyboardUtil keyboard;
    public int keyboardType =  1;
    /**
     * Passed to showFor as its scroll position; a negative value skips scrolling.
     */
    public int offset = -1;
    public View.OnTouchListener delegate;
 
    public EditTouchListener(KeyboardUtil keyboardUtil , int keyboardType, int offset, View.OnTouchListener delegate) {
        this.keyboard = keyboardUtil;
        this.keyboardType = keyboardType;
        this.offset = offset;
        this.delegate = delegate;
    }

    /**
     * 禁用系统键盘光标
     * @param editText EditText实例
     */
    public static void disableEditorControllers(EditText editText) {
        // Reflects into TextView's editor object and clears its insertion and selection controller
        // flags, so no cursor handles appear; any failure is printed and ignored.
        try {
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(editText);
            Class<?> clazz = Class.forName("android.widget.Editor");
            Field mInsertionControllerEnabled = clazz.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabled.setAccessible(true);
            mInsertionControllerEnabled.set(editor, false);
            Field mSelectionControllerEnabled = clazz.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabled.setAccessible(true);
            mSelectionControllerEnabled.set(editor, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view is cast to EditText, so attach this listener only to EditTexts. Returning false
        // lets the field keep its own touch handling.
        if (event.getAction() == MotionEvent.ACTION_UP){
            if(keyboard != null  && keyboard.getEditText() != null && v != keyboard.getEditText()){
                keyboard.showFor((EditText) v , keyboardType,offset);
            }else if(keyboard != null && keyboard.getEditText() == null){
                keyboard.showFor((EditText) v , keyboardType,offset);
            }else if(keyboard != null ){
                keyboard.disableSystemKeyboard((EditText) v);
            }
            if(delegate != null){
                delegate.onTouch(v, event);
            }
        }else if (event.getAction() == MotionEvent.ACTION_DOWN){
            disableEditorControllers((EditText) v);
        }
        return false;
    }
}
