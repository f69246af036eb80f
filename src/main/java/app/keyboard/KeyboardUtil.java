/*
 * Drives an in-app soft keyboard that replaces the system keyboard for chosen EditTexts. The
 * constructor attaches a hidden keyboard container to the given ViewGroup. showFor then suppresses
 * the system keyboard, loads the keyboard XML for the requested mode into a PpKeyBoardView and
 * shows the container, optionally scrolling a ScrollView to a given position. Key events from
 * keyActionListener edit the current target EditText, switch modes or close the panel. The mode
 * and the loaded Keyboard objects are static, so every instance shares them, while targetEditText
 * and visible track the one field being edited.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.zaltatro.common.R;
import com.zaltatro.common.useraccount.keyboard.PpKeyBoardView;
import com.zaltatro.common.widget.ViewTreeObserverRegister;

import app.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class KeyboardUtil {

    /**
     * 上下文环境
     */
    public Context context;

    /**
     * 软键盘
     */
    public PpKeyBoardView keyboardView;

    /**
     * ABC
     */
    public static Keyboard abcKeyboard;
    /**
     * 符号
     */
    public static Keyboard symbolKeyboard;
    /**
     * 数字
     */
    public static Keyboard symbolsKeyboard;
    /**
     * 当前使用软键盘
     */
    public static Keyboard activeKeyboard;

    // 当前使用的软键盘类型
    public static int keyboardMode = 1;

    /**
     * 数字
     */
    public static final int KEYBOARD_MODE_DEFAULT = 1;

    /**
     * 完成
     */
    public static final int KEYBOARD_MODE_ONBLE = 2;

    /**
     * 小数点
     */
    public static final int KEYBOARD_MODE_POINT = 3;

    /**
     * X
     */
    public static final int KEYBOARD_MODE_X = 4;

    /**
     * 下一个
     */
    public static final int KEYBOARD_MODE_NEXT = 5;

    /**
     * 大小写转换ABC
     */
    public static final int KEYBOARD_MODE_CREATE = 6;
    /**
     * 符号转换
     */
    public static final int KEYBOARD_MODE_CHANGE_FILINSH = 7;
    /**
     * 数字ABC
     */
    public static final int KEYBOARD_MODE_NUM_ABC = 8;

    /**
     * 宿主View，用于查找软键盘View
     */
    public View targetView;

    /**
     * 软键盘容器View
     */
    public View keyboardContainer;

    /**
     * 根view
     */
    public View rootView;

    public Activity activity;
    public Handler showHandler;

    /**
     * XORed into each typed character code unless shiftEnabled is true; at 0 codes pass unchanged.
     * Example: with 32, code 97 becomes 65.
     */
    public int caseMask;
    public boolean shiftEnabled;
    public ImageView closeButton;

    /**
     * 软键盘的展示状态，true，展示，false，隐藏
     */
    public boolean visible = false;
    public EditText targetEditText;
    public ScrollView scrollView;

    /**
     * Scroll target in pixels for the ScrollView; negative means no scrolling is scheduled.
     */
    public int scrollY = 0;
    public View parentView;
    /**
     * Handler created by initScrollHandler that performs the delayed scroll.
     */
    public Handler scrollHandler;
    public OnKeyActionListener actionListener;


    /**
     * 是否显示大写字母
     */
    public boolean uppercase = false;
    public OnVisibilityListener visibilityListener;

    /**
     * operType is 1 when the panel opens in openForEditText and 2 when it closes in close.
     */
    public interface OnVisibilityListener {

        /**
         * 键盘打开或关闭监听
         *
         * @param operType 类型
         * @param editText EditText
         */
        void onVisibilityChanged(int operType, EditText editText);
    }


    /**
     * key is -3 when that key closed the panel, or the keyboard view's getRightType() value 4 or 5
     * for the -4 key.
     */
    public interface OnKeyActionListener {

        /**
         * 完成事件监听，回调EditText
         *
         * @param key      按键类型
         * @param editText EditText
         */
        void onKeyAction(int key, EditText editText);
    }


    public class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            KeyboardUtil.this.close();
        }
    }

    /**
     * context must be an Activity because it is cast here; activity is assigned before
     * attachContainer because that method reads resources through it.
     */
    public KeyboardUtil(Context context, ViewGroup viewGroup, ScrollView scrollView) {
        this.context = context;
        activity = (Activity) context;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        attachContainer(viewGroup);

        initScrollHandler(viewGroup, scrollView);
    }


    public EditText getEditText() {
        return targetEditText;
    }

    /**
     * Hides any system keyboard via the container's window token, then the custom panel.
     */
    public void dismiss() {
        hideSoftInput();
        close();
    }

    /**
     * Hides without firing the visibility callback; rootView is the container itself, so it goes
     * GONE while the keyboard view only goes INVISIBLE.
     */
    public final void hidePanel() {
        this.visible = false;
        if (this.keyboardView != null && this.keyboardView.getVisibility() == View.VISIBLE) {
            this.keyboardView.setVisibility(View.INVISIBLE);
        }

        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }

    }

    /**
     * Acts only while visible, so repeated calls do nothing and closing is reported once. The
     * listener receives the field before targetEditText is cleared.
     */
    public void close() {
        if (isKeyboardShowing()) {
            if (keyboardContainer != null) {
                keyboardContainer.setVisibility(View.GONE);
            }

            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(2, targetEditText);
            }
            visible = false;
            hidePanel();
            targetEditText = null;
        }
    }

    /**
     * Asks the input method manager to hide any system keyboard attached to the container's
     * window.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keyboardContainer.getWindowToken(), 0);
    }

    /**
     * 加载软件盘布局
     */
    public final void loadKeyboardLayout() {


        // Each mode binds a keyboard view and loads a fresh Keyboard from its XML; modes 6 and 7
        // use keyboard_view_abc_sym, the others keyboard_view. Any other mode value loads nothing
        // and leaves the previous view and keyboard in place.
        if (keyboardMode == KEYBOARD_MODE_DEFAULT) {
            this.bindKeyboardView(R.id.keyboard_view);
            this.keyboardView.setPreviewEnabled(false);
            symbolsKeyboard = new Keyboard(this.context, R.xml.symbols);
            this.setActiveKeyboard(symbolsKeyboard);
        } else if (keyboardMode == KEYBOARD_MODE_ONBLE) {
            this.bindKeyboardView(R.id.keyboard_view);
            this.keyboardView.setPreviewEnabled(false);
            symbolsKeyboard = new Keyboard(this.context, R.xml.symbols_finish);
            this.setActiveKeyboard(symbolsKeyboard);
        } else if (keyboardMode == KEYBOARD_MODE_POINT) {
            this.bindKeyboardView(R.id.keyboard_view);
            this.keyboardView.setPreviewEnabled(false);
            symbolsKeyboard = new Keyboard(this.context, R.xml.symbols_point);
            this.setActiveKeyboard(symbolsKeyboard);
        } else if (keyboardMode == KEYBOARD_MODE_X) {
            this.bindKeyboardView(R.id.keyboard_view);
            this.keyboardView.setPreviewEnabled(false);
            symbolsKeyboard = new Keyboard(this.context, R.xml.symbols_x);
            this.setActiveKeyboard(symbolsKeyboard);
        } else if (KEYBOARD_MODE_NEXT == keyboardMode) {
            this.bindKeyboardView(R.id.keyboard_view);
            this.keyboardView.setPreviewEnabled(false);
            symbolsKeyboard = new Keyboard(this.context, R.xml.symbols_next);
            this.setActiveKeyboard(symbolsKeyboard);
        } else if (KEYBOARD_MODE_CREATE == keyboardMode) {
            // A new letter keyboard starts from its XML labels, so the case flag is reset to
            // match.
            uppercase = false;
            this.bindKeyboardView(R.id.keyboard_view_abc_sym);
            keyboardView.setPreviewEnabled(false);
            abcKeyboard = new Keyboard(this.context, R.xml.symbols_abc);
            this.setActiveKeyboard(abcKeyboard);
        } else if (KEYBOARD_MODE_CHANGE_FILINSH == keyboardMode) {
            this.bindKeyboardView(R.id.keyboard_view_abc_sym);
            this.keyboardView.setPreviewEnabled(false);
            symbolKeyboard = new Keyboard(this.context, R.xml.symbols_symbol);
            this.setActiveKeyboard(symbolKeyboard);
        } else if (keyboardMode == KEYBOARD_MODE_NUM_ABC) {
            this.bindKeyboardView(R.id.keyboard_view);
            keyboardView.setPreviewEnabled(false);
            symbolsKeyboard = new Keyboard(this.context, R.xml.symbols_num_abc);
            this.setActiveKeyboard(symbolsKeyboard);
        }
    }


    public boolean isKeyboardShowing() {
        return visible;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindKeyboardView(int keyboardViewId) {
        activity = (Activity) context;
        if (targetView != null) {
            keyboardView = targetView.findViewById(keyboardViewId);
        } else {
            keyboardView = activity.findViewById(keyboardViewId);
        }

        if (this.keyboardView != null) {
            this.keyboardView.setEnabled(true);
            this.keyboardView.setOnKeyboardActionListener(this.keyActionListener);
            // Consumes only move events, so drags never reach the keyboard view's own handling
            // while down and up still do.
            this.keyboardView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
                }
            });

        }
    }


    /**
     * activeKeyboard is static, so this replaces the keyboard seen by every instance; keyboardView
     * must already be bound.
     */
    public final void setActiveKeyboard(Keyboard keyboard) {
        this.activeKeyboard = keyboard;
        this.keyboardView.setKeyboard(keyboard);
    }

    /**
     * The current view is hidden first because loadKeyboardLayout may switch keyboardView to a
     * different view id, which would otherwise leave the old one showing.
     */
    public void showKeyboard() {
        if (this.keyboardView != null) {
            this.keyboardView.setVisibility(View.GONE);
        }
        this.loadKeyboardLayout();
        this.visible = true;
        this.keyboardView.setVisibility(View.VISIBLE);
    }


    /**
     * 展示EditText，并控制Scroll View滚动到合适位置
     *
     * @param editText  EditText
     * @param currScrollY scrollY 一般传入控制Scrollview滚动到EditText下方的高度，小于0表示无需滚动
     */
    public void showFor(EditText editText, int keyboardmode, int currScrollY) {
//有键盘显示且是同一个EditText且是同样键盘则不进行操作
        if (editText.equals(targetEditText) && this.isKeyboardShowing() && keyboardMode == keyboardmode) {
            return;
        }
        // keyboardMode is written before the system keyboard is suppressed and before the possibly
        // delayed open, so loadKeyboardLayout later reads this call's mode. Only the same field,
        // already visible, in the same mode returns early; a new mode on the same field reloads
        // the layout.
        keyboardMode = keyboardmode;
        this.scrollY = currScrollY;
        if (keyboardContainer != null && keyboardContainer.getVisibility() == View.VISIBLE) {
            LogUtils.debug("KeyboardUtil", "visible");
        }
        // disableSystemKeyboard returns true only when a system keyboard was active and got
        // hidden; the 400 ms delay then lets it leave before the panel opens, otherwise the panel
        // opens at once.
        if (disableSystemKeyboard(editText)) {
            showHandler = new Handler();
            showHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openOnEditText(editText);
                }
            }, 400);
        } else {
            this.openForEditText(editText);
        }

    }

    /**
     * Sizes the container to 39.1% of screen height and its top bar to 5.3%, truncated to int.
     * Example: a 2000 px tall screen gives 782 px and 106 px. Existing layout params are changed
     * in place; missing ones are created.
     */
    public void adjustLayoutHeights(LinearLayout layout) {

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        RelativeLayout rl = layout.findViewById(R.id.keyboard_view_top_rl);
        if (layoutParams == null) {
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.391f)));
        } else {
            layoutParams.height = (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.391f);
        }

        LinearLayout.LayoutParams rlParmas = (LinearLayout.LayoutParams)rl.getLayoutParams();

        if (rlParmas == null) {
            rl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.053f) ));
        } else {
            rlParmas.height = (int)(activity.getResources().getDisplayMetrics().heightPixels * 0.053f);
        }

    }
    /**
     * 显示输入法编辑器
     *
     * @param editText editText
     */
    public final void openForEditText(EditText editText) {
        // The target is set before showKeyboard so key events from the new layout edit this field.
        this.targetEditText = editText;

        if (keyboardContainer != null) {
            this.keyboardContainer.setVisibility(View.VISIBLE);
        }
        showKeyboard();
        if (this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(1, editText);
        }
        // Scrolling is scheduled only for a non-negative scrollY stored by showFor; mode switches
        // from keys pass -1 and skip it.
        if (scrollY >= 0) {
            registerLayoutListener(editText, scrollY);
        }
    }


    private void openOnEditText(EditText editText) {
        this.openForEditText(editText);
    }


    /**
     * Also makes editText the target. The result is computed before any change: true only when the
     * input method was active and hiding a system keyboard from this field's window succeeded.
     */
    public boolean disableSystemKeyboard(EditText editText) {
        targetEditText = editText;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isInputActive = imm.isActive() && imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // 在不同的sdk下 setShowSoftInputOnFocus方法, 反射动态禁用系统键盘
        String methodName = null;
        // API 16 and later call setShowSoftInputOnFocus, API 14 and 15 setSoftInputShownOnFocus,
        // both by reflection with false; older levels fall back to the TYPE_NULL input type.
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            // 4.0以下直接使用setInputType()方法回避软键盘
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> clazz = EditText.class;
            try {
                Method setShowSoftInput = clazz.getMethod(methodName, Boolean.TYPE);
                setShowSoftInput.setAccessible(true);
                setShowSoftInput.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                // A missing method also falls back to TYPE_NULL; other reflection failures are
                // only printed, leaving the field's soft input setting unchanged.
                editText.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return isInputActive;
    }

    /**
     * Shared by whichever keyboard view is bound; every key acts on the current targetEditText.
     */
    public KeyboardView.OnKeyboardActionListener keyActionListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onPress(int primaryCode) {
            // Key previews stay disabled whatever the mode or key.
            int currentKeyboardMode = keyboardMode;
            if (currentKeyboardMode == KEYBOARD_MODE_NUM_ABC || currentKeyboardMode == KEYBOARD_MODE_DEFAULT || currentKeyboardMode == KEYBOARD_MODE_POINT || currentKeyboardMode == KEYBOARD_MODE_ONBLE || currentKeyboardMode == KEYBOARD_MODE_X || currentKeyboardMode == KEYBOARD_MODE_NEXT) {
                getKeyboardView().setPreviewEnabled(false);
            } else if (primaryCode == -1 || primaryCode == -5 || primaryCode == 123123 || primaryCode == 456456 || primaryCode == 789789 || primaryCode == 32) {
                getKeyboardView().setPreviewEnabled(false);
            } else {
                getKeyboardView().setPreviewEnabled(false);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
            // After the -1 key is released, outside mode 8, previews are turned off again.
            if (keyboardMode != KEYBOARD_MODE_NUM_ABC && primaryCode == -1) {
                getKeyboardView().setPreviewEnabled(false);
            }

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Keys do nothing when no field is targeted, for example after close cleared it.
            if (getTargetEditText() == null) {
                return;
            }
            Editable editable = getTargetEditText().getText();
            int start = getTargetEditText().getSelectionStart();

            // The field is captured before close because close sets targetEditText to null.
            if (primaryCode == -3) {
                EditText closedEditText = getTargetEditText();
                close();
                if (actionListener != null) {
                    actionListener.onKeyAction(primaryCode, closedEditText);
                }
            } else if (primaryCode == -5) {
                // Deletes the one character before the selection start; at position 0 or on empty
                // text nothing changes. Example: text abc with the caret at 2 becomes ac.
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
            } else if (primaryCode == -1) {
                // Flips letter labels and codes on abcKeyboard, then sets it again so the view
                // shows the new labels.
                handleShift();
                getKeyboardView().setKeyboard(abcKeyboard);
            } else if (primaryCode == -4) {
                // getRightType() 4 closes the panel and reports 4 to actionListener; 5 reports
                // without closing; any other value does nothing.
                if (getKeyboardView().getRightType() == 4) {
                    EditText closedEditText = getTargetEditText();
                    close();
                    if (actionListener != null) {
                        actionListener.onKeyAction(getKeyboardView().getRightType(), closedEditText);
                    }
                } else if (getKeyboardView().getRightType() == 5) {
                    if (actionListener != null) {
                        actionListener.onKeyAction(getKeyboardView().getRightType(), getTargetEditText());
                    }
                }
            } else if (primaryCode != 0) {
                // These codes switch mode on the same field with scrollY -1, so no scroll is
                // scheduled; 741741 switches to mode 6 without resetting uppercase. Code 0 inserts
                // nothing.
                if (primaryCode == 123123) {
                    uppercase = false;
                    KeyboardUtil.this.showFor(KeyboardUtil.this.getTargetEditText(), KEYBOARD_MODE_NUM_ABC, -1);
                } else if (primaryCode == 456456) {
                    uppercase = false;
                    KeyboardUtil.this.showFor(KeyboardUtil.this.getTargetEditText(), KEYBOARD_MODE_CREATE, -1);
                } else if (primaryCode == 789789) {
                    uppercase = false;
                    KeyboardUtil.this.showFor(KeyboardUtil.this.getTargetEditText(), KEYBOARD_MODE_CHANGE_FILINSH, -1);
                } else if (primaryCode == 741741) {
                    KeyboardUtil.this.showFor(KeyboardUtil.this.getTargetEditText(), KEYBOARD_MODE_CREATE, -1);
                } else {
                    // Any other code is inserted as one character at the selection start, XORed
                    // with caseMask unless shiftEnabled. Example: code 97 with caseMask 32 and
                    // shift off inserts A.
                    editable.insert(start, Character.toString((char) (primaryCode ^ (shiftEnabled ? 0 : caseMask))));
                }
            }

        }

        @Override
        public void onText(CharSequence text) {
            if (getTargetEditText() == null) {
                return;
            }
            if (text != null) {
                CharSequence inputText = text;
                // With a positive caseMask only the first character is kept and XORed; otherwise
                // the whole text is inserted.
                if (caseMask > 0) {
                    if (text.length() > 0) {
                        inputText = Character.toString((char) (text.charAt(0) ^ (shiftEnabled ? 0 : caseMask)));
                    }
                }
                Editable editable = getTargetEditText().getText();
                int start = getTargetEditText().getSelectionStart();
                int end = getTargetEditText().getSelectionEnd();
                // Inserts by rebuilding the whole string around the selection start and setting it
                // back, which resets the caret; text between start and end stays in place.
                String newText = editable.subSequence(0, start) + inputText.toString() + editable.subSequence(start, editable.length());
                getTargetEditText().setText(newText);
                Editable etext = getTargetEditText().getText();
                // 最大长度，默认16
                int maxEditSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && getTargetEditText().getFilters() != null && getTargetEditText().getFilters().length > 0
                        && getTargetEditText().getFilters()[0] instanceof InputFilter.LengthFilter
                        ? ((InputFilter.LengthFilter) getTargetEditText().getFilters()[0]).getMax() : 16;
                // The caret goes one past the insert point, capped at the maximum, even when more
                // than one character was inserted. Example: start 3 with a LengthFilter of 6 gives
                // 4; start 6 gives 6. Only a LengthFilter in the first filter slot on API 21 and
                // later is read.
                Selection.setSelection(etext, Math.min(start + 1, maxEditSize));
            }
        }


        @Override
        public void swipeLeft() {

        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {

        }

    };

    private void handleShift() {
        this.toggleCase();
    }

    /**
     * Reads the case of the first alphabetic label to choose a direction, then converts every
     * alphabetic label and shifts its first code by 32, for example A at 65 becomes a at 97 when
     * going lower. It mutates the static abcKeyboard, so mode 6 must have loaded it first.
     */
    public final void toggleCase() {
        List<Keyboard.Key> keys = abcKeyboard.getKeys();
        for (Keyboard.Key key : keys) {
            if (key.label != null && key.label.length() > 0 && isAlphabetic(key.label.toString())) {
                uppercase = Character.isUpperCase(key.label.charAt(0));
                break;
            }
        }
        if (uppercase) {
            uppercase = false;
            for (Keyboard.Key key : keys) {
                if (key.label != null && isAlphabetic(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {
            uppercase = true;
            for (Keyboard.Key key : keys) {
                if (key.label != null && isAlphabetic(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }

    /**
     * True when the lowercased text is a contiguous run of the alphabet, so single letters match
     * and a label like abc also matches, while digits or symbols do not.
     */
    public final boolean isAlphabetic(String text) {
        String s = "abcdefghijklmnopqrstuvwxyz";
        return s.indexOf(text.toLowerCase()) > -1;
    }


    // 初始化输入框滚动
    public final void initScrollHandler(View parent, ScrollView _scrollview) {
        // The Handler binds to the looper of the thread calling this method.
        this.scrollView = _scrollview;
        this.parentView = parent;
        scrollHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Scrolls only if the message id still matches the current target's view id, so a
                // delayed message for a field no longer targeted is dropped.
                if (getTargetEditText() != null && msg.what == getTargetEditText().getId() && KeyboardUtil.this.getScrollView() != null) {
                    KeyboardUtil.this.getScrollView().smoothScrollTo(0, KeyboardUtil.this.getScrollY());
                }
            }

            ;
        };
    }


    public final void registerLayoutListener(final EditText editText, int _top) {
        this.scrollY = _top;
        final ViewTreeObserverRegister register = new ViewTreeObserverRegister();
        // On the next global layout of parentView a scroll message tagged with the field's id is
        // queued 500 ms later, then unregister is called on the register that added this listener.
        register.register(this.parentView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Message msg = new Message();
                msg.what = editText.getId();
                scrollHandler.sendMessageDelayed(msg, 500);
                ViewTreeObserverRegister register1 = new ViewTreeObserverRegister();
                register1.unregister();
                register.unregister();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindTouchListeners(EditText... editTexts) {
        for (EditText et : editTexts) {
            et.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                close();
                            }
                        }, 300);
                        close();
                        setTargetEditText((EditText) v);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Reuses a child with id keyboard_container or inflates the input layout, sizes it and adds it
     * to viewGroup. The container always starts GONE and also serves as rootView, so hidePanel and
     * close hide the same view.
     */
    public final void attachContainer(ViewGroup viewGroup) {
        keyboardContainer = viewGroup.findViewById(R.id.keyboard_container);
        if (keyboardContainer == null) {
            keyboardContainer = LayoutInflater.from(context).inflate(R.layout.input, null);
            adjustLayoutHeights((LinearLayout) keyboardContainer);
            viewGroup.addView(keyboardContainer);
        }
        closeButton = keyboardContainer.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new CloseClickListener());
        keyboardContainer.setVisibility(View.GONE);
        keyboardContainer.setBackgroundColor(activity.getResources().getColor(R.color.keyboard_product_list_bac));
        rootView = keyboardContainer;
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            LogUtils.debug("KeyboardUtil", "visible");
        }
    }


    private EditText getTargetEditText() {
        return targetEditText;
    }

    private EditText setTargetEditText(EditText editText) {
        this.targetEditText = editText;
        return targetEditText;
    }

    private ScrollView getScrollView() {
        return this.scrollView;
    }

    private int getScrollY() {
        return this.scrollY;
    }

    private PpKeyBoardView getKeyboardView() {
        return keyboardView;
    }

    public static Keyboard getActiveKeyboard() {
        return KeyboardUtil.activeKeyboard;
    }
}
