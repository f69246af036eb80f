/*
 * Activity that edits one profile field, chosen by the "modifyType" extra, which defaults to 1.
 * Only type 1, the nickname, gets a NicknameEditPresenter and a 12-character limit; any other type
 * finishes at once without building views. The edit box undoes growth past maxLength and shows the
 * characters left in countView. The right button submits through the presenter, while the left
 * button or goBack discards the edit. onResume focuses the box and raises the keyboard each time
 * the screen returns.
 */
package com.zaltatro.dj.business.mine.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.main.KGDJBaseFragmentActivity;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import app.framework.util.ViewUtil;
import app.user.profile.edit.NicknameEditPresenter;
import app.ui.scroll.SimpleTextWatcher;
import app.util.SystemUtils;
import app.util3.KeyboardUtil;
import app.util3.UserSession;

public class UserInfoItemEditActivity extends KGDJBaseFragmentActivity {
    public EditText editText;
    public String initialData;
    public int modifyType;
    public TextView countView;
    /**
     * This is the default limit; createHelper lowers it to 12 for nicknames before the views are
     * built.
     */
    public int maxLength = 40;
    public NicknameEditPresenter helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        Intent intent = getIntent();
        modifyType = intent.getIntExtra("modifyType", 1);
        initialData = intent.getStringExtra("data");
        // The helper must exist before initViews, which calls helper.clearFields. Returning right
        // after finish keeps initViews from running with a null helper.
        helper = createHelper(modifyType);
        if (helper == null) {
            finish();
            return;
        }
        helper.onIntentReceived(getIntent(), savedInstanceState);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // helper is null when onCreate stopped early for an unsupported type.
        if (null != helper) {
            helper.release();
        }
    }

    @Override
    public void onUserInteraction() {

        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    @Override
    public void onResume() {
        super.onResume();
        setSoftInputAdjust();
        editText.requestFocus();
        // The keyboard request is posted, so it runs on a later UI-thread pass after the focus
        // request has been handled.
        editText.post(() -> {
            InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.showSoftInput(editText, 0);
        });
    }


	public final void initViews() {
		View skinHeader = findViewById(R.id.toolbarTitle);
		if (Build.VERSION.SDK_INT >= 21) {
			skinHeader.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		ViewUtil.applyTopPadding(this, skinHeader);
		// 左返回，右确定
		findViewById(R.id.leftButton).setOnClickListener(view -> cancelEdit());
		helper.clearFields(skinHeader);

		editText = ((EditText) findViewById(R.id.editNickname));
		if (1 == modifyType) {
			// Nickname editing sets the box to 50dp, converted to pixels for this screen's
			// density.
			editText.setHeight(SystemUtils.dpToPxWithContext(this, 50f));
		}
		editText.addTextChangedListener(new SimpleTextWatcher() {

			public String previousText = initialData;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Editable strContent = editText.getText();
				int strLength = strContent.length();
				String currentText = strContent.toString();

				// Over the limit, growth is undone by restoring previousText. With maxLength 12,
				// typing a 13th character resets to the 12-character text, and that setText fires
				// this method again through the else branch. Text that shrinks while still over
				// the limit is kept, such as initial data of 15 characters cut to 14.
				if (strLength > maxLength) {

					if (currentText.length() > previousText.length()) {
						editText.setText(previousText);
						strContent = editText.getText();
					} else if (currentText.length() < previousText.length()) {
						previousText = currentText;
					}
					// Moves the cursor back to the end after the text may have been replaced.
					Selection.setSelection(strContent, strContent.length());
				} else {
					previousText = currentText;
				}
				if (countView != null) {
					// The count goes negative while kept text is over the limit, for example 12 -
					// 14 = -2.
					countView.setText(String.valueOf(maxLength - strContent.length()));
				}
			}
		});

		editText.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				editText.setSelection(editText.getText().length());
			}
		});
		// countView is looked up before setText(initialData), so the watcher fired by that call
		// fills in the counter. The null check above covers any earlier event.
		countView = (TextView) findViewById(R.id.countView);
		editText.setText(initialData);
		findViewById(R.id.rightButton).setOnClickListener(view -> submitText());
	}

    public final void setSoftInputAdjust() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void goBack() {
        cancelEdit();
    }

	public void cancelEdit() {
		editText.clearFocus();
		KeyboardUtil.INSTANCE.clearFocusAndHide(this);
		finish();
	}


    public void confirmEdit() {
        editText.clearFocus();
        // Unlike cancelEdit, this hides the keyboard but leaves the activity open.
        KeyboardUtil.INSTANCE.clearFocusAndHide(this);
    }

    /**
     * Nothing happens for other types. The text goes to the presenter as typed, and this method
     * neither closes the activity nor hides the keyboard.
     */
    public final void submitText() {
        if (1 == modifyType) {
            String nickname = editText.getText().toString();
            helper.updateNickname(nickname);
        }
    }

    public final NicknameEditPresenter createHelper(int modifyType) {
        if (1 == modifyType) {
            maxLength = 12;
            return new NicknameEditPresenter(this, UserSession.INSTANCE.getUserId());
        }
        return null;
    }
}
