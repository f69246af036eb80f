/*
 * Home page of the UI sample. It inflates a layout whose button opens HomeFragment through the
 * host provider, and it registers navigation item 2 with itself as listener. Whenever item 2
 * becomes current, it turns on the host menu. It also sets the page title and hides the back
 * control.
 */
package com.zaltatro.dj.uiTest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.home.HomeFragment;

import app.framework.api.Popup;
import app.framework.api.PageItem;
import app.framework.api.PageScreen;
import ui.animator.compat.ViewTypeAnnotation;

@ViewTypeAnnotation(viewType = 2)
public class MainFragment extends SampleBaseFragment implements PageItem.ItemListener {

    public Button button;

    @Override
    public void applyInsets(Popup popup) {
        super.applyInsets(popup);

        // The button is found in the popup's content view, so this lookup must come after
        // super.applyInsets.
        button = popup.getContentView().findViewById(R.id.start_test_page);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHost().startFragment(null, HomeFragment.class, null, true, false, false,
                    false);
            }
        });
    }

    @Override
    public int getDefaultPage() {
        return 2;
    }

    @Override
    public void onHelperReady(PageScreen helper) {
        super.onHelperReady(helper);
        // Item 2 is the same id that getDefaultPage() returns and that onItemChanged() checks.
        helper.getRouter().addItem(2).setItemListener(this);

        helper.getTitle()
              .setBackVisible(false);
        helper.getTitle()
              .setTitle("UI框架样例首页");
    }

    @Override
    public void onItemChanged(PageItem pageItem) {
        // Other ids leave the menu as it is; only item 2 turns it on.
        if (pageItem.getId() == 2) {
            getHost().setMenuVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment, container, false);
    }


}
