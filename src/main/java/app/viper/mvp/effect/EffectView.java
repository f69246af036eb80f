/*
 * Receives the effect list and the index of a changed entry from the presenter.
 */
package app.viper.mvp.effect;

import com.zaltatro.common.eq.entity.ViperOfficialEffect;

import java.util.List;

public interface EffectView {

    void showEffects(List<ViperOfficialEffect> effects);

    /**
     * 更新特效状态
     */
    void showActiveIndex(int index);
}
