/*
 * Decides, for one song, whether to show a paid-listen intercept dialog or to report the song as
 * played. Callers supply the goods and wrapper through setItem, and can also set an intercept
 * code, the strengthen flag and playAll. prepare may then replace the goods with the first item's
 * goods. shouldRunTask builds a FeeFrontInterceptDialogEntity, asks the listener to show it, and
 * clears pending2, after which acceptItem starts returning true. onFinish posts a
 * ListenPrivilegeResult on the EventBus, carrying the wrapper and playAll.
 */
package app.download.fee;

import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;
import app.account.CommonSettingPrefs;
import app.core.download.fee.event.FeeDialogEvent;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.HashOffset;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.musicfees.entity.ListenPrivilegeResult;
import com.zaltatro.framework.musicfees.feefront.FeeFrontInterceptDialogEntity;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 显示试听弹框
 *
 */
public class ListenFeeDialogTask extends FeeTask<KGMusicWrapper> {

	public KGMusicWrapper musicWrapper;
	/**
	 * Set once listener.showIntercept accepts the dialog; from then on needsConfirm posts a
	 * FeeDialogEvent each time it is asked.
	 */
	public boolean dialogShown;
	/**
	 * Starts true and is cleared at the end of each complete shouldRunTask run; acceptItem returns
	 * its negation, so items are refused until that run has happened.
	 */
	public boolean pending2 = true;
	/**
	 * Takes effect in shouldRunTask only when it is above zero and strenDialogFlag is false; the
	 * value 132 also swaps the dialog title.
	 */
	public int interceptCode;
	public boolean strenDialogFlag;
	public boolean playAll;
	
	public Goods goods; // 收费信息

	public ListenFeeDialogTask() {
		FeeTaskParams params = new FeeTaskParams();
		params.setName("Listen");
		params.setMessage("play");
		params.setCode(1);
		setParams(params);
	}

	@Override
	public boolean needsConfirm() {
		if (dialogShown) {
			EventBus.getDefault().post(new FeeDialogEvent());
		}
		return super.needsConfirm();
	}

	@Override
	public boolean shouldRunTask() {
		// Returns false without clearing pending2 or stamping the show time when goods or listener
		// is missing, or when ChargeUtil reports the goods as already permitted.
		if ((goods == null) || (listener == null)) {
			return false;
		}
		if (ChargeUtil.isPermitted(goods)) {
			return false;
		}
		int mediaStoreStatus = ChargeHelper.getInstance().getListenStatus( goods, true);
		FeeFrontInterceptDialogEntity feeIntercept = new FeeFrontInterceptDialogEntity();
		feeIntercept.setShowType(mediaStoreStatus);
		feeIntercept.setSourceType(listener.getSourceType());
		feeIntercept.setTitle("开通会员畅享VIP歌曲，支持好音乐");
		feeIntercept.setLimited(true);
		// Preview length in whole seconds, taken from the goods' hash offset; it is 0 when the
		// goods has no listen part.
		feeIntercept.setExpireTime(getPreviewSeconds(goods));
		if(musicWrapper != null)
			feeIntercept.setExtraInfo(musicWrapper.getGlobalCollectionId());

		listener.prepareDialog();
		
		// The intercept type is resolved in priority order: the strengthen flag gives 105,
		// otherwise a positive interceptCode, otherwise 1. Example: with strenDialogFlag false and
		// interceptCode 132, the type is 132 and the full-song title is used.
		int interceptType = 1;
		if(strenDialogFlag){
			feeIntercept.setPlayable(true);
			
			interceptType = 105;
			feeIntercept.setInterceptType(105);
		}else{
	        if(interceptCode > 0){
	            feeIntercept.setInterceptType(interceptCode);
	            interceptType = interceptCode;
	            if(interceptCode == 132)
	                feeIntercept.setTitle("开通会员畅享全曲，支持好音乐");
	        }
		}
		// The dialog is tried only when isReady() is false. If the task is ready or the listener
		// declines, the song is reported as played with the computed status instead.
		if(!isReady() && listener.showIntercept(interceptType,goods,musicWrapper, feeIntercept)){
			dialogShown=true;
			setPending(dialogShown);
		}else{
			listener.onGoodsPlayed(mediaStoreStatus,goods,musicWrapper);
		}
		// Reached on both branches, so acceptItem starts accepting and the strengthen-dialog show
		// time is stamped even when no dialog was shown.
		pending2 = false;
		CommonSettingPrefs.getInstance().setFeeStrengthenDialogLastShowTime(System.currentTimeMillis());	
		return true;
	}
	
