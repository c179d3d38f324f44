/*
 * Makes androidx JankStats available in this package under the name FrameMetricsTracker.
 */
package unnamed

import androidx.metrics.performance.JankStats

typealias FrameMetricsTracker = JankStats
