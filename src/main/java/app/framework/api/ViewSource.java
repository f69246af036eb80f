/*
 * Common contract so each layer's wrapped view is fetched the same way.
 */
package app.framework.api;

import android.view.View;

/**
 * 每层流容器的View来源一致性，每个流容器封装的View实现此接口
 */
public interface ViewSource {

    View getView();
}
