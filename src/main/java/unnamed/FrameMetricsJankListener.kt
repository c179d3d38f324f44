/*
 * Turns each FrameMetrics report into one reused timing record, marking jank when the summed stage
 * durations exceed the allowed duration.
 */
package unnamed

import android.view.FrameMetrics
import android.view.View
import android.view.Window

class FrameMetricsJankListener(jankStats: JankStatsHost, view: View, window: Window) : BaseFrameMetricsTracker(jankStats, view, window) {
    val frameState = FrameTimingData(stateInfo).apply {
        totalNanos = 0L
        overrunNanos = 0L
    }

    override fun getRelevantDuration(frameMetrics: FrameMetrics): Long {
        return frameMetrics.getMetric(13)
    }

    override fun recordFrameMetrics(frameStartNanos: Long, durationNanos: Long, frameMetrics: FrameMetrics): FrameTimingBase {
        // Sums metrics 0 through 5; stages of 2, 1, 3, 4, 1 and 5 ms give 16 ms, which is jank
        // only if durationNanos is below that.
        val duration = frameMetrics.getMetric(0) +
                frameMetrics.getMetric(1) + frameMetrics.getMetric(2) +
                frameMetrics.getMetric(3) + frameMetrics.getMetric(4) +
                frameMetrics.getMetric(5)
        // Set before state collection, since the collected interval ends at this value.
        previousFrameEnd = frameStartNanos + duration
        metricsHolder.state?.collectIntervalStates(frameStartNanos, previousFrameEnd, stateInfo)
        val isJank = duration > durationNanos
        val totalDuration = frameMetrics.getMetric(8)
        // With metric 8 at 30, metric 12 at 25 and metric 7 at 2, this is 7.
        val swapCompleteDelay = totalDuration - frameMetrics.getMetric(12) + frameMetrics.getMetric(7)
        val latency = totalDuration - frameMetrics.getMetric(13)
        // frameState is reused for every frame, so each call overwrites the previous result.
        return frameState.apply {
            startNanos = frameStartNanos
            uiDurationNanos = duration
            jank = isJank
            cpuDurationNanos = swapCompleteDelay
            totalNanos = totalDuration
            overrunNanos = latency
        }
    }
}
