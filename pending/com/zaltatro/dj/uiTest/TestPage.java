/*
 * Test page for the UI framework. It builds a two-level navigation tree and shows a toast with the
 * class name of any item change it hears about. It wires three buttons: one toggles item 2's
 * visibility, one shows a counting toast and one opens a sample menu popup.
 */
package com.zaltatro.dj.uiTest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.dj.R;

import app.framework.api.ViewSource;
import app.framework.api.PageHost;
import app.framework.api.PageItem;
import app.framework.api.PageScreen;
import app.framework.api.Popup;
import app.sample.ui.SampleMenuItemHolder;

public class TestPage extends SampleBaseFragment implements View.OnClickListener, PageItem.ItemListener {

    /**
     * Post-incremented on each click of the second button, so the first toast shows 1, the next
     * shows 2, and so on.
     */
    public int clickCount = 1;

    @Override
    public void onHelperReady(PageScreen helper) {
        helper.getTitle().setTitle("UI框架测试页面");

        // Item 10000 must be added here before the next line finds it and builds its own child
        // router with items 10001 to 10004.
        helper.getRouter().addItem(2).addChild(3).addChild(4).addChild(10000).setItemListener(this);

        helper.getRouter().findItem(10000).getRouter().addItem(10001).addChild(10002).addChild(10003)
            .addChild(10004).setItemListener(this);

    }

    @Override
    public void onAreaChanged(ViewSource itemArea) { }

    @Override
    public void onItemChanged(PageItem pageItem) {
        // The toast shows the item's class simple name, not its id.
        getForegroundHelper().createToast(pageItem.getClass().getSimpleName())
            .show();
    }

    @Override
    public void onPresenterReady(PageHost presenter) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.test_page_fragment, container, false);
        return rootView;
    }

    @Override
    public void applyInsets(Popup popup) {
        super.applyInsets(popup);

        // The views are looked up after super.applyInsets. All three buttons share this page as
        // click handler, and onClick tells them apart by id.
        popup.getContentView().findViewById(R.id.toggle_drawer_part1).setOnClickListener(this);
        popup.getContentView().findViewById(R.id.show_page_part2).setOnClickListener(this);
        popup.getContentView().findViewById(R.id.show_page_part3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toggle_drawer_part1) {
            // 切换第一个Item的可见性
            PageItem pageItem = getNavigationHelper().getRouter().findItem(2);
            // Visibility flips on each click, so two clicks bring item 2 back to its starting
            // state.
            pageItem.setVisible(!pageItem.isVisible());
        } else if (v.getId() == R.id.show_page_part2) {
            // 弹出一个浮动提示信息
            getForegroundHelper().createToast("展示一段测试文字: " + clickCount++)
                .show();
        } else if (v.getId() == R.id.show_page_part3) {
            // 测试Menu弹出层
            new SampleMenuItemHolder(getForegroundHelper())
                .show();
        }
    }
}
