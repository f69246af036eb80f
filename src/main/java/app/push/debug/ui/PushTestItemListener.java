/*
 * Picking a spinner entry stores that item as the fragment's selection and copies its payload into
 * the fragment's text field.
 */
package app.push.debug.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.dj.business.push.debug.PushTestFragment;

import java.util.List;

public class PushTestItemListener implements AdapterView.OnItemSelectedListener {
    public final PushTestFragment fragment;
    public final List items;

    public PushTestItemListener(PushTestFragment this$0, List list) {
        this.fragment = this$0;
        this.items = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the given list directly, so the list must follow the adapter's order,
        // and each element must be a PushTestItem.
        PushTestFragment.setSelectedItem(this.fragment, (PushTestFragment.PushTestItem) this.items.get(position));
        PushTestFragment.getEt(this.fragment).setText(((PushTestFragment.PushTestItem) this.items.get(position)).payload);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
