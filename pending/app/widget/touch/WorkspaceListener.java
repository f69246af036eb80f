/*
 * Contract for a workspace host: it receives added page views and new layout bounds, on top of
 * Workspace2.Callback.
 */
package app.widget.touch;

import android.view.ViewGroup;

import com.zaltatro.framework.widget.Workspace2;

public interface WorkspaceListener extends Workspace2.Callback {
	void addPage(ViewGroup vg) ;
	
	void setBounds(int l , int t , int r , int b);
}
