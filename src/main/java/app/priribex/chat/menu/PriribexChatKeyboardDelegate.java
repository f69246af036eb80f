/*
 * Drives the chat input bar: it switches between a read-only text preview, the editable field,
 * voice input and the emoji/function panel, and it reports sends and "@" mentions to an
 * InputListener. A global-layout listener on the activity content compares the visible display
 * bottom with its last value to infer the soft keyboard height. It then sizes a footer spacer to
 * that height, tells the FooterListener, and posts an IndexModel carrying the height, or 0 when
 * the keyboard is hidden. On API levels below 19, some panel switches are posted to
 * KeyboardHandler, whose thread blocks in waitForLayout until a resize pass sets layoutDone and
 * notifies the lock; it then forwards the message to the handler that touches the views.
 * onDestroyDelegate must be called to drop the layout listener and the EventBus registration.
 */
package app.priribex.chat.menu;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.app.msgchat.widget.EmoticonsEditText;
import com.zaltatro.android.app.msgchat.widget.VisibleListenerRelativeLayout;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment;
import com.zaltatro.android.priribex.widget.PriribexTransImageView;
import com.zaltatro.android.priribex.widget.PriribexTransTextView;
import com.zaltatro.common.widget.ViewTreeObserverRegister;

import de.greenrobot.event.EventBus;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.LogUtils;
import app.util.SystemUtils;
import app.core.main.base.presenter.BasePresenter;
import app.priribex.common.PririBexImageLoader;
import app.priribex.common.PririBexUtils;
import f.j.a.f.r.kuqunmodel.IndexModel;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;
import f.j.a.f.r.micstate.MicStateFlags;
import app.priribex.msg.model.MsgParams;
import app.priribex.msg.model.SenderInfo;
import app.module.priribex.chat.restrict.guard.check.ChatRestrictionGuard;
import app.priribex.ui.style.ViewStyles;
import keyboard.lifecycle.KeyboardLayoutHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class PriribexChatKeyboardDelegate extends KeyboardLayoutHelper implements View.OnClickListener, BasePresenter {
    public final String tag;
    public PririBexChatFragment chatFragment;
    public EmoticonsEditText inputEditText;
    public ArrayList<SenderInfo> atUsers;
    public FooterListener footerListener;
    public InputListener inputListener;
    public ImageView faceButton;
    public PriribexTransImageView voiceOrTextButton;
    public PriribexTransTextView voiceButton;
    public View sendButton;
    public View sendNormalButton;
    public ViewTreeObserverRegister layoutRegister;
    public ViewGroup rootContainer;
    public View contentRoot;
    /**
     * Visible display bottom seen at the last resize pass; a value of 0 selects the first
     * keyboard-height formula.
     */
    public int usableHeightPrevious;
    public boolean voiceMode;
    public boolean keyboardShown;
    public View footerKeyboardSpace;
    /**
     * Must run on a looper other than the main one, since waitForLayout throws on the main thread.
     */
    public KeyboardHandler delegateHandler;
    /**
     * Screen height recorded at the last resize pass; its gap to the current screen height gives
     * dInset.
     */
    public int contentBottomLast;
    public View normalInputLayout;
    public View bottomContainer;
    /**
     * Held and changed in place; the spacer picks up a new height through the requestLayout calls
     * after each resize pass.
     */
    public ViewGroup.LayoutParams footerKeyboardParams;
    /**
     * When false, the global-layout listener skips keyboard detection entirely.
     */
    public boolean resizeOnLayout;
    /**
     * While true, the spacer stays at 0 and the FooterListener is not told of keyboard changes;
     * enableResize clears it.
     */
    public boolean resizeSuppressed;
    public boolean isChatMode;
    /**
     * When the keyboard hides while the emotion panel shows, this makes the face icon take the
     * non-keyboard form.
     */
    public boolean keepFooterOnHide;
    public View mainFuncLayout;
    public TextView inputText;
    public boolean isMultiWindow;
    /**
     * When false, hideInputPanels leaves the soft keyboard up.
     */
    public boolean keyboardAutoHide;
    public boolean atEnabled;
    public int keyboardHeight;
    /**
     * Set by setFocusState(true) and cleared by the next resize pass; in multi-window mode only
     * such a pass can report a shown keyboard.
     */
    public boolean focusRequested;

    /**
     * Relays panel messages after the layout wait. It holds the fragment weakly, so a queued
     * message does not keep the fragment alive, and it drops messages once the fragment is gone or
     * has no view.
     */
    public static class KeyboardHandler extends Handler {
        public WeakReference<DelegateFragment> fragmentRef;
        public PriribexChatKeyboardDelegate delegate;

        public KeyboardHandler(Looper looper, DelegateFragment fragment, PriribexChatKeyboardDelegate delegate) {
            super(looper);
            this.fragmentRef = new WeakReference<>(fragment);
            this.delegate = delegate;
        }

        @Override
        public void handleMessage(Message msg) {
            DelegateFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isViewCreated()) {
                // Wait off the main thread until the pending layout pass is done, then forward.
                this.delegate.waitForLayout();
                // Re-sends with the same what code, so 1, 2 and 3 keep their meaning in handler.
                this.delegate.handler.sendEmptyMessage(msg.what);
            }

        }
    }

    public interface FooterListener {
        void onPanelVisible(boolean visible);
    }

    public interface InputListener {
        void onSend(String text, ArrayList<SenderInfo> atUsers);

        boolean isSendable();

        void onAtLimit(boolean belowLimit);
    }

    /**
     * Created with the looper of the thread that builds the delegate. Message 1 shows the soft
     * keyboard, 2 shows the panel with the keyboard icon, and 3 shows it without.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SystemUtils.showSoftInput(activity, inputEditText);
                    break;
                case 2:
                    showEmotionFuncsLayout(true);
                    break;
                case 3:
                    showEmotionFuncsLayout(false);
                    break;
            }

        }
    };
    /**
     * Guarded by lock: cleared before a deferred message is posted, set by the resize pass on API
     * below 19, and waited on by waitForLayout.
     */
    public boolean layoutDone = false;
    /**
     * Zero-length array used only as the monitor for waitForLayout and notifyLayoutDone.
     */
    public final byte[] lock;
    /**
     * Tells the next hide pass of the resize logic not to report the panel hidden, because the
     * panel is taking the keyboard's place.
     */
    public boolean skipKeyboardToggle;

    /**
     * Defaults to chat mode, where both send buttons are visible.
     */
    public PriribexChatKeyboardDelegate(PririBexChatFragment chatFragment, View rootView) {
        this(chatFragment, rootView, true);
    }

    public PriribexChatKeyboardDelegate(PririBexChatFragment fragment, View rootView, boolean isChatMode) {
        super(fragment.getActivity());
        new VisibleListenerRelativeLayout.VisibilityChangedListener() {
            @Override
            public void onChildVisibilityChanged(View subView, int visibility) {
                PriribexChatKeyboardDelegate.this.layoutDone = false;
                PriribexChatKeyboardDelegate.this.notifyLayoutDone();
            }
        };
        this.lock = new byte[0];
        this.tag = PriribexChatKeyboardDelegate.class.getSimpleName();
        this.atUsers = new ArrayList<>();
        this.voiceMode = false;
        this.resizeOnLayout = true;
        this.resizeSuppressed = false;
        this.keepFooterOnHide = false;
        this.keyboardAutoHide = true;
        this.atEnabled = true;
        this.skipKeyboardToggle = false;
        new Object() {
        };
        this.chatFragment = fragment;
        this.rootContainer = (ViewGroup)rootView;
        this.isChatMode = isChatMode;
        // Bound to a looper supplied by the fragment, because the messages it handles block in
        // waitForLayout.
        this.delegateHandler = new KeyboardHandler(fragment.createLooper(), fragment, this);
        rootView.findViewById(R.id.priribex_layoutkeyboradView);
        this.normalInputLayout = rootView.findViewById(R.id.priribex_input_layout_normal_view);
        this.mainFuncLayout = rootView.findViewById(R.id.priribex_chat_main_func_layout);
        this.inputText = (TextView)this.normalInputLayout.findViewById(R.id.priribex_chat_input_text);
        this.bottomContainer = rootView.findViewById(R.id.priribex_bottom_viewstub_container);
        this.inputText.setOnClickListener(this);
        this.footerKeyboardSpace = rootView.findViewById(R.id.footer_keyboard_space);
        // Kept so that resize passes can set the spacer's height directly.
        this.footerKeyboardParams = this.footerKeyboardSpace.getLayoutParams();
        FrameLayout contentParent = (FrameLayout)this.activity.findViewById(android.R.id.content);
        this.contentRoot = contentParent.getChildAt(0);
        this.layoutRegister = new ViewTreeObserverRegister();
        // Fires on global layout changes in the content root's tree, not only on keyboard ones;
        // possiblyResizeChildOfContent ignores passes where the visible bottom did not move.
        this.layoutRegister.register(this.contentRoot, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PriribexChatKeyboardDelegate.this.resizeOnLayout) {
                    PriribexChatKeyboardDelegate.this.possiblyResizeChildOfContent();
                }

            }
        });
        this.initViews(rootView);
        this.initLayout();
        // Baselines for the first resize pass, taken after the views are set up.
        this.usableHeightPrevious = this.getVisibleDisplayBottom();
        this.contentBottomLast = this.getScreenHeight();
        de.greenrobot.event.EventBus.getDefault().register(fragment.getActivity().getClassLoader(), KeyboardLayoutHelper.class.getName(), this);
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("torahlog PriribexChatKeyboardDelegate", "PriribexChatKeyboardDelegate --- usableHeightPrevious:" + this.usableHeightPrevious);
        }

        // isInMultiWindowMode exists from API 24; below that the flag stays false and the
        // one-sixth threshold applies.
        if (Build.VERSION.SDK_INT >= 24) {
            this.isMultiWindow = this.activity.isInMultiWindowMode();
        }

        if (!this.isMultiWindow) {
            SystemUtils.getDisplayWidth(this.getActivity());
        }

    }

    /**
     * The inputText preview and mainFuncLayout are shown one at a time. Focus or voice mode shows
     * the function layout; otherwise the preview returns with a copy of the edit text. Both
     * branches leave inputText unfocusable, so a tap reaches onClick instead of raising a keyboard
     * on it.
     */
    public void setInputFocusState(boolean focus) {
        if (focus || this.voiceMode) {
            if (this.normalInputLayout.getVisibility() == View.VISIBLE) {
                this.normalInputLayout.setVisibility(View.GONE);
                this.inputText.setFocusable(false);
                this.inputText.setFocusableInTouchMode(false);
            }

            if (this.mainFuncLayout.getVisibility() == View.GONE) {
                this.mainFuncLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.normalInputLayout.getVisibility() == View.GONE) {
                this.normalInputLayout.setVisibility(View.VISIBLE);
                this.inputText.setText(this.inputEditText.getText());
                this.inputText.setFocusable(false);
                this.inputText.setFocusableInTouchMode(false);
            }

            if (this.mainFuncLayout.getVisibility() == View.VISIBLE) {
                this.mainFuncLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Gaining focus also sets focusRequested, which the next resize pass reads in multi-window
     * mode. Losing focus makes the field unfocusable until a touch restores it.
     */
    public void setFocusState(boolean focus) {
        if (focus) {
            this.inputEditText.setFocusable(true);
            this.inputEditText.setFocusableInTouchMode(true);
            this.inputEditText.requestFocus();
            this.focusRequested = true;
        } else {
            this.inputEditText.setFocusable(false);
            this.inputEditText.setFocusableInTouchMode(false);
        }

    }

    public final void setBottomContainerVisible(boolean visible) {
        this.bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateFaceIcon(boolean keyBoard) {
        this.faceButton.setImageResource(R.drawable.priribex_chat_keyboard_icon);
        this.faceButton.setContentDescription("");
    }

    /**
     * Requests a layout of the root and tells the FooterListener that the panel is up; when
     * isKeyboard is true, the face icon is set first.
     */
    public final void showEmotionFuncsLayout(boolean isKeyboard) {
        if (LogUtils.toastEnabled) {
            LogUtils.debug(this.tag, "showEmotionFuncsLayout");
        }

        if (isKeyboard) {
            this.updateFaceIcon(false);
        }

        this.rootContainer.requestLayout();
        if (this.footerListener != null) {
            this.footerListener.onPanelVisible(true);
        }

    }

    /**
     * Hides the keyboard and switches back to the text field. On API below 19 with the keyboard
     * still up, the panel waits until layout settles: message 2 goes through KeyboardHandler, and
     * skipKeyboardToggle stops the hide pass from reporting the panel gone in the meantime.
     */
    public final void showVoiceInput(boolean showEmojiView) {
        SystemUtils.hideKeyboard(this.activity);
        this.voiceOrTextButton.setImageResource(R.drawable.priribex_chat_voice_icon);
        this.inputEditText.setVisibility(View.VISIBLE);
        this.voiceButton.setVisibility(View.GONE);
        if (SystemUtils.getSdkInt() < 19 && this.keyboardShown) {
            this.layoutDone = false;
            this.skipKeyboardToggle = true;
            this.postKeyboardMessage(2);
        } else {
            this.showEmotionFuncsLayout(showEmojiView);
        }

    }

    public final void initEditText(View view) {
        this.inputEditText = (EmoticonsEditText)view.findViewById(R.id.priribex_chat_input_edittext);
        this.inputEditText.setSelectAllOnFocus(false);
        // Tapping the field closes the bottom panel so the keyboard can take its place.
        this.inputEditText.setOnClickListener((clickedView) -> {
            this.hideBottomPanel();
        });
        this.inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Restores the focusability that setFocusState(false) removed, so the touch can
                // focus the field.
                if (!PriribexChatKeyboardDelegate.this.inputEditText.isFocused()) {
                    PriribexChatKeyboardDelegate.this.inputEditText.setFocusable(true);
                    PriribexChatKeyboardDelegate.this.inputEditText.setFocusableInTouchMode(true);
                }

                // Returning false lets the field still handle the touch itself.
                return false;
            }
        });
        this.inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                PriribexChatKeyboardDelegate.this.setFocusState(hasFocus);
                if (hasFocus) {
                    // On focus, the send buttons are refreshed only when the field holds text.
                    if (!TextUtils.isEmpty(PriribexChatKeyboardDelegate.this.inputEditText.getText().toString())) {
                        PriribexChatKeyboardDelegate.this.refreshSendButtons();
                    }

                }
            }
        });
        this.inputEditText.setOnTextChangedInterface(new EmoticonsEditText.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                keyboardHeight = start;
                // Empty text skips both mention handling and the send button refresh.
                if (!TextUtils.isEmpty(text)) {
                    PriribexChatKeyboardDelegate.this.handleAtTextChanged(text, start, before, count);
                    PriribexChatKeyboardDelegate.this.refreshSendButtons();
                }

            }
        });
        ViewStyles.setSolidBackground(this.inputEditText, 436207615, 20.0F);
    }

    public void enableResize() {
        this.resizeSuppressed = false;
    }

    /**
     * Returns 0 in multi-window mode, so any positive height change counts; otherwise returns one
     * sixth, so 1920 gives 320. The resize pass passes heightDifference here, not the full screen
     * height.
     */
    @Override
    public int getThreshold(int screenHeight) {
        return this.isMultiWindow ? 0 : screenHeight / 6;
    }

    public void setInputEnabled(boolean enabled) {
        this.inputText.setEnabled(enabled);
    }

    /**
     * Bottom edge of the window's visible display frame, read from the content root; it moves up
     * when the soft keyboard covers part of the window.
     */
    private int getVisibleDisplayBottom() {
        Rect r = new Rect();
        this.contentRoot.getWindowVisibleDisplayFrame(r);
        if (LogUtils.toastEnabled) {
            LogUtils.debug(this.tag, "r.bottom:" + r.bottom + ";r.top:" + r.top);
        }

        return r.bottom;
    }

    // Derives the soft keyboard height from the change of the visible display frame and resizes the footer space.
    public final void possiblyResizeChildOfContent() {
        int usableHeightNow = this.getVisibleDisplayBottom();
        // Passes where the visible bottom is unchanged do nothing, which filters out ordinary
        // layouts.
        if (usableHeightNow != this.usableHeightPrevious) {
            int dInset = this.getScreenHeight() - this.contentBottomLast;
            int w = this.getScreenHeight();
            this.contentBottomLast = w;
            int heightDifference = this.contentRoot.getRootView().getHeight() - this.getScreenHeight();
            int keyboardHeight;
            // Three ways to get the keyboard height. With no previous value, it is
            // heightDifference minus the current bottom. When the previous bottom is at least
            // heightDifference, it is the plain drop of the bottom. Otherwise it is that drop plus
            // the current spacer height minus dInset. Example: previous 1920, now 1100 and
            // heightDifference 120 take the second branch and give 820.
            if (this.usableHeightPrevious == 0) {
                keyboardHeight = heightDifference - usableHeightNow;
            } else if (this.usableHeightPrevious >= heightDifference) {
                keyboardHeight = this.usableHeightPrevious - usableHeightNow;
            } else {
                keyboardHeight = this.usableHeightPrevious - usableHeightNow + this.footerKeyboardParams.height - dInset;
            }

            // Outside multi-window mode every pass may detect the keyboard; in multi-window mode
            // only the first pass after setFocusState(true) can, and the flag is cleared either
            // way.
            boolean b = !this.isMultiWindow || this.focusRequested;
            this.focusRequested = false;
            // With heightDifference 120 the threshold is 20, so the 820 above counts as a shown
            // keyboard.
            if (b && keyboardHeight > this.getThreshold(heightDifference)) {
                this.keyboardShown = true;
                // From API 19 the spacer takes the keyboard height unless resizeSuppressed holds
                // it at 0; below 19 it stays 0 and an open emotion panel is closed.
                if (SystemUtils.getSdkInt() >= 19) {
                    this.footerKeyboardParams.height = this.resizeSuppressed ? 0 : keyboardHeight;
                } else {
                    if (this.isEmotionPanelShowing()) {
                        this.hideBottomPanel();
                    }

                    this.footerKeyboardParams.height = 0;
                }

                this.updateFaceIcon(true);
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(this.tag, "possiblyResizeChildOfContent 1");
                }

                // Suppressed resizes leave the panel and input state as they are.
                if (this.footerListener != null && !this.resizeSuppressed) {
                    this.footerListener.onPanelVisible(true);
                    this.setInputFocusState(true);
                }

                // Subscribers receive the derived height; the hide branch posts 0.
                EventBus.getDefault().post(new IndexModel(keyboardHeight));
            } else {
                if (LogUtils.toastEnabled) {
                    LogUtils.debug(this.tag, "possiblyResizeChildOfContent 2");
                }

                this.keyboardShown = false;
                this.footerKeyboardParams.height = 0;
                if (this.isEmotionPanelShowing() && this.keepFooterOnHide) {
                    this.updateFaceIcon(false);
                } else {
                    this.updateFaceIcon(true);
                }

                // Not reported as hidden while the emotion panel shows, while a panel switch has
                // set skipKeyboardToggle, or while resizes are suppressed.
                if (this.footerListener != null && !this.isEmotionPanelShowing() && !this.skipKeyboardToggle && !this.resizeSuppressed) {
                    this.footerListener.onPanelVisible(false);
                    this.setInputFocusState(false);
                }

                // Cleared after one hide pass, so it guards only the switch that set it.
                this.skipKeyboardToggle = false;
                EventBus.getDefault().post(new IndexModel(0));
            }

            if (LogUtils.toastEnabled) {
                LogUtils.debug(this.tag, "mFooterKeyboardSpaceParams.height:" + this.footerKeyboardParams.height);
            }

            this.contentRoot.requestLayout();
            this.footerKeyboardSpace.requestLayout();
            // Stored after use, so the next pass measures against this one.
            this.usableHeightPrevious = usableHeightNow;
            // Only below API 19 does a resize pass release threads blocked in waitForLayout.
            if (SystemUtils.getSdkInt() < 19) {
                this.layoutDone = true;
                this.notifyLayoutDone();
            }
        }

    }

    public void setBottomPanelHidden(boolean hide) {
        this.setBottomContainerVisible(!hide);
    }

    /**
     * Must run when the host goes away; otherwise the global-layout listener and the EventBus
     * subscription stay registered.
     */
    public void onDestroyDelegate() {
        if (this.layoutRegister != null) {
            this.layoutRegister.release();
        }

        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void refreshOnResume() {
        this.refreshSendButtons();
    }

    /**
     * The send button is restyled only while visible; the normal send button is always restyled.
     */
    public final void refreshSendButtons() {
        if (this.sendButton != null && this.sendButton.getVisibility() == View.VISIBLE) {
            ViewStyles.setSolidBackground(this.sendButton, PriribexThemeHelper.getBackgroundColor(this.chatFragment.getContext()), 50.0F);
        }

        ViewStyles.setSolidBackground(this.sendNormalButton, PriribexThemeHelper.getBackgroundColor(this.chatFragment.getContext()), 50.0F);
    }

    // Blocks the calling worker thread until the pending layout pass has completed.
    public void waitForLayout() {
        // The layout pass that sets layoutDone runs on the main thread, so blocking there would
        // never end; the call throws IllegalStateException instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("不能在主线程上执行");
        } else {
            if (!this.layoutDone) {
                synchronized(this.lock) {
                    // Rechecks layoutDone after every wake-up; an interrupt is logged and the wait
                    // resumes.
                    while(!this.layoutDone) {
                        try {
                            this.lock.wait();
                        } catch (InterruptedException e) {
                            LogUtils.handleException(e);
                        }
                    }
                }
            }

        }
    }

    /**
     * Wakes all waiters, which then recheck layoutDone; this method does not set the flag.
     */
    public void notifyLayoutDone() {
        synchronized(this.lock) {
            this.lock.notifyAll();
        }
    }

    public final void initViews(View rootView) {
        this.voiceOrTextButton = (PriribexTransImageView)rootView.findViewById(R.id.priribex_btn_voice_or_text);
        this.faceButton = (ImageView)rootView.findViewById(R.id.priribex_btn_face);
        this.voiceButton = (PriribexTransTextView)rootView.findViewById(R.id.priribex_btn_voice);
        this.voiceButton.setTextCanAlpha(false);
        this.sendButton = rootView.findViewById(R.id.priribex_btn_send);
        this.sendNormalButton = rootView.findViewById(R.id.priribex_btn_send_normal);
        this.faceButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.sendNormalButton.setOnClickListener(this);
        this.voiceOrTextButton.setImageResource(R.drawable.priribex_chat_voice_icon);
        // force is true, so the button setup runs even though isChatMode already holds this value.
        this.setChatMode(this.isChatMode, true);
        this.refreshSendButtons();
        this.initEditText(rootView);
        ViewStyles.setStrokedBackground(this.voiceButton, 0, 20.0F, 436207615, 2.0F);
        ViewStyles.setDimBackground(this.inputText, 20.0F);
    }

    /**
     * Drops pending messages of the same type first, so repeated requests leave only one queued.
     */
    public final void postKeyboardMessage(int messageType) {
        this.delegateHandler.removeMessages(messageType);
        this.delegateHandler.sendEmptyMessage(messageType);
    }

    public final boolean isInputShowing(boolean showEmotionFuncs) {
        return false;
    }

    public final void hideBottomPanel() {
    }

    /**
     * On API below 19 with the emotion panel up, the keyboard is shown through message 1 once
     * layout settles; otherwise it is shown right away.
     */
    public final void showInputKeyboard() {
        this.hideBottomPanel();
        if (SystemUtils.getSdkInt() < 19 && this.isEmotionPanelShowing()) {
            this.layoutDone = false;
            this.postKeyboardMessage(1);
        } else {
            SystemUtils.showSoftInput(this.activity, this.inputEditText);
        }

    }

    /**
     * The FooterListener is told of the hide here only when the keyboard is down; with the
     * keyboard up, that report is left to the resize pass that follows the keyboard closing.
     */
    public void hideInputPanels() {
        this.hideBottomPanel();
        if (this.keyboardAutoHide) {
            SystemUtils.hideKeyboardView(this.activity, this.inputEditText);
        }

        if (this.footerListener != null && !this.keyboardShown) {
            this.footerListener.onPanelVisible(false);
        }

        this.setInputFocusState(false);
    }

    public final void showTextInput() {
        this.voiceMode = false;
        this.inputEditText.setVisibility(View.VISIBLE);
        this.voiceButton.setVisibility(View.GONE);
        this.voiceOrTextButton.setImageResource(R.drawable.priribex_chat_voice_icon);
        this.setFocusState(true);
        SystemUtils.showSoftInput(this.activity, this.inputEditText);
    }

    /**
     * Also forgets all mentioned users, so a later send carries none.
     */
    public void clearInput() {
        if (this.inputEditText != null) {
            this.inputEditText.setText("");
            this.inputText.setText("");
            this.atUsers.clear();
        }

    }

    public void initLayout() {
    }

    @Override
    public void onClick(View v) {
        // Nothing is handled when requireLoginIfNeeded returns true.
        if (!PririBexUtils.requireLoginIfNeeded(this.chatFragment.getContext())) {
            int id = v.getId();
            if (id == R.id.priribex_btn_face) {
                // While ChatRestrictionGuard reports a restriction, face, voice/text and preview
                // clicks show the restriction tip instead of acting; send clicks are not checked.
                if (ChatRestrictionGuard.getInstance().isRestricted()) {
                    ChatRestrictionGuard.showRestrictedTip(this.chatFragment.getPageHost(), this.chatFragment.getGroupId(), "");
                } else {
                    this.setFocusState(true);
                    this.voiceMode = false;
                    // With the emotion panel up and no keyboard, the tap goes back to the
                    // keyboard; otherwise it swaps the keyboard for the panel.
                    if (this.isEmotionPanelShowing() && !this.keyboardShown) {
                        this.showInputKeyboard();
                    } else {
                        this.showVoiceInput(true);
                    }
                }
            } else if (id == R.id.priribex_btn_voice_or_text) {
                // Ignored when the listener reports input as not sendable; with no listener, the
                // click proceeds.
                if (this.inputListener != null && !this.inputListener.isSendable()) {
                    return;
                }

                if (ChatRestrictionGuard.getInstance().isRestricted()) {
                    ChatRestrictionGuard.showRestrictedTip(this.chatFragment.getPageHost(), this.chatFragment.getGroupId(), "");
                } else {
                    // A visible text field switches to voice only when isInputShowing(true) allows
                    // it; a hidden one switches back to text.
                    if (this.inputEditText.isShown()) {
                        if (this.isInputShowing(true)) {
                            this.voiceMode = true;
                            this.voiceOrTextButton.setImageResource(R.drawable.priribex_chat_keyboard_icon);
                            this.inputEditText.setVisibility(View.GONE);
                            this.voiceButton.setVisibility(View.VISIBLE);
                            SystemUtils.hideKeyboard(this.activity);
                            this.hideBottomPanel();
                        }
                    } else {
                        this.showTextInput();
                    }

                }
            } else if (id != R.id.priribex_btn_send && id != R.id.priribex_btn_send_normal) {
                if (id == R.id.priribex_chat_input_text) {
                    if (ChatRestrictionGuard.getInstance().isRestricted()) {
                        ChatRestrictionGuard.showRestrictedTip(this.chatFragment.getPageHost(), this.chatFragment.getGroupId(), "");
                    } else {
                        this.setInputFocusState(true);
                        this.setFocusState(true);
                        this.showInputKeyboard();
                    }
                }
            } else {
                // Sends pass the current text and the atUsers list itself, not a copy; the input
                // is not cleared here.
                StatisticsReporter.report(PageEvent.CHATROOM_SEND_MESSAGE);
                if (this.inputListener != null) {
                    this.inputListener.onSend(this.inputEditText.getText().toString(), this.atUsers);
                }

            }
        }
    }

    public void enableKeyboardAutoHide() {
        this.keyboardAutoHide = true;
    }

    /**
     * greenrobot EventBus delivers onEventMainThread events on the main thread; null events and
     * events with no flag set are ignored.
     */
    public void onEventMainThread(final MicStateFlags flags) {
        if (flags != null) {
            if (flags.isAnyFlagSet()) {
                this.onVoiceEvent();
            }

        }
    }

    public final void onVoiceEvent() {
    }

    /**
     * Calls hideInputPanels before storing the new mode. Send buttons show only in chat mode, and
     * the voice button always starts hidden.
     */
    public final void setChatMode(boolean isChatMode, boolean force) {
        if (this.isChatMode != isChatMode || force) {
            this.hideInputPanels();
            this.isChatMode = isChatMode;
            this.voiceButton.setVisibility(View.GONE);
            this.sendButton.setVisibility(this.isChatMode ? View.VISIBLE : View.GONE);
            this.sendNormalButton.setVisibility(this.isChatMode ? View.VISIBLE : View.GONE);
            this.voiceOrTextButton.setOnClickListener(this);
            this.voiceButton.setOnClickListener(this);
        }

    }

    public final boolean isEmotionPanelShowing() {
        return false;
    }

    // Handles typing an "@" (mention picker) and deleting a whole mentioned name at once.
    public final void handleAtTextChanged(String text, int start, int before, int count) {
        int keyboardSize;
        boolean atLimit;
        // Edits to text without any "@" skip both mention checks.
        if (text.contains("@")) {
            // Handles an "@" typed as one net new character. For example, "hi @" with start 3,
            // before 0 and count 1 reads substring(3, 4) as "@", reports atUsers.size() < 15 to
            // onAtLimit when atEnabled is set, and returns. With a listener set, that edit gets no
            // further handling even when atEnabled is false.
            if (count - before == 1) {
                keyboardSize = start + 1;
                if (keyboardSize <= text.length() && "@".equals(text.substring(start, keyboardSize)) && this.inputListener != null) {
                    if (this.atEnabled) {
                        atLimit = this.atUsers.size() < 15;
                        this.inputListener.onAtLimit(atLimit);
                    }

                    return;
                }
            }

            String src;
            String atContent;
            // On deletion, if the text before the cursor ends with a mentioned nickname, that user
            // and the whole name are removed. Example: deleting the space in "hi @Ann x" leaves
            // "hi @Annx" with start 7. Then src "hi @Ann" ends with "Ann", so the text becomes "hi
            // @x" with the cursor at 4, before stripRtlOverride is applied.
            if (count < before) {
                src = text.substring(0, start);
                atContent = text.substring(start, text.length());
                Iterator<SenderInfo> iterator = this.atUsers.iterator();

                while(iterator.hasNext()) {
                    SenderInfo user = iterator.next();
                    String name = user.getNickname();
                    if (src.endsWith(name)) {
                        // The break right after removal keeps the iterator from stepping over a
                        // changed list, so at most one mention is removed per edit.
                        this.atUsers.remove(user);
                        String newSrc = PririBexImageLoader.stripRtlOverride(src.substring(0, src.lastIndexOf(name)));
                        atContent = PririBexImageLoader.stripRtlOverride(newSrc + atContent);
                        keyboardSize = newSrc.length();
                        this.inputEditText.setText(atContent);
                        this.setInputSelection(keyboardSize);
                        break;
                    }
                }
            }
        }

    }

    public final void setInputSelection(int index) {
        this.inputEditText.setSelection(index);
    }

    public void setFooterListener(FooterListener listener) {
        this.footerListener = listener;
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Null params are ignored. Otherwise, when the bar is in voice mode and isInputShowing(false)
     * is false, it restores the text field, the voice icon and the preview.
     */
    public void onPanelChanged(MsgParams params, boolean show) {
        if (params != null) {
            if (this.voiceMode && !this.isInputShowing(false)) {
                this.voiceMode = false;
                this.inputEditText.setVisibility(View.VISIBLE);
                this.voiceButton.setVisibility(View.GONE);
                this.voiceOrTextButton.setImageResource(R.drawable.priribex_chat_voice_icon);
                this.setInputFocusState(false);
            }

        }
    }
}
