/*
 * Handles the invoke intent sent for the shiqu app, which is recognised by its action. Every
 * handled intent reports a stat event. Only data types 5 and 11 go on to parse a JSON song list
 * from "shiqu_data", wrap it and play it with the intent's playNow and showPlayPage flags.
 */
package app.pelsabex;

import rx.Observable;
import rx.functions.Action1;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.dj.util.GsonUtil;

import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.fragment.intent.IntentResult;
import f.j.d.push.play.PushMusicHelper;
import app.dj.network.ThreadSchedulerTransformer;
import app.dravalor.MusicWrapperFactory;


/**
 * ShiquInvokeHelper - Handles the invoke intent sent for the shiqu app.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ShiquInvokeHelper {

    public static boolean isShiquIntent(Intent intent) {
        return "com.zaltatro.dj.action.invoke_for_shiqu_app".equals(intent.getAction());
    }

    public static void handleShiquIntent(Intent intent, IntentResult intentResult) {
        // The event is reported on every call, including ones that go on to do nothing.
        StatisticsReporter.report(new AbsFunctionTask(PageEvent.DOG_BARK_START).setFt("ffradar"));

        int dataType = intent.getIntExtra("dataType", 0);
        boolean playNow = intent.getBooleanExtra("playNow", false);
        boolean showPlayPage = intent.getBooleanExtra("showPlayPage", false);

        // Any other data type, including the default 0 when the extra is missing, stops after the
        // report.
        if (dataType == 5 || dataType == 11) {
            String data = intent.getStringExtra("shiqu_data");
            if (TextUtils.isEmpty(data)) {
                return;
            }

            try {
                // The IntentResult is notified with 1001 and 1 before parsing starts, even if
                // parsing later fails.
                intentResult.onSizeChanged(1001, 1);
                // The JSON is parsed inside map, so a bad song list goes to the printing error
                // callback, not to the catch below. The catch only sees errors thrown while the
                // chain is being built.
                Observable.just(data)
                        .map(songJson -> MusicWrapperFactory.wrapSongList(GsonUtil.fromJsonList(songJson, KGSong.class), Initiator.espCreate(4096L).carryPagePath("浮浮雷达")))
                        .compose(new ThreadSchedulerTransformer<>())
                        .subscribe(list -> PushMusicHelper.playList(list, playNow, showPlayPage), (Action1<Throwable>) Throwable::printStackTrace);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
