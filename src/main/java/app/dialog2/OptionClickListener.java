/*
 * Callbacks that BottomDialog calls for a chosen option or the negative button.
 */
package app.dialog2;

public interface OptionClickListener {

	public void onOptionSelected(OptionItem item);
	
	abstract public void onCancel();
	
}
