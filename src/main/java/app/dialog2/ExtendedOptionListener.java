/*
 * Option click listener that also gets an onDismissed callback.
 */
package app.dialog2;

/**
 * 选项操作可扩展监听器
 */
public interface ExtendedOptionListener extends OptionClickListener {

	public void onDismissed();
}
