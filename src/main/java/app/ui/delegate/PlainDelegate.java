/*
 * Component with no behaviour of its own. DelegateFactory casts the class named by the
 * skin-delegate attribute to this type.
 */
package app.ui.delegate;

import android.view.View;

import app.rallanex.component.BaseComponent;

public class PlainDelegate<T extends View> extends BaseComponent<T> {

    public PlainDelegate( ) {
    }
}
