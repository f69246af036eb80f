/*
 * Declares nine shared ApmDataEnum constants, each built from a string key, a numeric id and
 * boolean flags. The ids are not in field order; for example, download (110092) is declared after
 * categoryDetail (110093). Refer to a constant by its field, not by its position.
 */
package app.apm;

import com.zaltatro.common.apm.ApmDataEnum;

public interface ApmDataEnums {
    ApmDataEnum appStart = new ApmDataEnum("APM_APP_START", 110085, false, false, false, true);

    ApmDataEnum songList = new ApmDataEnum("SONG_LIST", 110089, false, false, false, true);

    ApmDataEnum songListDetail = new ApmDataEnum("SONG_LIST_DETAIL", 110090, false, false, false, true);

    /**
     * This is the only constant built with five arguments instead of six, so it goes through a
     * different ApmDataEnum constructor overload.
     */
    ApmDataEnum audioPlayer = new ApmDataEnum("AUDIO_PLAYER", 110091, false, false, true);

    ApmDataEnum search = new ApmDataEnum("SEARCH", 110086, false, false, false, true);

    ApmDataEnum todayRecommend = new ApmDataEnum("TODAY_RECOMMEND", 110087, false, false, false, true);

    ApmDataEnum djRank = new ApmDataEnum("DJ_RANK", 110088, false, false, false, true);

    ApmDataEnum categoryDetail = new ApmDataEnum("CATEGORY_DETAIL", 110093, false, false, false, true);

    ApmDataEnum download = new ApmDataEnum("DOWNLOAD", 110092, false, false, false, true);
}
