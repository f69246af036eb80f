/*
 * Looks up the child component of a requested class in a view's composite, and creates and adds it
 * if it is not there.
 */
package app.ui.delegate;

import android.util.Log;
import android.view.View;

import app.rallanex.component.CompositeComponent;
import app.rallanex.component.ViewComponent;

public class DelegateHelper {
    public static <E extends ViewComponent> E getDelegate(View view, CompositeComponent parentDelegate, Class<E> clazz) {
        ViewComponent r = null;
        if (parentDelegate == null) {
            // A null composite returns null and creates nothing.
            return null;
        }
        // Matches the class exactly, so an instance of a subclass of clazz is not returned.
        for (Object delegate : parentDelegate.getChildren()) {
            if (delegate.getClass() == clazz) {
                r = (ViewComponent) delegate;
                break;
            }
        }
        if (r == null) {
            // The new instance is built with its no-argument constructor, bound to the view and
            // added, so later calls find it. If this fails, the error is logged and null is
            // returned.
            try {
                ViewComponent created = clazz.getConstructor().newInstance();
                created.setView(view);
                r = created;
                parentDelegate.addChild(r);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DelegateHelper", "错误的调用KGUI delegate \nView:" + view.toString() + "\n request Class:" + clazz.toString());
            }
        }

        return (E) r;
    }
}
