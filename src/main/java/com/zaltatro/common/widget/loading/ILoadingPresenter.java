/*
 * Contract for a loading presenter: it receives a loading view and a timeout callback, and reports
 * whether that view is hidden.
 */
package com.zaltatro.common.widget.loading;

import com.zaltatro.dj.ui.widget.load.CommonLoadingView;

public interface ILoadingPresenter {

	void setView(CommonLoadingView view);

	void setCallback(LoadingPresenter.LoadingCallback cb);

	boolean isHidden();

}
