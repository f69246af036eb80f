/*
 * Turns item text into recycled TextViews for a wheel view: getItem checks the index against
 * getItemsCount, reuses convertView when it is a TextView or builds a new one, sets the text and
 * then restyles the view through configureTextView. Empty rows get the same styling, then a
 * transparent color, so they keep an item's size but show nothing.
 */
package app.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter whose items are text views showing {@link #getItemText(int)}; subclasses may
 * style the text views in {@link #configureTextView(TextView)}.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
    public static final int DEFAULT_TEXT_SIZE_SP = 24;

    public final Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    /**
     * Observers added and removed by the wheel; a duplicate registration is kept twice, and each
     * remove drops one occurrence.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** @return the text of item index */
    public abstract CharSequence getItemText(int index);

    /**
     * Takes effect at the next bind, because configureTextView reads it every time; views already
     * on screen keep their old color until rebound.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Styles an item's text view; called each time an item is bound. */
    public void configureTextView(TextView textView) {
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
        textView.setLines(1);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null rather than a view, e.g. index 5 when getItemsCount is 5.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
        textView.setText(getItemText(index));
        // Styling runs on every bind, after setText, so a recycled view still holding an empty
        // row's transparent color gets textColor back.
        configureTextView(textView);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : newTextView();
        textView.setText("");
        configureTextView(textView);
        // Must come after configureTextView, which would otherwise restore textColor.
        textView.setTextColor(Color.TRANSPARENT);
        return textView;
    }

    private TextView newTextView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
