/*
 * Logs frames the calculator classifies as jank. Each callback clamps the measured duration up to
 * the calculator's baseline, builds frame data against a scaled target, and stores the duration
 * back on the shared calculator, which therefore carries state between callbacks.
 */
package unnamed

import android.util.Log
import android.view.FrameMetrics
import android.view.Window

class FrameMetricsListener(
    private val calculator: JankMetricsCalculator,
    private val jankStatsConfig: JankStatsConfig
) : Window.OnFrameMetricsAvailableListener {
    override fun onFrameMetricsAvailable(
        window: Window,
        frameMetrics: FrameMetrics,
        dropCountSinceLastInvocation: Int
    ) {
        val durationNanos = calculator.durationNanos(frameMetrics)
        val adjustedNanos = maxOf(durationNanos, calculator.baselineNanos)

        // Short frames are skipped, as is any frame whose duration equals the last reported one.
        if (adjustedNanos < calculator.thresholdNanos || adjustedNanos == calculator.lastReportedNanos) {
            return
        }

        val targetDeltaNanos = (calculator.targetNanos(frameMetrics) * jankStatsConfig.durationScale).toLong()
        val frameData = calculator.buildFrameData(
            adjustedNanos = adjustedNanos,
            targetNanos = targetDeltaNanos,
            frameMetrics = frameMetrics
        )

        if (frameData.isJank) {
            Log.w(
                "JankStats",
                "JANK: ${frameData.frameDurationUiNanos / 1_000_000}ms | states: ${frameData.states}"
            )
        }
        calculator.lastReportedNanos = adjustedNanos
    }
}