	/**
	 * Integer division truncates: an offset from 1000 to 31500 ms gives 30 seconds. A listen part
	 * with a null offset also yields 0.
	 */
	public final long getPreviewSeconds(Goods goods){
		long expireTime = 0;
		if(goods != null && goods.isHaveListeSongPart()){
			HashOffset offset = goods.getHashOffset();
			if(offset != null)
		            expireTime = (offset.end_ms - offset.start_ms)/1000;
			return expireTime;
		}
		return 0;
	}

	@Override
	public boolean isFinished() {

		return true;
	}

	
	public void onUpdate(int msg) {
	}
	
	public void setInterceptCode(int code){
		interceptCode = code;
	}
	
	public void setPlayAll(boolean playAll){
		this.playAll = playAll;
	}

	@Override
	public List<FeeHolder<KGMusicWrapper>> loadItems() {
		List<FeeHolder<KGMusicWrapper>> wrappers = new ArrayList<FeeHolder<KGMusicWrapper>>();
		wrappers.add(new FeeHolder<KGMusicWrapper>(musicWrapper));
		return wrappers;
	}

	@Override
	public int mapErrorCode(int taskCode) {
		// Task codes 2 and 0 clear the playback service's play list first; every code maps to 1.
		if((taskCode == 2) || (taskCode == 0))
			PlaybackServiceUtil.clearPlayList();
		return 1;
	}
	
	public void setStrenDialogFlag(boolean flag){
		strenDialogFlag = flag;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The mode is -1 when there is no host, and the posted result always asks for the
		// strengthen dialog.
		ListenPrivilegeResult result = new ListenPrivilegeResult(getHost()==null?-1:getHost().getMode());
		result.setCurWrapper(musicWrapper);
		result.setShowStrenDialog(true);
		result.setPlayAll(playAll);
		EventBus.getDefault().post(result);
	}

	@Override
	public boolean acceptItem(FeeHolder holder) {
		return !pending2;
	}

	@Override
	public Resource toResource(KGMusicWrapper object) {
		// Prefers the KGMusic source over the inner KGFile; returns null when the wrapper was
		// built from neither.
		if (object.isConstructFromKGmusic()) {
			return SongChargeUtil.fromKGMusic(object.getKgmusic());
		}
		if (object.isConstructFromKGFile()) {
			return SongChargeUtil.fromKGFile(object.getInnerKGfile());
		}
		return null;
	}

	/**
	 * Also copies the wrapper's song source into the status code; a null wrapper leaves the status
	 * code unchanged.
	 */
	public void setItem(Goods goods, KGMusicWrapper curWrapper) {
		this.goods = goods;
		this.musicWrapper = curWrapper;
		if (curWrapper != null)
			setStatusCode(curWrapper.getSongSource());
	}
	
	@Override
	public void prepare() {
		super.prepare();
		resultItems = new ArrayList<FeeHolder<KGMusicWrapper>>();
		resultItems.addAll(items);
		// goods is overwritten only when the first item's goods is non-null, so goods set through
		// setItem survives an empty list or a null first goods.
		if (items != null && items.size() > 0) {
			// 收费信息
			Goods tmpGoods = items.get(0).getGoods();
			if (tmpGoods != null) {
				goods = tmpGoods;
			}
		}
	}

	@Override
	public boolean isSupported() {
		return true;
	}
}
