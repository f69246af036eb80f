/*
 * Serves the segment player interface by forwarding each call to the shared player from
 * MusicPlayer.getInstance(), exposed through one static SegmentPlayerBinder. A client can register
 * its own binder with setBinder. While it is registered, that binder's death clears the reference
 * and calls cleanPlayQueue(false). release detaches it without touching the queue.
 */
package app.dj.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;

public class SegmentPlayerBinder extends ISegmentPlayerService.Stub{

    public IBinder binder;

    /**
     * One recipient object is reused for every link, so unlinkToDeath in setBinder and release can
     * match the earlier registration.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            binder = null;
            getPlayer().cleanPlayQueue(false);
        }
    };

    public static SegmentPlayerBinder instance = new SegmentPlayerBinder();

    public static Binder getInstance(){return instance;}

    @Override
    public void setBinder(IBinder binder) throws RemoteException {
        if (this.binder != null){
            this.binder.unlinkToDeath(deathRecipient,1);
        }
        this.binder = binder;
        if (this.binder != null){
            try {
                this.binder.linkToDeath(deathRecipient,1);
            } catch (RemoteException e) {
                e.printStackTrace();
                if (!this.binder.isBinderAlive()){
                    this.binder = null;
                }
            }
        }
    }

    @Override
    public String getPath2(){
        return getPlayer().getPath();
    }

    @Override
    public KGMusicWrapper getCurrentMedia2(){
        return getPlayer().getCurrentMedia();
    }

    @Override
    public long getCurrentPosition3() {
            return getPlayer().getCurrentPosition();

    }

    @Override
    public long getDuration3() {
            return getPlayer().getDuration();

    }

    @Override
    public void init() {
        // Only obtains the player instance.
        getPlayer();
    }

    @Override
    public boolean isPlaying() {

            return getPlayer().isPlaying();

    }

    @Override
    public void clearQueue() {
            getPlayer().cleanPlayQueue(true);

    }

    @Override
    public void pause() {

            getPlayer().pause();

    }

    @Override
    public void play() {

            getPlayer().startPlay();

    }

    @Override
    public void release() {
            // After this call, the client's death no longer clears the queue, and the reference
            // itself is dropped.
            if (binder != null){
                binder.unlinkToDeath(deathRecipient,1);
                binder = null;
            }
    }

    @Override
    public void stop() {

            getPlayer().stop();

    }

    @Override
    public SegmentWrapper getCurrentSegment() {

            return getPlayer().getCurrentSegment();

    }

    public final MusicPlayer getPlayer(){
        return MusicPlayer.getInstance();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns a new zero-length array without consulting the player, so proxies always receive an
     * empty queue.
     */
    @Override
    public SegmentWrapper[] getQueue() {
        return new SegmentWrapper[0];
    }

    @Override
    public void replaceQueue(SegmentWrapper[] segmentWrappers, boolean start) {
        getPlayer().addTracks(segmentWrappers,start);
    }

    /**
     * Only the array and position reach the player; extra is not forwarded.
     */
    @Override
    public void setQueue(SegmentWrapper[] segmentWrappers, int position, int extra) {
        getPlayer().setQueue(segmentWrappers,position);
    }

    /**
     * Any exception from seekTo is absorbed and reported as false, so it never reaches the caller.
     */
    @Override
    public boolean seek(int position) {
        try {
            getPlayer().seekTo(position);
        } catch (Exception e) {
            return false;
        }
        return true;

    }

    @Override
    public int removeTrackById2(long[] ids, boolean redownload) {
        return getPlayer().removeTrackById(ids, redownload);
    }
}
