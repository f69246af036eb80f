/*
 * Turns a guide JSON string into a GuideResult whose data holds the guide type, optional video
 * info, a filtered photo list and several integer settings. It returns null for empty input;
 * otherwise it returns a result with code 0. Any exception is printed, and because data is
 * assigned only after parsing finishes, an exception leaves data at GuideResult's default. A photo
 * entry is kept only when its URL and colour arrays yield a first element. The kept list is handed
 * to GuideData to sort.
 */
package app.priribex.guide.parser;

import android.text.TextUtils;

import com.zaltatro.android.priribex.main.guide.protocol.GuideResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 引导页结果解析
 */

public class GuideResultParser {

    public static GuideResult parseGuideResult(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        GuideResult guideResult = new GuideResult();
        try {
            guideResult.code = 0;
            JSONObject json = new JSONObject(data);

            GuideResult.GuideData guideData = new GuideResult.GuideData();

            // 只接受 1、2、4，其余类型按 3 处理
            int guideType = json.optInt("guideType");
            // For example, a missing key gives 0, which becomes 3.
            if (guideType != 1 && guideType != 2 && guideType != 4) {
                guideType = 3;
            }

            // vedioInfo is optional; without it no video info is set.
            JSONObject vedioInfo = json.optJSONObject("vedioInfo");
            if (vedioInfo != null) {
                GuideResult.VedioInfo info = new GuideResult.VedioInfo();
                info.setVedioId(vedioInfo.optString("vedioId"));
                info.setUrl(vedioInfo.optString("url"));
                info.setBackupUrl(vedioInfo.optString("backupUrl"));
                info.setImageCoverUrl(vedioInfo.optString("imageCoverUrl"));
                guideData.setVedioInfo(info);
            }

            JSONArray photosInfo = json.optJSONArray("photoInfoList");
            if (photosInfo != null && photosInfo.length() > 0) {
                List<GuideResult.PhotoInfo> photoInfoList = new ArrayList<>();
                for (int i = 0; i < photosInfo.length(); i++) {
                    JSONObject photoInfo = photosInfo.optJSONObject(i);
                    JSONArray imageUrlDataArr = photoInfo.optJSONArray("urlData");
                    JSONArray colorDataArr = photoInfo.optJSONArray("colorData");

                    // An entry is dropped if either array is missing or empty.
                    if (imageUrlDataArr == null || imageUrlDataArr.length() == 0 || colorDataArr == null || colorDataArr
                            .length() == 0) {
                        continue;
                    }

                    // The sizes follow the JSON array lengths, but only slots 0 and 1 are ever
                    // filled, so any extra slots stay null.
                    String[] imageUrls = new String[imageUrlDataArr.length()];
                    String[] imageColors = new String[colorDataArr.length()];
                    for (int j = 0; j < imageUrlDataArr.length(); j++) {
                        JSONObject urlObj = imageUrlDataArr.optJSONObject(j);
                        int position = urlObj.optInt("position");
                        // position counts from 1, and checking it against the array length keeps
                        // position - 1 inside the Java array. For example, with a single URL entry
                        // at position 2, the check 2 > 1 skips it, so index 1 of a one-slot array
                        // is never written. A position of 3 or more within the length falls
                        // through both branches and is ignored.
                        if (position > imageUrlDataArr.length() || position == 0) {
                            continue;
                        } else if (position == 1 || position == 2) {
                            imageUrls[position - 1] = urlObj.optString("url");
                        }
                    }

                    // A photo needs a URL at position 1; without it the entry is dropped.
                    if (TextUtils.isEmpty(imageUrls[0])) {
                        continue;
                    }

                    for (int j = 0; j < colorDataArr.length(); j++) {
                        JSONObject colorObj = colorDataArr.optJSONObject(j);
                        int position = colorObj.optInt("position");
                        if (position > colorDataArr.length() || position == 0) {
                            continue;
                        } else if (position == 1 || position == 2) {
                            imageColors[position - 1] = colorObj.optString("value");
                        }
                    }

                    // A photo also needs a colour at position 1.
                    if (TextUtils.isEmpty(imageColors[0])) {
                        continue;
                    }

                    GuideResult.PhotoInfo info = new GuideResult.PhotoInfo();
                    info.urls = imageUrls;
                    info.colors = imageColors;
                    info.photoId = photoInfo.optString("photoId");
                    info.priority = photoInfo.optInt("priority");
                    photoInfoList.add(info);
                }
                // This is set whenever photoInfoList has elements, even if every entry was
                // dropped, so the list can be empty but not null.
                guideData.setPhotoInfoList(photoInfoList);
                guideData.sortPhotoList();
            }

            guideData.setTrialType(json.optInt("trialType"));
            guideData.setGuideType(guideType);
            guideData.setValueType(json.optInt("valueType"));
            guideData.setResourceType(json.optInt("resourceType"));

            guideResult.data = guideData;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return guideResult;
    }
}
