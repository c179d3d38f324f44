/*
 * Turns a Clock into a value built by ExoPlayer.Builder helpers, with an AnalyticsCollector bound
 * at construction. apply casts its argument to Clock and passes both to one of two static helpers,
 * picked by variant.
 */
package unnamed;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

public final class ExoPlayerBuilderClockFunction implements TransformFunction {
    public final int variant;
    public final AnalyticsCollector analyticsCollector;

    public ExoPlayerBuilderClockFunction(AnalyticsCollector analyticsCollector, int variant) {
        this.variant = variant;
        this.analyticsCollector = analyticsCollector;
    }

    @Override
    public final Object apply(Object obj) {
        // Variant 0 selects r and every other value selects o; an argument that is not a Clock
        // throws ClassCastException before either runs.
        switch (this.variant) {
            case 0:
                return ExoPlayer.Builder.r(this.analyticsCollector, (Clock) obj);
            default:
                return ExoPlayer.Builder.o(this.analyticsCollector, (Clock) obj);
        }
    }
}
