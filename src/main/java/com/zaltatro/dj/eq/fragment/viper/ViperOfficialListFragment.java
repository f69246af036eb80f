/*
 * Shows the official sound effects in a RecyclerView fed by an EffectPresenter, with this fragment
 * acting as the presenter's EffectView. The presenter pushes the list through showEffects and
 * active-index updates through showActiveIndex. The presenter is created in onCreate, the title
 * and list views are bound in onCreateView, and presenter.start runs in onActivityCreated, so both
 * views exist by then. ViperStatusEvent posts on the default EventBus reach the presenter from
 * onCreate until onDestroy, and exposure and use of effects are sent to StatisticsReporter.
 */
package com.zaltatro.dj.eq.fragment.viper;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.env.CommonEnvManager;
import app.orientation.EQManager;
import app.account.EqualizerPrefs;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.viper.adapter.EffectAdapter;
import app.viper.mvp.effect.EffectPresenter;
import app.viper.mvp.effect.EffectPresenterImpl;
import app.viper.mvp.effect.EffectView;
import app.framework.api.PageScreen;

import com.zaltatro.common.eq.entity.ViperCurrAttribute;
import com.zaltatro.common.eq.entity.ViperOfficialEffect;
import com.zaltatro.common.eq.event.ViperStatusEvent;
import com.zaltatro.dj.R;
import com.zaltatro.dj.main.DJBaseFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ViperOfficialListFragment extends DJBaseFragment implements EffectView {

    @Override
    public int getLayerMode() {
        return 2;
    }

    public EffectPresenter presenter;
    public RecyclerView effectList;
    public EffectAdapter adapter;
    public TextView titleView;

    /**
     * Sends the exposure event with id "0" and a fixed placeholder name unless the equalizer is
     * open and a current attribute exists. In that case the id is the mode label for the
     * attribute's id, narrowed to int, and the name is the attribute's own name.
     */
    public final void reportCurrentViper() {
        String acId = "0";
        String acName = "未开启";
        if (EqualizerPrefs.getInstance().isEqOpen()) {
            ViperCurrAttribute viperCurrAttribute = CommonEnvManager.getViperCurrent();
            if (viperCurrAttribute != null) {
                acId = EQManager.ModeLabels.getLabel((int) viperCurrAttribute.getViperId());
                acName = viperCurrAttribute.getViperName();
            }
        }

        StatisticsReporter.report(new com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask(PageEvent.SOUND_EFFECT_EXPOSE)
                .setAc_id(acId)
                .setAc_name(acName));
    }

    @Override
    public void showActiveIndex(int index) {
        // -1 leaves the list untouched. Any other index redraws every row, and the index itself is
        // not used beyond this check.
        if (index == -1) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The exposure report runs before presenter.start, so it captures the state as the page
        // opens.
        reportCurrentViper();
        presenter.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDestroy. While registered, each ViperStatusEvent reaches
        // onEventMainThread.
        EventBus.getDefault().register(getContext().getClassLoader(), ViperOfficialListFragment.class.getName(), this);
        setPresenter(new EffectPresenterImpl(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fm_eq_viper_effect, container, false);

        titleView = (TextView) view.findViewById(R.id.viper_official_title);
        RadioGroup sortView = (RadioGroup) view.findViewById(R.id.viper_official_sort);
        effectList = (RecyclerView) view.findViewById(R.id.viper_official_list);
        sortView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.viper_tab_official) {
                    getPresenter().sortBySortOrder();
                } else if (checkedId == R.id.viper_tab_display) {
                    getPresenter().sortByDisplayOrder();
                }
                // Sorting goes through the presenter, then the adapter redraws. Before the first
                // showEffects the adapter is still null, so only the sort runs.
                EffectAdapter adapter = getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        effectList.setLayoutManager(linearLayoutManager);
        effectList.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ViperStatusEvent event) {
        presenter.onStatusChanged(event);
    }

    @Override
    public void setupTitleBar(PageScreen screen) {
        super.setupTitleBar(screen);
        screen.getTitle().setTitle("官方音效");
    }

    @Override
    public void showEffects(List<ViperOfficialEffect> entities) {
        //设置数量
        titleView.setText("共" + entities.size() + "款音效");

        // Each call builds a new adapter that replaces the previous one, so the count in the title
        // and the rows come from the same list.
        adapter = new EffectAdapter(entities, itemClickListener);
        effectList.setAdapter(adapter);
    }

    public void setPresenter(EffectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    public EffectAdapter.EffectClickListener itemClickListener = new EffectAdapter.EffectClickListener() {
        @Override
        public void onItemClick(View view, int position, boolean onText) {
        }

        @Override
        public void onActionClick(View view, int position) {
            ViperOfficialEffect effect = getAdapter().getEffect(position);
            String useState = "";
            // The use state is read before toggling, so it reflects the effect as it was clicked:
            // state 3 gives "0" and every other state gives "1".
            if (effect.getState() == 3) {
                useState = "0"; //关闭
            } else {
                useState = "1";
            }
            getPresenter().toggleEffect(effect);

            String acId = EQManager.ModeLabels.getLabel((int) effect.getViperId());
            StatisticsReporter.report(new com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask(PageEvent.USE_SOUND_EFFECT)
                    .setAc_id(acId)
                    .setAc_name(effect.name)
                    .setSvar1(useState));
        }
    };

    private EffectPresenter getPresenter() {
        return presenter;
    }

    private EffectAdapter getAdapter() {
        return adapter;
    }
}
