/*
 * Generic adapter in which every row inflates the same layout resource into a CommonViewHolder.
 * The list given to the constructor goes to the base class through setData, and the item count is
 * read back from getData, which gives 0 when the data is null.
 */
package app.ui.recycler;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;

import java.util.List;

public class CommonAdapter<T> extends AbstractKGRecyclerAdapter<T, CommonViewHolder> {
    public final int layoutRes;

    public CommonAdapter(@LayoutRes int layoutRes, List<T> list) {
        this.layoutRes = layoutRes;
        setData(list);
    }

    @Override
    public int getItemCount() {
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(parent.getContext(), layoutRes, parent);
    }

    public void onBindViewHolder(CommonViewHolder holder, int position) {

    }
}
