/*
 * Runs the rights check for the song that is currently playing, tied to a playback position. The
 * constructor records the user type at the start and builds the items. shouldRunTask asks
 * ChargeHelper for a listen status and passes any status other than 9 to the listener. On finish,
 * postPlayResult compares the goods permission and the current user type against the start to
 * choose a PlayResultEvent, and decides whether to seek playback and refresh PlayManager. The
 * completed flag limits this to one post.
 */
package app.download.fee;

import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import app.music.playback.PlaybackCallback;
import fee.task.FeeTaskParams;
import app.util.LogUtils;
import app.core.common.service.stat.StatTracker;
import app.download.fee.PlayManager;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 当前播放资源的权益校验
 *
 */
public class ListenPlayFeeTask extends ListenBaseTask{

	public KGMusicWrapper musicWrapper;
	/**
	 * -1 means no result code. postPlayResult turns only a non-negative value into its own event,
	 * and handleGoods sets it to 3.
	 */
	public int resultCode=-1;
	public long playbackId=-1;
	public int startState;
	public boolean completed;

	public ListenPlayFeeTask(KGMusicWrapper musicWrapper, int resultCode, long playbackId) {
		this.musicWrapper=musicWrapper;
		this.resultCode=resultCode;
		this.playbackId=playbackId;
		// Snapshot that postPlayResult compares with the current user type to detect a change
		// while the task ran.
		startState=CommonEnvManager.getUserType();
		FeeTaskParams params=new FeeTaskParams();
		params.setName("Listen");
		params.setMessage("play");
		params.setCode(1);
		setParams(params);
		initItems();
	}

	@Override
	public void onResume() {
		super.onResume();
		setUiVisible(false);
	}

	@Override
	public void onCancel() {
		StatTracker.track(1001);
		setUiVisible(false);
	}

	@Override
	public boolean shouldRunTask() {
		if(LogUtils.toastEnabled){
			LogUtils.debug("ListenPartFeeTask", "showFeesDialog");
		}

		if(listener != null){
			// getItemGoods returns goods only when exactly one item is present.
			Goods goods = getItemGoods();
			if(goods != null){
				if(ChargeUtil.isPermitted(goods)){
					return false;
				}
				int mediaStatus = ChargeHelper.getInstance().getListenStatus( goods, true);
				// Status 9 produces no listener call, and the method returns false as if nothing
				// were shown.
				if(mediaStatus != 9){
					listener.onGoodsResult(mediaStatus, goods);
					return true;
				}
			}
		}
		return false;
	}

	public final void stopPlayback() {
		PlaybackServiceUtil.seekTo(playbackId);
	}

	public Goods getSingleGoods(){
		if(items!=null&&items.size()==1){
			if(items.get(0).getGoods()!=null)
			return items.get(0).getGoods();
		}
		return null;
	}

	public Goods getItemGoods(){
		if(items!=null&&items.size()==1){
			return items.get(0).getGoods();
		}
		return null;
	}

	public void postPlayResult() {
		if(completed)return;
		PlayResultEvent event=null;
		boolean stopPlaying=false;
		// If the wrapper is no longer playing, event 3 is posted and nothing else happens.
		if(!PlaybackServiceUtil.isWrapperPlaying(musicWrapper)){
			event=new PlayResultEvent(3);
			EventBus.getDefault().post(event);
			return;
		}
		Goods goods=getSingleGoods();
		// Permitted goods, or a user type that changed to a valid one, seek playback to playbackId
		// and later refresh PlayManager. An unchanged user type posts resultCode when it is set;
		// every other path posts 3. Example: resultCode -1 with an unchanged user type posts 3.
		if( goods!= null&&ChargeUtil.isPermitted(goods)){
			stopPlayback();
			stopPlaying=true;
		}else{
			if(startState==CommonEnvManager.getUserType()){
				if(resultCode>=0) event=new PlayResultEvent(resultCode);
			}else{
				if(CommonEnvManager.isValidUserType()){
					stopPlayback();
					stopPlaying=true;
				}
			}
		}
		if(event==null) event=new PlayResultEvent(3);
		EventBus.getDefault().post(event);
		// The refresh runs only after the event has been posted.
		if(stopPlaying) PlayManager.getInstance().update();
	}

	@Override
	public boolean handleGoods(Goods goods) {
		resultCode=3;
		return super.handleGoods(goods); 
	} 

	@Override
	public boolean canContinue() {
		return  StatTracker.isEnabled();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		setUiVisible(false);
		postPlayResult();
		// Set after posting, so a repeated onFinish returns early inside postPlayResult.
		completed=true;
	} 
 
	@Override
	public List<FeeHolder<KGMusicWrapper>> loadItems() { 
		List<FeeHolder<KGMusicWrapper>> wrappers=new ArrayList<FeeHolder<KGMusicWrapper>>();
		wrappers.add(new FeeHolder<KGMusicWrapper>(musicWrapper));
		return wrappers;
	}

	@Override
	public void onResult(PlaybackCallback result) {
		super.onResult(result);
		setUiVisible(true);
	}

	@Override
	public Resource toResource(KGMusicWrapper wrapper) {
		if(wrapper.isConstructFromKGmusic()){
			return SongChargeUtil.fromKGMusic(wrapper.getKgmusic());
		}
		if(wrapper.isConstructFromKGFile()){ 
			return SongChargeUtil.fromKGFile(wrapper.getInnerKGfile());
		}
		return null;
	}

	@Override
	public void prepare() {
		checkItems(items);
		// resultItems copies all items; super.prepare() is not called.
		resultItems=new ArrayList<FeeHolder<KGMusicWrapper>>();
		resultItems.addAll(items);
	}

	@Override
	public int mapErrorCode(int mode) {
		// Mode 2 passes the single item's goods to handleGoods, which sets resultCode to 3; every
		// mode maps to 1.
		if(mode==2){
			handleGoods(getItemGoods());
		}
		return 1;
	}

	@Override
	public int getDefaultLimit() {
		return 0;
	}

	@Override
	public boolean acceptItem(FeeHolder<KGMusicWrapper> holder) {
		return true;
	}

	@Override
	public void release() {		
	}

	public final void setUiVisible(boolean b) {
	}

	@Override
	public boolean isFinished() {
		return true;
	}
}
