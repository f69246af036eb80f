/*
 * Pops up a list of saved login accounts read from the comma-joined LOGIN_ACCOUNT_LIST entry in
 * MMKV, letting the user pick one or delete entries. Picking reports the account through
 * AccountSelectListener and dismisses the window; deleting rewrites the stored string from the
 * remaining list and reports onListEmpty once nothing is left. The list is read only when the
 * window is built, in the three-argument constructor that the other two delegate to.
 */
package com.zaltatro.dj.ui.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.studio.autoupdate.R;
import com.zaltatro.dj.util.MMKVUtil;

import app.util.LogUtils;
import app.song.adapter.QuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectDialog extends PopupWindow {

    public AccountSelectListener selectListener;

    public AccountSelectDialog(Context context) {
        this(context, null);
    }

    public AccountSelectDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface AccountSelectListener {
        void onListEmpty();
        void onAccountSelected(String number);
    }

    public AccountSelectDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    public void setSelectListener(AccountSelectListener listener) {
        this.selectListener = listener;
    }

    public final void initContentView(Context context) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_dj_login_account_select, null);
        setContentView(rootView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        String accountListStr = MMKVUtil.INSTANCE.getString("LOGIN_ACCOUNT_LIST", "");
        final List<String> accounts = new ArrayList<>();
        LogUtils.debug("jdoe", "before delete:" +accountListStr);
        if (!accountListStr.isEmpty()) {
            // Blank pieces are skipped, so a stored value such as "a,,b," yields two accounts, a
            // and b.
            String[] list = accountListStr.split(",");
            for (String s : list) {
                if (s!= null && !s.isEmpty()) {
                    accounts.add(s);
                }
            }

        } else {
            accounts.clear();
        }

        RecyclerView accountList = getContentView().findViewById(R.id.account_list);
        final QuickAdapter adapter = new QuickAdapter<String>(R.layout.item_account, accounts) {
            @Override
            public void bindItem(QuickViewHolder p, final String item, final int position) {
                TextView number = p.findTextView(R.id.item_account_number);
                number.setText(item);
                p.findImageView(R.id.item_account_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position was captured when the row was bound; notifyDataSetChanged at
                        // the end rebinds every row so the captured positions match the shortened
                        // list again.
                        accounts.remove(position);
                        // The rebuilt string keeps a trailing comma, so deleting c from a, b, c
                        // stores "a,b,"; reading it back drops the trailing empty piece.
                        StringBuilder builder = new StringBuilder();
                        for (String account : accounts) {
                            builder.append(account).append(",");
                        }
                        LogUtils.debug("jdoe", "after delete:" +builder.toString());
                        // When the last account goes, the listener is told and the window
                        // dismissed before the store write, which then saves an empty string; with
                        // no listener the empty window stays open.
                        if(accounts.isEmpty()) {
                            if(selectListener != null) {
                                selectListener.onListEmpty();
                                dismiss();
                            }
                        }
                        MMKVUtil.INSTANCE.put("LOGIN_ACCOUNT_LIST", builder.toString());
                        notifyDataSetChanged();
                    }
                });
                p.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the empty-list case, a pick dismisses the window even without a
                        // listener.
                        if (selectListener != null) {
                            selectListener.onAccountSelected(item);
                        }
                        dismiss();
                    }
                });
            }
        };
        accountList.setAdapter(adapter);
        setOutsideTouchable(true);

    }
}
