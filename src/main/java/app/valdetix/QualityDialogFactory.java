/*
 * Picks a dialog type from QualityPolicy, depending on whether the mode identifier is 1 and
 * whether the highest quality was requested, then builds and shows a QualityDialog for types 0 and
 * 2. Any other type yields no dialog, and callers get null back.
 */
package app.valdetix;

import android.content.Context;

import com.zaltatro.common.entity.AudioQuality;

import app.download.quality.QualityPolicy;
import app.env.CommonEnvManager;
import app.norratia.download.QualityDialog;
import fee.task.FeeTaskListener;

public class QualityDialogFactory {

    public static QualityDialog createQualityDialog(Context context, int identifier, int quality, FeeTaskListener listener, int feeType, String name, String errorMsg){
        int type = 0;
        if (identifier == 1){
            if (quality == AudioQuality.QUALITY_HIGHEST.getType()){
                type = QualityPolicy.getHighestQualityTypeForModeOne();
            }else {
                type = QualityPolicy.getNormalQualityTypeForModeOne();
            }
        }else {
            if (quality == AudioQuality.QUALITY_HIGHEST.getType()){
                type = QualityPolicy.getHighestQualityTypeForOtherModes();
                // In modes other than 1, a logged-out user asking for highest quality whose policy
                // type is 1 gets type 0 instead, so the type 0 dialog is shown.
                if (!CommonEnvManager.isLoggedIn() && 1 == type){
                    type = 0;
                }
            }else {
                type = QualityPolicy.getNormalQualityTypeForOtherModes();
            }
        }
        QualityDialog qualityDialog = null;
        if (type == 0){
            qualityDialog = new QualityDialog(context, 0, quality, identifier, listener, feeType, name, errorMsg);
        }else if (2 == type){
            qualityDialog = new QualityDialog(context, 2, quality, identifier, listener, feeType, name, errorMsg);
        }

        if (qualityDialog != null){
            qualityDialog.setMode(identifier);
            qualityDialog.show();
        }
        return qualityDialog;
    }

}
