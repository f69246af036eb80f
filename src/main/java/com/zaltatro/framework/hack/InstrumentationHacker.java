/*
 * Replaces the Instrumentation held by the current ActivityThread with a subclass that first
 * copies the original's fields, so activity starts pass through an overridable execStartActivity.
 * inject uses the application context, gets the ActivityThread from the host bridge held by
 * SystemHackerManager, and then swaps the private mInstrumentation field by reflection.
 */
package com.zaltatro.framework.hack;

import android.app.Instrumentation;
import android.app.InstrumentationKGImplV23;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.Field;

public class InstrumentationHacker {

    public static void inject(Context context) {
        // Below API 23 nothing is replaced and the existing instrumentation stays in place.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            Context appContext = context.getApplicationContext();
            Object activityThreadObj = SystemHackerManager.getSandBoxHostBridge()
                    .getCurrentActivityThread(appContext);
            Class activiyThreadClass = activityThreadObj.getClass();
            Field mInstrumentation = activiyThreadClass.getDeclaredField("mInstrumentation");
            mInstrumentation.setAccessible(true);
            // The original is read before the swap so that its state can be copied into the
            // replacement.
            Instrumentation originInstrumentation = (Instrumentation) mInstrumentation.get(activityThreadObj);
            HackInstrumentationV23 hackInstrumentationV23 = new HackInstrumentationV23(originInstrumentation);
            mInstrumentation.set(activityThreadObj, hackInstrumentationV23);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 使用继承方式进行桥接的类
     */
    public static class HackInstrumentationV23 extends InstrumentationKGImplV23 {

        public HackInstrumentationV23(Instrumentation instrumentation) throws Throwable {
            copyAllFields(instrumentation);
        }

        /**
         * Only fields declared directly on Instrumentation are copied, so fields added by a
         * subclass of the source object are not carried over.
         */
        private void copyAllFields(Instrumentation srcInstrumentation) throws IllegalAccessException {
            //read all fields
            Field[] fields = Instrumentation.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                Object value = fields[i].get(srcInstrumentation);
                // set all fields
                fields[i].set(this, value);
            }
        }

        @Override
        public ActivityResult execStartActivity(Context who,
                                                IBinder contextThread,
                                                IBinder token,
                                                String target,
                                                Intent intent,
                                                int requestCode,
                                                Bundle options) {
            // Passes every argument to the parent unchanged.
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }
    }


}
