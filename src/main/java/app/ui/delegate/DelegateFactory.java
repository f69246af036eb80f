/*
 * Builds the composite component for a view from its styled attributes. obtainAttributes reads the
 * KGUIView attribute set. buildDelegate adds every component that the component factory creates
 * from those attributes. It then optionally adds one more instance, of the class named by the
 * skin-delegate attribute.
 */
package app.ui.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import app.rallanex.component.CompositeComponent;
import app.rallanex.factory.ComponentFactory;

import com.zaltatro.uilib.R;

import java.lang.reflect.Constructor;

public class DelegateFactory {
    public static TypedArray obtainAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleRes is 0, so defaults come only from the theme attribute defStyleAttr.
        return context.obtainStyledAttributes(attrs, R.styleable.KGUIView, defStyleAttr, 0);
    }

    public static <T extends View> CompositeComponent<T> buildDelegate(TypedArray attrs) {
        CompositeComponent<T> parentDelegate = new CompositeComponent<>();
        parentDelegate.addChildren(ComponentFactory.createComponents(attrs));
        if (attrs.hasValue(R.styleable.KGUIView_kgui_skin_delegate)) {
            String delegateClassName = attrs.getString(R.styleable.KGUIView_kgui_skin_delegate);
            PlainDelegate extendDelegate = null;
            try {
                // The named class needs a public no-argument constructor and must be a
                // PlainDelegate. Otherwise the exception is printed and the composite is returned
                // without it.
                Constructor constructor = Class.forName(delegateClassName).getConstructor();
                extendDelegate = (PlainDelegate) constructor.newInstance();
                parentDelegate.addChild(extendDelegate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parentDelegate;
    }

}
