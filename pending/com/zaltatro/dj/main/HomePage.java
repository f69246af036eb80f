/*
 * Shows the home demo page. It inflates the shared demo layout, titles its toolbar and relabels
 * two buttons. One button opens a "more" list dialog built from the fragment's menu. The other
 * runs the Retrofit sample calls. Item clicks in the dialog are routed back to onMenuItemSelected.
 */
package com.zaltatro.dj.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltatro.common.dialog8.ListMoreDialog;
import com.zaltatro.dj.R;
import com.zaltatro.dj.net.RetrofitTestSample;
import com.zaltatro.page.widget.KGToolBar;

import app.util.MenuFactory;

public class HomePage extends DJBaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dj_demo1_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindToolBar((KGToolBar) view.findViewById(R.id.dj_demo1_title)).getTitle().setText("我是首页");

        view.findViewById(R.id.dj_demo1_fragment).setOnClickListener(this);

        ((Button)view.findViewById(R.id.dj_demo1_toast)).setText("首页-打开Menu");
        view.findViewById(R.id.dj_demo1_toast).setOnClickListener(this);
        view.findViewById(R.id.dj_demo1_pop).setOnClickListener(this);
        ((Button)view.findViewById(R.id.dj_demo1_pop)).setText("首页-网络测试");
    }

    //菜单
    public Menu menu;

    /**
     * Holds the adapter only while the dialog is open; the dismiss listener sets it back to null.
     */
    public ListMoreDialog.MenuAdapter moreMenu;
    /**
     * Each call builds a fresh menu and adapter, so opening the dialog twice never reuses stale
     * items. The adapter needs the menu set before the dialog is constructed from it.
     */
    public void showMoreMenu() {
        menu = MenuFactory.createMenuForFragment(this);
        // The anonymous listener forwards both the chosen item and the clicked view, so
        // onMenuItemSelected receives the same anchor the dialog reported.
        moreMenu = new ListMoreDialog.MenuAdapter(new ListMoreDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem, View view) {
                onMenuItemSelected(menuItem, view);
            }
        });
        moreMenu.setMenu(menu);
        final ListMoreDialog moreDialog = new ListMoreDialog(getActivity(), moreMenu);
        moreDialog.setTitleText("歌曲名称");
        moreDialog.setSubTitleText("歌手介绍");
        moreDialog.show();
        // The listener is attached after show(); it only clears the adapter field when the dialog
        // closes, and the dialog keeps its own reference.
        moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                moreMenu = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler; the view id decides the action, and clicks on other
        // registered ids fall through with no effect.
        if (v.getId() == R.id.dj_demo1_toast) {
            showMoreMenu();
        } else if(v.getId() == R.id.dj_demo1_pop) {
            RetrofitTestSample.runSamples();
        }
    }

    public final void onMenuItemSelected(MenuItem menuItem, View anchor) {
    }

}
