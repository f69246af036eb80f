/*
 * Drives one APM record through ApmTimer and checks the report that lands in ShadowLog under
 * ReportHelper's tag. setUp clears the MainConfigManager, ApmSampler and ApmStatisticsManager
 * singletons and the shared sampling value, so each run reads the sample rate the test saves. The
 * sent helper polls the log because the report may arrive after the timer calls return.
 */
package app.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.base.KGCommonApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.core.ReportHelper;
import ui.sampling.SamplingPicker;

/**
 * An APM record made through ApmTimer goes through ApmServiceProxy to ApmStatisticsManager and, once complete and
 * sampled, reaches the sender (ReportHelper).
 */
@RunWith(RobolectricTestRunner.class)
public class ApmStatisticsManagerTest {

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        MainConfigManager.instance = null;
        ApmSampler.instance = null;
        ApmStatisticsManager.instance = null;
        SamplingPicker.sharedRandom = -1;
    }

    private static List<ShadowLog.LogItem> sent(int atLeast) throws InterruptedException {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(ReportHelper.TAG);
        // Polls at most 40 times, 50 ms apart (about two seconds), and returns early once atLeast
        // items are logged. If fewer arrive, the shorter list is returned as is.
        for (int i = 0; i < 40 && items.size() < atLeast; i++) {
            Thread.sleep(50);
            items = ShadowLog.getLogsForTag(ReportHelper.TAG);
        }
        return items;
    }

    @Test
    public void aCompletedRecordReachesTheSender() throws Exception {
        // the config says: sample every APM record
        MainConfigManager.getInstance().save(new JSONObject().put(ListenConfigKeys.apmSampleParamKey.value, "100"));
        // The log is cleared after saving the config, so only the report itself is counted.
        ShadowLog.clear();

        ApmDataEnum type = ApmDataEnums.audioPlayer; // sends by itself once its load time is measured
        ApmTimer timer = ApmTimer.getInstance();
        // The measured time comes from start and pause: 1350 - 1100 = 250, which the report must
        // show as datetime=250.
        timer.recordFinish(type, 1000L);
        timer.recordTag(type, "position", "home");
        timer.recordStart(type, 1100L);
        assertTrue(ApmStatisticsManager.getInstance().hasStarted(type));
        timer.recordPause(type, 1350L);
        assertNull("a sent record leaves the manager", ApmStatisticsManager.getInstance().getBean(type));

        List<ShadowLog.LogItem> items = sent(1);
        assertEquals(1, items.size());
        // Wrapping the message in & lets each key=value pair be matched whole, so a value cannot
        // match inside a longer field.
        String report = "&" + items.get(0).msg + "&";
        assertTrue(report, report.contains("&type=110091&"));
        assertTrue(report, report.contains("&state=1&"));
        assertTrue(report, report.contains("&datetime=250&"));
        assertTrue(report, report.contains("&position=home&"));
    }
}
