/*
 * Stands for a list-adapter library's view holder, kept under its renamed name (f.d.a.a.a.c_2):
 * a RecyclerView holder that exposes its row view and type under short names.
 */
package f.d.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class c_2 extends RecyclerView.ViewHolder {

    /** The row view. */
    public View a_4;

    public c_2(View view) {
        super(view);
        a_4 = view;
    }

    /** The view type of this row. */
    public int j() {
        return getItemViewType();
    }

    /** The position of this row as laid out. */
    public int k() {
        return getLayoutPosition();
    }
}
