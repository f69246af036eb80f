/*
 * Rate-limits and reports traced calls from the sandbox framework. trace wraps each TraceArgs in
 * an Instruction2 run by the handler, which derives the caller and content keys, asks TraceQuota
 * whether to record, and if so builds an AbsFunctionTask for the statistics reporter. TraceQuota
 * keeps two counter maps, keyed by content for connect events and by caller class for the other
 * types; SDK loads always pass. A key passes only on counts 1, 2, 4, 8 and so on, with caps on map
 * size and per-key count. When a cap is hit, a one-time summary comes back through the Message's
 * obj and is logged.
 */
package app.trace;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.statistics.easytrace.task.AbsFunctionTask;
import com.zaltatro.framework.hack.trace.InvokeTracer;

import app.instruction.Instruction2;
import app.instruction.InstructionHandler;
import app.sys.SysInfo;
import app.stat.event.PageEvent;
import app.core.common.statistics.report.StatisticsReporter;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TraceHub {

    public static class TraceQuota {

        public HashMap<String, TraceCounter> contentCounts = new HashMap<>();
        public HashMap<String, TraceCounter> callerCounts = new HashMap<>();
        /**
         * Created on first overflow. It records which overflows were already summarised so that
         * each summary is built at most once; the entry "KeyOverflow" marks the map-size case.
         */
        public List<String> overflowKeys;

        public static class TraceCounter {
            public int count = 0;
            /**
             * The count at which this key next passes; it doubles after each pass.
             */
            public int limit = 1;

            @Override
            public String toString() {
                return "{" + count + ',' + limit + '}';
            }
        }

        public static class ReportSummary {
            public String summary;

            /**
             * Runs only for connect events and only the first time. It splits every key on dots,
             * counts how often each segment occurs, sorts by descending count and joins up to 20
             * entries as segment=count;. For example, keys a.b and a.c give a=2 plus b=1 and c=1
             * in either order. Otherwise it returns null.
             */
            public static ReportSummary buildOverflowSummary(List<String> overflowKeys,
                                                           int type,
                                                           Map<String, TraceCounter> map) {
                if (type == InvokeTracer.TraceArgs.TYPE_CONNECT && !overflowKeys.contains("KeyOverflow")) {
                    overflowKeys.add("KeyOverflow");
                    ReportSummary info = new ReportSummary();
                    Set<String> keys = map.keySet();
                    Map<String, Integer> holder = new HashMap<>();
                    for (String key : keys) {
                        if (!TextUtils.isEmpty(key)) {
                            String[] arr = key.split("\\.");
                            for (String part : arr) {
                                Integer num = holder.get(part);
                                holder.put(part, num == null ? 1 : ++num);
                            }
                        }
                    }
                    List<Map.Entry<String, Integer>> values = new ArrayList<>(holder.entrySet());
                    Collections.sort(values, new Comparator<Map.Entry<String, Integer>>() {
                        @Override
                        public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                            return o2.getValue() - o1.getValue();
                        }
                    });
                    StringBuilder sb = new StringBuilder();
                    int count = 0;
                    for (Map.Entry<String, Integer> entry : values) {
                        ++count;
                        // count is incremented before the test, so at most 20 entries are
                        // appended.
                        if (count > 20) {
                            break;
                        }
                        sb.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
                    }
                    info.summary = sb.toString();
                    return info;
                }
                return null;
            }

            /**
             * Returns a summary naming the key the first time that key overflows, and null on
             * later overflows.
             */
            public static ReportSummary buildKeySummary(List<String> overflowKeys, String key) {
                if (!overflowKeys.contains(key)) {
                    overflowKeys.add(key);
                    ReportSummary info = new ReportSummary();
                    info.summary = key;
                    return info;
                }
                return null;
            }
        }

        /**
         * A true result means the call should be reported, with arg1 set to the count to report.
         * When refusing, obj may be set to an overflow summary or left as it was.
         */
        public final boolean checkAndCount(int type, String keyByContent, String keyByCaller, Message summaryReceiver) {
            if (type == InvokeTracer.TraceArgs.TYPE_SDK_LOAD) {
                // SDK loads always pass with a count of 1 and touch no counters.
                summaryReceiver.arg1 = 1;
                return true;
            }

            HashMap<String, TraceCounter> map = type == InvokeTracer.TraceArgs.TYPE_CONNECT ? contentCounts : callerCounts;
            String key = type == InvokeTracer.TraceArgs.TYPE_CONNECT ? keyByContent : keyByCaller;

            // An empty key is refused without being counted.
            if (TextUtils.isEmpty(key)) {
                return false;
            }

            TraceCounter counter = map.get(key);
            if (counter == null) {
                // A new key is refused once the map holds more than 300 keys, that is at 301 or
                // more. Keys already present keep being counted.
                if (map.size() > 300) {
                    Log.e("Hack.Trace", "map is too big, refuse new key");
                    if (overflowKeys == null) {
                        overflowKeys = new ArrayList<>();
                    }
                    ReportSummary info = ReportSummary.buildOverflowSummary(overflowKeys, type, map);
                    summaryReceiver.obj = info;
                    return false;
                }
                counter = new TraceCounter();
                map.put(key, counter);
            }

            // Per-key cap: once count exceeds 1024, the key is refused without counting further.
            if (counter.count > 1024) {
                Log.e("Hack.Trace", "requested count is too much, refuse.");
                if (overflowKeys == null) {
                    overflowKeys = new ArrayList<>();
                }
                ReportSummary info = ReportSummary.buildKeySummary(overflowKeys, key);
                summaryReceiver.obj = info;
                return false;
            }

            // With limit starting at 1: the first call makes count 1, passes, and limit becomes 2.
            // The second passes at 2 and limit becomes 4. The third, at 3, is refused. The fourth
            // passes. So reports fall on counts 1, 2, 4 and so on up to 1024.
            if ((++counter.count) == counter.limit) {
                Log.e("Hack.Trace", "pass >> " + counter.toString());
                summaryReceiver.arg1 = counter.count;
                counter.limit = counter.limit << 1;//1,2,4...
                return true;
            }

            Log.i("Hack.Trace", "refuse >> " + counter.toString());
            return false;
        }

        public final boolean isConnectingToHost(InvokeTracer.TraceArgs args) {
            if (args.type == InvokeTracer.TraceArgs.TYPE_CONNECT) {
                // Assumes a connect event carries at least one content element; an empty array
                // would throw here.
                String uri = args.contents[0].toString();
                if (!TextUtils.isEmpty(uri) && uri.contains("")) {
                    LogUtils.info("Hack.Trace", "connecting to app host, ignore");
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A single quota shared by every instruction the handler processes.
     */
    public final TraceQuota quota = new TraceQuota();

    public final InstructionHandler handler = new InstructionHandler() {
        @Override
        public void handleInstruction(Instruction2 instruction) {
            InvokeTracer.TraceArgs args = (InvokeTracer.TraceArgs) instruction.payload;

            // genCaller must return at least three strings. The second one, the class key, is the
            // counting key for non-connect types.
            String[] arr = args.genCaller();
            String methodName = arr[0];
            String classKey = arr[1];
            String callerBelong = arr[2];

            if (quota.isConnectingToHost(args)) {
                return;
            }

            String contentKey = args.genContentKey();

            boolean record = false;

            // The Message is only a carrier for arg1 and obj out of checkAndCount and is never
            // sent.
            Message otherMessage = Message.obtain();

            record = quota.checkAndCount(args.type,
                    contentKey,
                    classKey,
                    otherMessage);

            if (record) {
                String type = args.getTypeDesc();
                String content = Arrays.toString(args.contents);
                // The reported pass count: 1, 2, 4 and so on, or always 1 for SDK loads.
                int num = otherMessage.arg1;


                AbsFunctionTask task = new AbsFunctionTask(PageEvent.MONITOR_SENSITIVE_CALLS);

                task.setSvar1(type);
                task.setSvar2(content);
                task.setSvar3(methodName);
                task.setSvar4(classKey);
                task.setSvar5(callerBelong);
                task.setIvar1("" + num);
                task.setIvar2("" + SysInfo.Holder.get());

                // The task is built on every recorded call but sent only when the reporter is
                // enabled; the log below is written either way.
                if (StatisticsReporter.isEnabled()) {
                    StatisticsReporter.report(task);
                }

                Log.e("Hack.Trace", "type = " + args.type + ", " +
                        "content = " + content + ", " +
                        "num = " + num + ", " +
                        "callerBelong = " + callerBelong + ", " +
                        "callerId = " + classKey + ", " +
                        "caller = \n" + methodName);
            } else {
                // A refused call is logged only when a summary was produced, which happens on the
                // first overflow of its kind.
                Object obj = otherMessage.obj;
                if (obj != null) {
                    TraceQuota.ReportSummary summary = (TraceQuota.ReportSummary) obj;
                    Log.e("Hack.Trace", "send ERM, info : " + summary.summary);
                }
            }
        }
    };

    public void trace(InvokeTracer.TraceArgs<?> args) {
        // The handler casts the payload back to TraceArgs, so the payload must be the args object
        // passed here.
        Instruction2.create(handler, 0, args).execute();
    }


}
