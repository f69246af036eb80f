/*
 * Handles buying a higher audio quality, either for download (purchaseMode 0 or 1) or for music
 * playback (mode 2). needsPurchase chooses the QualityPolicy check that matches the mode. While a
 * purchase is still needed, onResume, shouldRunTask and mapErrorCode hand off to
 * QualityPurchaseHelper.checkPurchase, and isFinished stays false. When no purchase is needed and
 * a listener exists, shouldRunTask shows the quality dialog instead.
 */
package app.download.fee;

import app.env.CommonEnvManager;
import app.music.playback.FeeHolder;
import fee.task.FeeTask;
import fee.task.FeeTaskParams;
import app.download.quality.QualityPolicy;
import app.download.quality.QualityPurchaseHelper;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.musicfees.mediastore.entity.Resource;

import java.util.List;

/**
 * 购买超标音质
 *
 */
public class BuyQualityFeeTask extends FeeTask<Object>{

	public int purchaseMode = 1;
	public int quality=AudioQuality.QUALITY_SUPER.getType();

	public BuyQualityFeeTask(int quality,int purchaseMode){
		this.quality=quality;
		this.purchaseMode = purchaseMode;
		FeeTaskParams params=new FeeTaskParams();
		params.setMessage("buy");
		params.setCode(0);
		params.setName("Listen");
		// This message replaces "buy" with the tag for the quality; any type other than highest
		// maps to the super tag.
		params.setMessage(ChargeUtil.qualityTag(getQualityForType(quality)));
		setParams(params);
	}

	@Override
	public void onResume() {
		if(needsPurchase()){
			QualityPurchaseHelper.checkPurchase(quality, purchaseMode);
		}
	}

	@Override
	public boolean shouldRunTask() {
		if(listener!= null&&!needsPurchase()){
			// The dialog's purchase type is 2 only for mode 2; modes 0, 1 and any other value give
			// 1.
			int purchaseType = 1;
			if(purchaseMode==2)
				purchaseType = 2;
			listener.showQualityDialog(quality,purchaseType,-1,null,"");
			return true;
		}
		else if(needsPurchase()){
			QualityPurchaseHelper.checkPurchase(quality, purchaseMode);
		}
		return false;
	}

	public final boolean needsPurchase() {
		boolean need = false;
		// Modes other than 0, 1 and 2 match no case, so no purchase is reported as needed.
		switch (purchaseMode) {
		case 0:
		case 1:
				need = QualityPolicy.needsDownloadPurchase(quality);
			break;
		case 2:
				need = QualityPolicy.needsMusicPurchase(quality);
			break;
		}
		return need;
	}

	@Override
	public int mapErrorCode(int mode) {
		if(needsPurchase()){
			QualityPurchaseHelper.checkPurchase(quality, purchaseMode);
		}
		// Always maps to 0, after running the purchase check when one is needed.
		return 0;
	}

	@Override
	public Resource toResource(Object object) {
		return null;
	}

	/**
	 * Unknown types fall back to QUALITY_SUPER, the same result as the super type itself.
	 */
	public AudioQuality getQualityForType(int quality){
		if(quality == AudioQuality.QUALITY_HIGHEST.getType()){
			return AudioQuality.QUALITY_HIGHEST;
		}else if(quality == AudioQuality.QUALITY_SUPER.getType()){
			return AudioQuality.QUALITY_SUPER;
		}
		return AudioQuality.QUALITY_SUPER;
	}

	@Override
	public boolean isFinished() {
		if(needsPurchase()){
			if(CommonEnvManager.isValidUserType() && quality!=AudioQuality.QUALITY_HIGHEST.getType()){
				AudioQuality.QUALITY_SUPER.getType();
			}
			return false;
		}
		return true;
	}

	@Override
	public boolean acceptItem(FeeHolder<Object> item) {
		return false;
	}

	@Override
	public List<FeeHolder<Object>> loadItems() {
		return null;
	}
}
