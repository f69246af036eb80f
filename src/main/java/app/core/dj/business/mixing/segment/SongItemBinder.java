package app.core.dj.business.mixing.segment;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mixing.picksong.AutoMixFeatureFileModel;
import com.zaltatro.dj.main.DJBaseFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.download.quality.ListUtil;
import app.song.adapter.SongSelectViewHolder;
import me.drakeet.multitype.ItemViewBinder;

/**
 * The song rows of the mix song picker (a playlist's songs): a song can be picked when it is an
 * online DJ song with an auto-mix feature file (its hash among pickedFileKeys); songs already in
 * the mix (pickedIds, by mixId) show as added. Picking marks the song (KGSong.isSelected), up to
 * 10 songs with those already in the mix.
 */
public class SongItemBinder extends ItemViewBinder<KGSong, SongSelectViewHolder>
        implements SongSelectViewHolder.SelectListener {

    public static final int MAX_SONGS = 10;

    public final List<KGSong> songs;
    public final DJBaseFragment fragment;
    public List<Long> pickedIds = new ArrayList<>();
    public Collection<String> pickedFileKeys = new HashSet<>();
    public final SparseIntArray selectedStates = new SparseIntArray();

    public SongItemBinder(List<KGSong> songs, DJBaseFragment fragment) {
        this.songs = songs;
        this.fragment = fragment;
    }

    public void setPickedIds(List<Long> pickedIds) {
        this.pickedIds = pickedIds;
    }

    public void setPickedFileKeys(Collection<String> pickedFileKeys) {
        this.pickedFileKeys = pickedFileKeys;
    }

    /** Whether the song has an auto-mix feature file among the keys. */
    public static boolean isPicked(Collection<String> keys, KGSong song) {
        return AutoMixFeatureFileModel.findFeatureHash(song, keys) != null;
    }

    public final boolean isSelectable(KGSong song) {
        return !ListUtil.isLocalSong(song) && song.getIsDjSongTag() == 1 && isPicked(pickedFileKeys, song);
    }

    @Override
    protected SongSelectViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SongSelectViewHolder(inflater.inflate(R.layout.list_select_song_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(SongSelectViewHolder holder, KGSong song) {
        int position = songs.indexOf(song);
        holder.bindSelectListener(this, position);
        holder.setAlreadyAdded(pickedIds.contains(song.getMixId()));
        holder.setSelectable(isSelectable(song));
        holder.bindSongAt(song, position);
    }

    @Override
    public int maxSelectCount() {
        return MAX_SONGS - pickedIds.size();
    }

    @Override
    public SparseIntArray selectedStates() {
        return selectedStates;
    }

    @Override
    public void onItemDelete(int position) {
    }

    @Override
    public void onItemSelectChanged(int position, boolean flag) {
        if (flag) {
            selectedStates.put(position, 1);
        } else {
            selectedStates.delete(position);
        }
        if (position >= 0 && position < songs.size()) {
            songs.get(position).setSelected(flag);
        }
    }
}
