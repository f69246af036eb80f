/*
 * Operations the effect screen calls on its presenter: start loading, sort the list, toggle an
 * effect and apply status events.
 */
package app.viper.mvp.effect;

import com.zaltatro.common.eq.entity.ViperOfficialEffect;
import com.zaltatro.common.eq.event.ViperStatusEvent;

import app.viper.mvp.BasePresenter;

public interface EffectPresenter extends BasePresenter {

    void sortBySortOrder();

    void toggleEffect(ViperOfficialEffect effect);

    void onStatusChanged(ViperStatusEvent event);

    void sortByDisplayOrder();
}
