/*
 * Item decoration that spaces grid cells. Each cell's column is its position modulo spanCount, and
 * each row's horizontal spacing is split among the columns. Vertical spacing goes above every row
 * after the first, or, when includeBorder is set, above the first row and below every row.
 */
package app.ui.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public int spacing;
    public int verticalSpacing;
    public boolean includeEdge = false;
    public boolean includeBorder = false;

    public GridSpacingDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge, boolean includeBorder) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.includeBorder = includeBorder;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: the left/right insets are 30/10, 20/20 and
            // 10/30, so both outer edges and both gaps come to 30.
            outRect.left = spacing - (column * spacing) / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
        } else {
            // Same example without edges: the insets are 0/20, 10/10 and 20/0, so the outer edges
            // are 0 and each gap is still 30.
            outRect.left = (column * spacing) / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
        }

        if (includeBorder) {
            if (position < spanCount) { // top edge
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // item bottom
        } else {
            if (position >= spanCount) {
                outRect.top = verticalSpacing; // item top
            }
        }

    }
}
