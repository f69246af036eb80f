/*
 * Callback that receives the sending OnChangeListener and a selected position.
 */
package ui.callback;

public interface OnSelectListener {

    void onSelected(OnChangeListener sender, int position);
}
