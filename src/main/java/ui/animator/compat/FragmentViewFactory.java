/*
 * Builds the fragment view that a ViewTypeAnnotation asks for, bound to the given activity.
 * Callers reach one shared instance through a nested holder class. createFragment maps the
 * annotation's viewType to a player, home or normal view.
 */
package ui.animator.compat;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.base.uiframe.FragmentViewHome;
import com.zaltatro.common.base.uiframe.FragmentViewNormal;
import com.zaltatro.common.base.uiframe.FragmentViewPlayer;

import app.ui.fragment.FragmentFactory;

public class FragmentViewFactory implements FragmentFactory {

    public FragmentViewFactory() {

    }

    /**
     * The JVM initializes this holder, and with it the instance, the first time it is used; both
     * getInstance methods return that object.
     */
    public static class FactoryHolder {
        public static final FragmentViewFactory instance = new FragmentViewFactory();

        public static FragmentViewFactory getInstance() {
            return instance;
        }
    }

    public static FragmentViewFactory getInstance() {
        return FactoryHolder.getInstance();
    }

    @Override
    public FragmentViewBase createFragment(Activity context, ViewTypeAnnotation anno, Bundle bundle) {
        FragmentViewBase fragmentView = null;
        if (null != anno) {
            switch (anno.viewType()) {
                case ViewTypeAnnotation.PLAYER:
                    fragmentView = new FragmentViewPlayer(context);
                    break;
                case ViewTypeAnnotation.HOME:
                    fragmentView = new FragmentViewHome(context);
                    break;
                case ViewTypeAnnotation.NORMAL:
                default:
                    fragmentView = new FragmentViewNormal(context);
                    break;
            }
        }

        // fragmentView is null only when the annotation is null, so this is the fallback to a
        // normal view. An unknown viewType such as 7 already reaches the default branch.
        return null == fragmentView ? new FragmentViewNormal(context) : fragmentView;
    }
}
