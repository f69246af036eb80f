/*
 * Keeps the effect list for the effect screen, loads and enriches it, and keeps each entry's state
 * in step with status changes. loadEffects builds a local list once and shows it; when the network
 * is available, it fetches remote data on an IO thread and, back on the main thread, merges counts
 * and URLs into the matching entries by commentId before showing the list again. toggleEffect
 * flips an entry between states 2 and 3, applies the change through EQManager and posts a
 * ViperStatusEvent. onStatusChanged updates matching entries from such events and passes the
 * changed index, or -1, to view.showActiveIndex. The sort and update methods work on the list that
 * start() fills.
 */
package app.viper.mvp.effect;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.eq.entity.ViperCurrAttribute;
import com.zaltatro.common.eq.entity.ViperOfficialEffect;
import com.zaltatro.common.eq.event.ViperStatusEvent;

import de.greenrobot.event.EventBus;

import app.orientation.CacheResult;
import app.orientation.EQManager;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.viper.cache.ViperEffectRepository;
import app.viper.cache.ViperEffectRepository.ViperEffectResponse.EffectData;
import app.viper.event.PrivilegeRequiredEvent;
import app.viper.ui.ViperEffectUtils;


import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EffectPresenterImpl implements EffectPresenter {

    /**
     * Stays null until loadEffects runs; after that it is reused without another fetch, and its
     * entries are changed in place by the update methods.
     */
    public List<ViperOfficialEffect> effects;
    public EffectView view;

    public EffectPresenterImpl(EffectView view) {
        this.view = view;
    }

    @Override
    public void start() {
        this.loadEffects();
    }

    @Override
    public void sortBySortOrder() {
        // Sorts ascending by weight; Collections.sort is stable, so entries with equal weights
        // keep their order.
        Collections.sort(effects, new Comparator<ViperOfficialEffect>() {
            @Override
            public int compare(ViperOfficialEffect a, ViperOfficialEffect b) {
                return getSortOrder(a) - getSortOrder(b);
            }
        });
    }

    // 排序权重，按升序排列
    public final int getSortOrder(ViperOfficialEffect effect) {
        int order = 0;
        // Ids not listed keep weight 0 and so come before id 0 (weight 1), then -1, -9, -15, -14,
        // -13, -2, -10, -8 and -11.
        switch ((int) effect.getViperId()) {
            case -15:
                order = 4;
                break;
            case -14:
                order = 5;
                break;
            case -13:
                order = 6;
                break;
            case -11:
                order = 10;
                break;
            case -10:
                order = 8;
                break;
            case -9:
                order = 3;
                break;
            case -8:
                order = 9;
                break;
            case -2:
                order = 7;
                break;
            case -1:
                order = 2;
                break;
            case 0:
                order = 1;
                break;
        }
        return order;
    }

    @Override
    public void sortByDisplayOrder() {
        // Sorts ascending by display weight. Id -15 and unlisted ids all weigh 0, and the stable
        // sort keeps them in their current order.
        Collections.sort(effects, new Comparator<ViperOfficialEffect>() {
            @Override
            public int compare(ViperOfficialEffect a, ViperOfficialEffect b) {
                return getDisplayOrder(a) - getDisplayOrder(b);
            }
        });
    }

    // 排序权重，按升序排列
    public final int getDisplayOrder(ViperOfficialEffect effect) {
        int order = 0;
        // Resulting order after the weight-0 group: -14, -13, -11, -10, -8, -9, -2, -1, 0.
        switch ((int) effect.getViperId()) {
            case 0:
                order = 10;
                break;
            case -1:
                order = 9;
                break;
            case -9:
                order = 7;
                break;
            case -15:
                order = 0;
                break;
            case -14:
                order = 1;
                break;
            case -13:
                order = 2;
                break;
            case -8:
                order = 6;
                break;
            case -10:
                order = 5;
                break;
            case -2:
                order = 8;
                break;
            case -11:
                order = 4;
                break;
        }
        return order;
    }

    @Override
    public void toggleEffect(ViperOfficialEffect effect) {
        if (effect.getState() == 3) {
            // Turning off: the state is set to 2 before the effect is applied and the event is
            // posted, so listeners see the updated entry.
            effect.setState(2);
            // 关闭音效
            EQManager.applyCacheResult(new CacheResult(false, 0, (int) effect.getViperId()));
            EventBus.getDefault().post(new ViperStatusEvent(0, false, effect));
        } else if (effect.getState() == 2) {
            // 开启音效
            if (effect.getViperId() == -9) {
                if (effect.getPrivilege() != 0) {
                    EventBus.getDefault().post(new PrivilegeRequiredEvent());
                } else {
                    int effectLevel = ViperEffectUtils.getEffectLevel();
                    if (effectLevel == 11) {
                        ToastUtils.postShortText(KGCommonApplication.getContext(), "需要音乐包特权");
                        return;
                    }
                    if (effectLevel == 12) {
                        ToastUtils.postShortText(KGCommonApplication.getContext(), "需要豪华VIP特权");
                        return;
                    }
                    // Same enable sequence as the general path: mark the entry 3, run setup, apply
                    // it, then post the open event.
                    this.onEffectEnabled(effect);
                    effect.setState(3);
                    effect.setup();
                    // 开启音效
                    EQManager.applyCacheResult(new CacheResult(true, 0, (int) effect.getViperId()));
                    EventBus.getDefault().post(new ViperStatusEvent(0, true, effect));
                }
                // Returns so the general enable path below does not run a second time for id -9.
                return;
            }
            this.onEffectEnabled(effect);
            effect.setState(3);
            effect.setup();
            // 开启音效
            EQManager.applyCacheResult(new CacheResult(true, 0, (int) effect.getViperId()));
            EventBus.getDefault().post(new ViperStatusEvent(0, true, effect));
        }
    }

    public final void onEffectEnabled(ViperOfficialEffect effect) {
        long viperId = effect.viperId;
    }

    /**
     * 更新评论数量
     */
    public final int updateCommentCount(ViperCurrAttribute currAttribute) {
        if(effects == null) {
            return -1;
        }
        if(currAttribute.getViperType() != 1) {
            return -1;
        }
        ViperOfficialEffect newEffect = (ViperOfficialEffect)currAttribute;

        for(int i=0; i<effects.size(); i++) {
            ViperOfficialEffect oldEffect = effects.get(i);
            if(oldEffect.equals(newEffect) && oldEffect.commentCount != newEffect.commentCount) {
                oldEffect.commentCount = newEffect.commentCount;
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks run in this order: setting-only changes are ignored, comment-count-only changes
     * update a count, then type-0 payloads are applied, and anything else falls through to the
     * reset below.
     */
    @Override
    public void onStatusChanged(ViperStatusEvent event) {
        // 仅仅是音效设置变动，无需处理
        if (event.isOnlySettingChange) {
            return;
        }

        // 仅仅是评论数量变动
        if(event.isOnlyCommentCountChange) {
            ViperCurrAttribute currAttribute = (ViperCurrAttribute)event.t;
            int index = this.updateCommentCount(currAttribute);
            // The index may be -1 when nothing changed, and it is passed to the view as is.
            this.view.showActiveIndex(index);
            return;
        }

        if (event.type == 0) {
            if (event.t != null) {
                ViperCurrAttribute currAttribute = (ViperCurrAttribute) event.t;
                if (currAttribute.getState() == 3) {
                    if (currAttribute.getViperType() == 1) {
                        // A state-3 payload of type 1 selects the matching entry; any other type
                        // turns off the entry that is currently active.
                        int index = this.selectEffect((ViperOfficialEffect) currAttribute);
                        this.view.showActiveIndex(index);
                    } else {
                        int index = resetActiveEffect();
                        this.view.showActiveIndex(index);
                    }
                } else if ((currAttribute.getState() == 0 || currAttribute.getState() == 1
                        || currAttribute.getState() == 2)) {
                    if(currAttribute.getViperType() == 1){
                        int index = this.updateEffectState(currAttribute);
                        this.view.showActiveIndex(index);
                    }
                }
                return;
            }
        }
        // Reached by any type other than 1, including type 0 with a null payload; an open event
        // then turns off the active entry.
        if (event.type != 1) {
            if (event.isOpen) {
                int index = this.resetActiveEffect();
                this.view.showActiveIndex(index);
            }
        }
    }

    /**
     * 更新官方特效
     */
    public final int updateEffectState(ViperCurrAttribute currAttribute) {
        int activeIndex = -1;
        if(effects == null) {
            return activeIndex;
        }
        for(int i=0; i<effects.size(); i++) {
            ViperOfficialEffect effect = effects.get(i);
            if(effect.getViperId() == currAttribute.getViperId()) {
                effect.setState(currAttribute.getState());
                activeIndex = i;
                break;
            }
        }
        return activeIndex;
    }

    /**
     * 关闭已激活的效果
     */
    public final int resetActiveEffect() {
        int activeIndex = -1;
        if(effects == null) {
            return activeIndex;
        }
        for (int i = 0; i < effects.size(); i++) {
            ViperOfficialEffect effect = effects.get(i);
            if (effect.getState() == 3) {
                effect.setState(2);
                activeIndex = i;
                break;
            }
        }
        return activeIndex;
    }

    /**
     * 设置选中效果的状态，并关闭其他已激活的效果
     *
     * @return 最后一个被改动的效果索引，没有改动时为-1
     */
    public final int selectEffect(ViperOfficialEffect viperEffect) {
        if (effects == null) {
            return -1;
        }
        int activeIndex = -1;
        for (int i = 0; i < effects.size(); i++) {
            ViperOfficialEffect effect = effects.get(i);
            if (effect.getViperId() != viperEffect.getViperId()) {
                if (effect.getState() != 3) {
                    continue;
                }
                effect.setState(2);
            } else {
                effect.setState(viperEffect.getState());
            }
            activeIndex = i;
        }
        return activeIndex;
    }

    /**
     * 加载
     */
    public final void loadEffects() {
        // A list that is already built is shown again without a fetch.
        if (effects != null) {
            this.view.showEffects(effects);
            return;
        }
        // The local list is built before the network check so it can still be shown offline.
        effects = ViperEffectUtils.buildEffectList();
        if (!SystemUtils.isNetworkAvailableNow()) {
            this.view.showEffects(effects);
            return;
        }

        // fetchData runs on an IO thread; the result is observed on the main thread, where the
        // view is updated.
        Observable.create(new Observable.OnSubscribe<EffectData>() {
            @Override
            public void call(Subscriber<? super EffectData> subscriber) {
                EffectData result = ViperEffectRepository.fetchData();
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EffectData>() {
                    @Override
                    public void call(EffectData effectData) {
                        // A null result shows the local list unchanged.
                        if (effectData == null) {
                            view.showEffects(effects);
                            return;
                        }
                        mergeEffects(effectData.sound, effectData.getMoreTotal(), effectData.getSoundTunerCount(), effectData.getEarphoneCount() + effectData.getOfficialEarphoneCount());
                    }
                });
    }

    /**
     * For each remote entry, the local entry with the same commentId gets its user, comment and
     * share counts and its sound, icon and background URLs. Remote entries with no match are
     * skipped, and the list is shown even when the remote list is null.
     */
    public final void mergeEffects(List<ViperOfficialEffect> list, int official_vip_count, int sound_tuner_count, int earphone_count) {
        if(list != null) {
            for(ViperOfficialEffect source: list) {
                ViperOfficialEffect target = this.findEffectByCommentId(source.commentId);
                if(target == null) {
                    continue;
                }
                target.userCount = source.userCount;
                target.commentCount = source.commentCount;
                target.shareCount = source.shareCount;
                target.soundUrl = source.soundUrl;
                target.iconUrl = source.iconUrl;
                target.bgUrl = source.bgUrl;
            }
        }
        this.view.showEffects(effects);
    }

    /**
     * Returns null for a null or empty id; otherwise returns the first entry whose commentId is
     * equal.
     */
    public ViperOfficialEffect findEffectByCommentId(String commentId) {
        if(TextUtils.isEmpty(commentId)) {
            return null;
        }
        for(ViperOfficialEffect effect: effects) {
            if(commentId.equals(effect.commentId)) {
                return effect;
            }
        }
        return null;
    }
}
