/*
 * Checks whether the single wrapped song may be downloaded and routes the outcome to the listener.
 * The constructor copies the wrapper's initiator and stores the song source name as the params
 * detail. loadItems wraps the one song, prepare keeps only the first item in resultItems, and
 * shouldRunTask reads that item's goods to get a download status from ChargeHelper. The status
 * selects the listener call: single purchase, member dialog, VIP, free download, quota handling or
 * a forbidden fallback.
 */
package app.download.fee;

import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import app.music.playback.PlaybackHelper;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;
import app.util.LogUtils;
import app.core.common.service.stat.StatTracker;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.musicfees.mediastore.entity.Goods;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查是否可下载，并提示
 */
public class DownloadFeeTask extends FeeTask<KGMusicWrapper>{

	public KGMusicWrapper musicWrapper; 
	
	/**
	 * musicWrapper must be non-null, since its initiator and song source are read immediately.
	 */
	public DownloadFeeTask(KGMusicWrapper musicWrapper){
		this.musicWrapper=musicWrapper;
		withInitiator(musicWrapper.getInitiator().copy());
		FeeTaskParams params=new FeeTaskParams();
		params.setMessage("download");
		params.setCode(1);
		params.setName("listen_download_tag");
		params.setDetail(PlaybackHelper.getSourceName(this.musicWrapper.getSongSource()));
		setParams(params);
	}
	
	@Override
	public boolean shouldRunTask() {
		if(listener==null) return false;
		// prepare must have run first and placed one item here; if it has not, the method returns
		// false.
		List<FeeHolder<KGMusicWrapper>> scope=resultItems;
		if(scope==null) return false;
		Goods executeGoods = scope.get(0).getGoods();
		int mediaStoreStatus = ChargeHelper.getInstance().getDownloadStatus(executeGoods, isStatusInit(), false, true);
		// Statuses 2 to 5 and 7 also enable params; 6 and 8 use the "vip" mode; any unlisted
		// status reaches the default forbidden message.
		switch (mediaStoreStatus) {
			case 1:
				showTip(buildTipText("单曲购买"));
				listener.onGoodsSelected(executeGoods);
			break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 7: {
				params.setEnabled(true);
				String memberOnlyText=buildTipText("开通会员");
				showTip(memberOnlyText);
				listener.onResources(memberOnlyText, "download_music_dialog", null);
				break;
			}
			case 6:
			case 8: {
				String vipErrorText=buildTipText("开通VIP");
				listener.onResources(vipErrorText, "vip", null);
				break;
			}
			case 9: {
				String result = KGCommonApplication.getContext().getString(R.string.listen_fobiddon_songs_can_free_download_tips);
				listener.onResources(result, "download_music_dialog_now",null);
				break;
			}
			case 10:
				// The quota check with minimum 1 handles the status when the loop mode is at least
				// 1, or in the other cases described at checkQuotaForDownload.
				if(checkQuotaForDownload(1)){
					break;
				}
				// 份额未处理时进入兜底
			default: {
				//进入兜底：显示禁止下载提示
				ForbiddenMessages.ForbiddenMessage forbiddenMessage = ForbiddenMessages.listenForbiddenMessage();
				// Member messages use the mode "music"; all others use "forbidden".
				String mode = !forbiddenMessage.isMember ? "forbidden" : "music";
				String result = forbiddenMessage.text;
				listener.onResources(result, mode, null);
				break;
			}
			// Matched directly even though it follows default; default ends with break, so nothing
			// falls into it.
			case 11:
				listener.showOfflineRadioTip();
			break;
		}
		
		if(LogUtils.toastEnabled){
			LogUtils.debug("statueCode", "" + mediaStoreStatus);
		}
		
		// Returns true for every status once the listener and resultItems exist, including the
		// cases that make no listener call.
		return true;
	}

	public final String buildTipText(String text) {
		return KGCommonApplication.getContext().getString(R.string.listen_fobiddon_songs_can_download_tips,text);
	}

	public final void showTip(String text) {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onCancel() {
		StatTracker.track(1002);
	}

	@Override
	public boolean canContinue() {
		// Whether the task continues depends only on StatTracker being enabled.
		return StatTracker.isEnabled();
	}

	@Override
	public boolean isFinished() {
		return true;
	}

	@Override
	public List<FeeHolder<KGMusicWrapper>> loadItems() {
		List<FeeHolder<KGMusicWrapper>> wrappers=new ArrayList<FeeHolder<KGMusicWrapper>>();
		if(musicWrapper==null) return wrappers;
		wrappers.add(new FeeHolder<KGMusicWrapper>(musicWrapper));
		return wrappers;
	}

	@Override
	public void prepare() {
		// super.prepare() is not called here; items must be non-empty, and only its first entry is
		// kept.
		resultItems=new ArrayList<FeeHolder<KGMusicWrapper>>();
		resultItems.add(items.get(0));
	}

	@Override
	public int mapErrorCode(int taskCode) {
		return 1;
	}

	@Override
	public Resource toResource(KGMusicWrapper wrapper) {
		// Any wrapper not built from a KGFile is treated as KGMusic; there is no null fallback.
		if(wrapper.isConstructFromKGFile())
			return SongChargeUtil.fromKGFile(wrapper.getInnerKGfile());
		else{
			return SongChargeUtil.fromKGMusic(wrapper.getKgmusic());
		}
	}

	@Override
	public boolean acceptItem(FeeHolder<KGMusicWrapper> holder) {
		return true;
	}

	@Override
	public void release() {}
	
	/**
	 * Returns true when it has already given the listener a dialog, and false when the caller must
	 * fall back. A loop mode at or above minConsumeMode offers free download. Below it, with the
	 * disabled-feature flag, it offers single purchase only for single-buyable goods and otherwise
	 * returns false, even for basic users. Below it, for a basic user, it enables params and
	 * offers the upgrade. Example: loop mode 0, minimum 1, feature not disabled, basic user gives
	 * the upgrade dialog.
	 */
	public final boolean checkQuotaForDownload(int minConsumeMode){
		List<FeeHolder<KGMusicWrapper>> scope = resultItems;
		Goods goods;
		if(scope != null && scope.size() > 0){
			goods = resultItems.get(0).getGoods();
		}else{
			goods = null;
		}
		if(CommonEnvManager.getLoopMode() >= minConsumeMode){
			String result = KGCommonApplication.getContext().getString(
					R.string.listen_fobiddon_songs_can_free_download_tips);
			listener.onResources(result, "download_music_dialog_now", null);
			return true;
		}else if(CommonEnvManager.getLoopMode() < minConsumeMode && CommonEnvManager.isDisabledFeature()){
			if(goods != null){
				if(ChargeUtil.isSingleBuyable(goods)){
					showTip(buildTipText("音乐包份额不足,单曲购买"));
					listener.onResources(null, "download_music_dialog", null);		
					return true;
				}
			}
			return false;
		}
		if(CommonEnvManager.getLoopMode() < minConsumeMode && CommonEnvManager.isBasicUser()){
			params.setEnabled(true);
			showTip(buildTipText("升级为豪华音乐包"));
			listener.onResources(null, "download_music_dialog", null);
			return true;
		}
		return false;	
	}
}
