package app.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a wheel view.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * @param convertView a recycled item view to reuse, or null
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * @return a view for the empty rows before the first and after the last item of a wheel that
     * does not wrap around
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
