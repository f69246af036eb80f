package app.lyric.cell.adapter;

import com.zaltatro.framework.lyric4.cell.Cell;

/**
 * Builds the cells of a lyric view, one per line; T is what one line holds.
 */
public interface CellAdapter<T> {

    int getCount();

    Cell createCell(int position);
}
