/*
 * Fetches analysis data for a single hash. It returns null when there is no network or the fetch
 * throws, otherwise the parsed list, which may be empty.
 */
package app.audio.climax;

import com.zaltatro.common.apm.auto.net.NetApmData;
import com.zaltatro.common.base.KGCommonApplication;

import app.util.SystemUtils;

import java.util.ArrayList;

/**
 * 歌曲打点
 */
public class ClimaxInfoLoader {

    public static ArrayList<ClimaxData> load(String hash, NetApmData dataHolder) {
        if (!SystemUtils.isNetworkAvailable(KGCommonApplication.getContext())) {
            return null;
        }

        ClimaxInfoFetcher fetcher = new ClimaxInfoFetcher();
        ArrayList<String> hashes = new ArrayList<>(1);
        hashes.add(hash);
        // No audio ids are passed, so the entry is sent with audio_id 0.
        ArrayList<ClimaxData> listdata = fetcher.fetch(null, hashes, dataHolder);

        if (listdata != null) {
            return listdata;
        }

        return null;
    }
}
