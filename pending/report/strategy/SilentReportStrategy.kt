/*
 * Accepts a ReportStrategy through setReportStrategy and keeps nothing from it.
 */
package report.strategy

import app.monitor.core.common.api.ReportStrategy

object SilentReportStrategy {

    fun setReportStrategy(reportStrategy: ReportStrategy) {
    }
}
