/*
 * Shows radio channels in a three-column grid and marks the channel that is playing. onViewCreated
 * builds the adapter and list, then calls loadChannels, whose subscriber hands the fetched list to
 * the adapter. A play-state receiver, registered in onCreate and unregistered in onDestroy, calls
 * updatePlayingState. That method copies the playback index, playing flag and radio mode into the
 * adapter and redraws only the affected rows. onBindViewHolder combines those three values into
 * each row's playing state.
 */
package com.zaltatro.dj.business.radio;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.radio.songlist.SimplePlayStateChangeReceiver;
import com.zaltatro.dj.data.request.DJRadioListReq;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.ui.widget.load.CommonLoadPagerView;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import f.j.d.e.format.grid.ChannelGridHolder;
import app.mine.item.LoadingDataSubscriber;
import app.dj.network.ThreadSchedulerTransformer;
import app.dj.network.api.ApiFactory;
import app.util3.ScreenUtil;
import app.ui.recycler.GridSpacingDecoration;

import java.util.List;

public class RadioChannelListFragment extends DJBaseFragment {

    public RecyclerView recyclerView;

    public CommonLoadPagerView loadPagerView;

    public ChannelListAdapter adapter;

    /**
     * Created with the fragment; its registration is paired with onCreate and onDestroy, so it
     * outlives each view.
     */
    public final SimplePlayStateChangeReceiver playStateReceiver = new SimplePlayStateChangeReceiver() {
        @Override
        public void onPlayStateChanged() {
            updatePlayingState();
        }
    };

    public final void loadChannels() {
        // The loading state is shown before each request. The error pager's retry calls this
        // method again.
        this.loadPagerView.showLoading();
        DJRadioListReq params = new DJRadioListReq(0, 5, 30, 1);
        ApiFactory.getFmApi().getRadioList(params)
                .compose(new ThreadSchedulerTransformer())
                .subscribe(new LoadingDataSubscriber<List<Channel>>(this.loadPagerView) {
                    @Override
                    public void onData(List<Channel> data) {
                        super.onData(data);
                        // This runs while the adapter still holds the old list, so any row updates
                        // target old positions. The full notify two lines below then redraws every
                        // new row with the fresh flags.
                        updatePlayingState();
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public final void updatePlayingState() {
        // The receiver is registered in onCreate, before the adapter exists in onViewCreated, so
        // early callbacks stop here.
        if (adapter == null) {
            return;
        }

        // The playback index is compared directly with each channel's fmId.
        int currentFmId = PlaybackServiceUtil.getPlaybackIndex();
        // A player that is ready but not yet playing also counts as playing.
        boolean isPlaying = PlaybackServiceUtil.isPlayingNow() || PlaybackServiceUtil.isPlayerReady();
        boolean isRadioMode = PlaybackServiceUtil.isRadioMode();
        // When none of the three values changed, no rows are redrawn.
        if (adapter.currentFmId != currentFmId ||
                adapter.isPlaying != isPlaying ||
                adapter.isRadioMode != isRadioMode) {
            adapter.isPlaying = isPlaying;
            adapter.isRadioMode = isRadioMode;
            // The old id is kept so the row that was playing can be cleared. Switching from fmId 5
            // to 8 redraws only the rows with fmId 5 and 8.
            int previousFmId = adapter.currentFmId;
            adapter.currentFmId = currentFmId;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Channel channel = adapter.getItem(i);
                int channelFmId = channel.getFmId();
                // 只刷新当前播放与之前播放的电台
                if (channelFmId == currentFmId || channelFmId == previousFmId) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here but the result is not used.
        getArguments();
        playStateReceiver.register();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.kg_dj_fragment_radio_channel_list, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playStateReceiver.unregister();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.loadPagerView = view.findViewById(R.id.load_pager_view);
        this.loadPagerView.setOnErrorPagerClickListener(this::loadChannels);

        adapter = new ChannelListAdapter();
        // Each row holder receives this fragment's source as its page path.
        adapter.setSourceLabel(getSource());
        recyclerView = view.findViewById(R.id.list_view);
        // Three columns, with the two spacings given in dp and converted to pixels for the current
        // screen.
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, ScreenUtil.dpToPxInt(getActivity(), 22), ScreenUtil.dpToPxInt(getActivity(), 20), false, false));
        recyclerView.setAdapter(adapter);

        loadChannels();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public String getPageTitle2() {
        return "电台";
    }

    public static class ChannelListAdapter extends AbstractKGRecyclerAdapter<Channel, ChannelGridHolder> {

        /**
         * The defaults of 0 and false mean no row shows as playing until the first
         * updatePlayingState call.
         */
        public int currentFmId;
        public boolean isRadioMode;
        public boolean isPlaying;
        public String sourceLabel;


        @Override
        public void onBindViewHolder(ChannelGridHolder holder, int position) {
            Channel channel = getData().get(position);
            holder.bindChannel(channel);
            holder.setPagePath(sourceLabel);
            // A row shows as playing only when all three conditions hold: playing or preparing,
            // radio mode, and a matching fmId.
            holder.updatePlayState(isPlaying && isRadioMode && currentFmId == channel.getFmId());
        }


        @Override
        public ChannelGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChannelGridHolder(parent);
        }

        public void setSourceLabel(String sourceLabel) {
            this.sourceLabel = sourceLabel;
        }

    }
}
