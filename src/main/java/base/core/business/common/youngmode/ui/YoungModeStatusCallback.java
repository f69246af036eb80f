package base.core.business.common.youngmode.ui;

import com.zaltatro.dj.business.settings.youngmode.YouthModeData;
import com.zaltatro.dj.business.settings.youngmode.YoungModeFragment;

import f.j.d.net.bean.HttpResponse2;
import rx.functions.Action1;

/**
 * The young-mode state fetched when the page opens: a good answer is applied to the page and the
 * stored state (status 1 is on); an error answer leaves the page as it is.
 */
public class YoungModeStatusCallback implements Action1<HttpResponse2<YouthModeData>> {

    public final YoungModeFragment fragment;

    public YoungModeStatusCallback(YoungModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(HttpResponse2<YouthModeData> response) {
        if (response == null || response.hasError() || response.getData() == null) {
            return;
        }
        Integer status = response.getData().getStatus();
        fragment.applyModeState(status != null && status == 1);
    }
}
