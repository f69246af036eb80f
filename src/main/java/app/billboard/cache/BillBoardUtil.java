/*
 * Serializes a billboard entity to JSON and stores it in the shared billboard preference store
 * under the group id as decimal text, so group 42 is saved under key "42"; the JSON is logged only
 * when LogUtils.toastEnabled is set.
 */
package app.billboard.cache;

import app.util.LogUtils;

import com.zaltatro.android.priribex.billboardfuc.BillBoardEntity;

public class BillBoardUtil {

    public static void saveBillBoardToLocal(int groupId, BillBoardEntity b) {
        String boardJson = BillBoardEntity.toJson(b);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("BillBoardUtil", "saveBillBoardToLocal = " + boardJson);
        }
        BillBoardPreference.getInstance().putString(String.valueOf(groupId), boardJson);
    }
}
