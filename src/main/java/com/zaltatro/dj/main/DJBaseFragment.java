/*
 * The common base for the app's DJ fragments. onAttach guarantees an arguments Bundle. The page's
 * source path is read from it: a KEY_SOURCE value wins, otherwise the parent path is joined with
 * the toolbar title. onViewCreated writes the built path back and tags the root view with it. The
 * class also supplies a lazily started worker looper, swipe-back rules for tabbed pages, and
 * access to the host's fragment stack manager.
 */
package com.zaltatro.dj.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.dj.R;

import app.util.LogUtils;
import app.util2.ValueUtils;
import app.dj.takedown.FragmentStackManager;
import app.ui.path.PathUtils;
import app.framework.api.Popup;

/**
 *  DJ Fragment基类
 */
public class DJBaseFragment extends DelegateFragment {

    //WorkerThread
    public HandlerThread looperThread;

    @Override
    public void finishPage() {
        // Precondition: getStackManager must return a manager, which needs a
        // KGDJBaseFragmentActivity host whose manager is not null.
        getStackManager().finishFragment(getPageFragment(), true);
    }

    /**
     * 页面的标题,唯一标识
     */
    public String getPageTitle2() {
        // "未知" is the fallback when there is no toolbar or title; a null title becomes an empty
        // string.
        String identify = "未知";
        if (getToolBar() != null && getToolBar().getTitle() != null) {
            identify = ValueUtils.stringOrEmpty(getToolBar().getTitle().getTitle());
        }
        return identify;
    }

    /**
     * 获取 Fo 路径
     */
    public String getSource() {
        Bundle args = getArguments();
        // getArguments is assumed non-null here because onAttach sets an empty Bundle; lookup
        // order is KEY_SOURCE, then KEY_PARENT_SOURCE joined with the page title, then "".
        if (args.containsKey("KEY_SOURCE")) {
            return args.getString("KEY_SOURCE");
        } else if (args.containsKey("KEY_PARENT_SOURCE")) {
            return PathUtils.joinPath(args.getString("KEY_PARENT_SOURCE"), getPageTitle2());
        } else {
            // A missing source only logs, and only when reporting is enabled and the page requires
            // a source; the caller still gets "".
            if (LogUtils.isReportEnabled() && isSourceRequired()) {
                LogUtils.error("Source", "----->没有KEY_SOURCE字段， fo上报字段会不正常<-------");
            }
            return "";
        }
    }

    /** The page's source path, as {@link #getSource()} gives it. */
    public String getSourcePath() {
        return getSource();
    }

    /** The page's tab pager, set by setupViewPager; null on pages without one. */
    public ViewPager swipeViewPager;

    /** Pages with tabs hand their pager here: swiping the page away is left to the pager past its first tab. */
    public void setupViewPager(ViewPager viewPager) {
        swipeViewPager = viewPager;
    }

    @Override
    public boolean canSwipeBack() {
        // Swipe-back is allowed with no pager or on the first tab. On tab 2 this returns false and
        // the swipe goes to the pager.
        return swipeViewPager == null || swipeViewPager.getCurrentItem() == 0;
    }

    /** Short form of findView, as the pages call it. */
    public <T extends View> T $(int id) {
        return findView(id);
    }

    /** Whether the page is shown to the user now (see isVisibleToUser). */
    public boolean isPageVisible() {
        return isVisibleToUser();
    }

    /**
     * 子线程执行所用
     */
    public Looper getWorkerLooper() {
        // A new thread is started on the first call, and again if the previous one has ended, for
        // example after onDestroy quit it. Its name is the concrete class name.
        if (looperThread == null || !looperThread.isAlive()) {
            looperThread = new HandlerThread(getClass().getName(), getThreadPriority());
            looperThread.start();
        }
        return looperThread.getLooper();
    }

