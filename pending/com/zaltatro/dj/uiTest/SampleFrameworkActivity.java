/*
 * Hosts the sample UI framework. The activity owns a lazily created FrameworkContentView and a
 * MenuPageProvider that manages the fragment stack, container, menu and saved state. onCreate must
 * run before the key, configuration and save handlers, since they all use the manager. Key events
 * go to the manager first and reach the default handling only when it declines them. Errors
 * reported through onExp are only logged.
 */
package com.zaltatro.dj.uiTest;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentContainer;
import android.support.v4.app.KGFragmentExpHandler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.widget.base.WaterFallCompat;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.sample.ui.MenuPageProvider;
import app.sample.ui.SampleLifeCycleLogger;
import ui.animator.compat.FragmentViewFactory;
import app.ui.fragment.CompositeFragmentFactory;

public class SampleFrameworkActivity extends KGFragmentActivity implements
    KGFragmentExpHandler.OnFragmentExpListener {

    public FrameworkContentView contentView = null;
    public MenuPageProvider manager;
    public SampleLifeCycleLogger callback;

    public void setFrameworkFlag(boolean enable) {
        manager.setFrameworkEnabled(enable);
    }

    @Override
    public FragmentContainer getContainer() {
        return manager.getContainer();
    }

    /**
     * Created on the first call and reused afterwards, so onCreate and getMenuCard4 share one
     * instance.
     */
    public FrameworkContentView getContentView() {
        if (contentView == null) {
            contentView = new FrameworkContentView(this);
        }
        return contentView;
    }

    public MenuPageProvider getManager() {
        return manager;
    }

    public MenuCard getMenuCard4() {
        FrameworkContentView contentView = getContentView();
        return contentView.getMenuCard();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WaterFallCompat.updateWaterfallInsets(getWindow());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the manager's stack holds no fragments, a configuration change turns the framework
        // flag back on.
        if (manager.getStackSize() == 0) {
            setFrameworkFlag(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup receives the menu card of the view installed here, because getContentView returns
        // the same instance both times.
        setContentView(getContentView());
        manager = new MenuPageProvider(this);
        manager.setup(getMenuCard4(), savedInstanceState);
        CompositeFragmentFactory.getInstance().addFactory(FragmentViewFactory.getInstance());
        this.getManager().showPage(new MainFragment(), savedInstanceState);
        callback = new SampleLifeCycleLogger();
        manager.addLifecycleListener(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // manager stays null if onCreate never assigned it; the logger added in onCreate is
        // removed here.
        if (manager != null) {
            manager.removeListener(callback);
        }
    }

    @Override
    public void onExp(Exception ex) {
        Log.e("SampleFrameworkActivity", Log.getStackTraceString(ex));
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * lands far outside the 2000 ms window.
     */
    public long lastBackPressTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the manager is not interactive, key downs skip it and the double-press logic
        // entirely.
        if (!manager.isInteractive()) {
            return super.onKeyDown(keyCode, event);
        }

        boolean consumed = manager.dispatchKeyDown(keyCode, event);
        if (consumed) {
            return true;
        }
        // Only the back key counts here when the manager leaves it unconsumed. On page 1 with the
        // menu closed, the first press shows a toast, and a second within 2000 ms leaves to the
        // home screen. Example: a press at t=10000 then 11500 exits (1500 < 2000); a press at
        // 12500 instead shows the toast again and restarts the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && !manager.isMenuOpen() && manager.getCurrentPage() == 1) {
            long currentPressTime = System.currentTimeMillis();
            // A held key sends repeat events with a count above 0. Those events fall to the else
            // branch, which shows the toast and restarts the timer instead of exiting.
            if (currentPressTime - lastBackPressTime < 2000
                && event.getRepeatCount() == 0) {
                try {
                    // A NullPointerException thrown here is swallowed, and the press is still
                    // reported as consumed.
                    this.moveTaskToBack(true);
                } catch (NullPointerException ignored) {
                }
            } else {
                Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentPressTime;
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        // Unlike onKeyDown, the long-press, multiple and up handlers offer the event to the
        // manager without checking isInteractive.
        boolean consumed = manager.dispatchKeyLongPress(keyCode, event);
        if (consumed) {
            return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        boolean consumed = manager.dispatchKeyMultiple(keyCode, repeatCount, event);
        if (consumed) {
            return true;
        }

        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consumed = manager.dispatchKeyUp(keyCode, event);
        if (consumed) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Everything the base class wrote is dropped, leaving only what the manager saves. Any
            // exception while saving is printed and then ignored.
            outState.clear();
            manager.saveState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
