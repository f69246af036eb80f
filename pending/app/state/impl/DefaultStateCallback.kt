/*
 * Implements StateCallback by passing each foreground or background transition, in a fixed order,
 * to the connection listener, ProcessForegroundHelper, the session tracker and both sampling
 * components. onBackground mirrors onForeground step for step.
 */
package app.state.impl

import app.monitor.core.common.api.ConnectionListener
import app.monitor.core.common.util.lifecycle.sample.SampleCollector
import app.monitor.core.common.util.lifecycle.sample.SampleTracker
import app.monitor.core.common.util.lifecycle.session.SessionTracker
import com.tencent.qmethod.monitor.base.util.ProcessForegroundHelper

class DefaultStateCallback : StateCallback {

    override fun onForeground() {
        ConnectionListener.onAppForeground()
        ProcessForegroundHelper.g.d()

        SessionTracker.onAppForeground()
        SampleTracker.onAppForeground()
        SampleCollector.onAppForeground()
    }

    override fun onBackground() {
        ConnectionListener.onAppBackground()
        ProcessForegroundHelper.g.c()

        SessionTracker.onAppBackground()
        SampleTracker.onAppBackground()
        SampleCollector.onAppBackground()
    }

}
