/*
 * Accepts a ReportStrategy and does nothing with it, and isEnabled is fixed at false.
 */
package report.noop

import app.monitor.core.common.api.ReportStrategy

object NoopReportStrategy {

    fun setReportStrategy(reportStrategy: ReportStrategy) {

    }

    fun isEnabled(): Boolean {
        return false
    }
}