    /**
     * 获取线程优先级
     */
    public int getThreadPriority() {
        return android.os.Process.THREAD_PRIORITY_BACKGROUND;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (looperThread != null) {
            // quit drops pending messages; handlers on this looper stop receiving work.
            looperThread.quit();
        }
    }

    @Override
    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle fragArgs, boolean makeSource,
                  boolean addToBackStack, boolean isTopMost) {
        // The call is routed through startFragmentFrom with this fragment as the origin, so the
        // new page can build its source from this one.
        startFragmentFrom(this, fragmentClass, fragArgs, makeSource, addToBackStack, isTopMost);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //init
        if(getArguments() == null){
            // An empty Bundle here lets getSource and onViewCreated call getArguments without null
            // checks.
            setArguments(new Bundle());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        String fo = getSource();
        // An empty source is logged as "空" so the debug line always shows a value.
        if (TextUtils.isEmpty(fo)) {
            fo = "空";
        }
        LogUtils.debug("Source", "Fo路径 :" + fo + "\t----" + this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Tag
        view.setTag(R.id.tag_fragment_root, true);

        // Without KEY_SOURCE, the path is built from the parent and the current title, then stored
        // as KEY_SOURCE. Later getSource calls return that stored value rather than recomputing
        // it.
        String pageTitle = getArguments().getString("KEY_SOURCE");
        if (pageTitle == null) {
            String sourcePath = getArguments().getString("KEY_PARENT_SOURCE");
            if (sourcePath != null) {
                pageTitle = PathUtils.joinPath(sourcePath, getPageTitle2());
                //加上本页面的标识构成路径
                getArguments().putString("KEY_SOURCE", pageTitle);
                view.setTag(R.id.tag_fragment_fo, pageTitle);
            } else {
                if (isSourceRequired() && LogUtils.isReportEnabled()) {
                    LogUtils.error("Source", "----->请指定页面的Identify，否则页面上报的路径会不对<-------");
                }
            }
        } else {
            // Here KEY_SOURCE exists, so getSource returns it unchanged.
            view.setTag(R.id.tag_fragment_fo, getSource());
        }
    }

    @Override
    public FragmentStackManager getStackManager() {
        // The result is null unless the host is a KGDJBaseFragmentActivity whose manager is not
        // null; the instanceof test also filters out a null manager.
        FragmentStackManager stackManager = null;
        AbsBaseActivity activity = getHostActivity();
        if (activity instanceof KGDJBaseFragmentActivity) {
            FragmentStackManager fragmentManager = ((KGDJBaseFragmentActivity) activity).getFragmentStackManager();
            if (fragmentManager instanceof FragmentStackManager) {
                stackManager = fragmentManager;
            }
        }
        return stackManager;
    }

    /**
     * The host MainActivity, or null when the page is hosted elsewhere (or detached).
     */
    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    @Override
    public int getLaunchMode() {
        return 2;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onPopupLayout(Popup popup) {
        super.onPopupLayout(popup);

        // Only pages with a title bar act here: the bounds bottom is pushed down by the title
        // height, then the popup is dismissed.
        if (this.hasTitleBar()) {
            Rect rect = popup.getBounds();
            rect.bottom = (int) (rect.bottom + getResources().getDimension(R.dimen.kgb_titleheight));
            popup.dismiss();
        }

    }

    /** A view laid over the page (a panel): the page's swipe-back leaves touches on it alone. */
    public void addOverlayView(View view) {
        // Does nothing when the view is null, the page has no view yet, or the page is not inside
        // a FragmentViewBase.
        View page = getView();
        if (view == null || page == null || !(page.getParent() instanceof FragmentViewBase)) {
            return;
        }
        FragmentViewBase container = (FragmentViewBase) page.getParent();
        // The container's existing list is reused when present. The contains check keeps a view
        // from being listed twice when added again.
        java.util.List<View> views = container.mIgnoredViews != null ? container.mIgnoredViews : new java.util.ArrayList<View>();
        if (!views.contains(view)) {
            views.add(view);
        }
        container.setIgnoredViews(views);
    }
}
