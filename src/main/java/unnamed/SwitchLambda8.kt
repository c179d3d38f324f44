/*
 * A single zero-argument function picks its action by kind, and each branch casts receiver to the
 * type it expects. A receiver of the wrong type fails with ClassCastException. The branches cancel
 * a scope, return the receiver, enter a managed store into composition, test node satisfaction,
 * check popup readiness, reset a hosted view, and build matrix, canvas or video format values.
 * Results are Unit, a Boolean or the built object, depending on the branch.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.media.MediaFormat
import io.sentry.SentryLevel
import kotlinx.coroutines.cancel

/**
 * Zero-argument lambda whose behaviour is selected by [kind].
 */
class SwitchLambda8(private val receiver: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (receiver as ScopeOwner).scope.cancel()
                Unit
            }

            1 -> receiver

            2 -> {
                val store = (receiver as StoreHost).entry.store as ManagedStore
                // A released store is skipped silently. A store already in composition fails
                // before onEnterComposition can run a second time.
                if (!store.isReleased) {
                    if (store.isInComposition) {
                        RuntimeChecks.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.onEnterComposition()
                    // The flag is set only after onEnterComposition returns, so a throwing enter
                    // leaves the store marked as outside composition.
                    store.isInComposition = true
                }
                Unit
            }

            3 -> {
                val group = receiver as NodeGroup
                // A group is satisfied if it is satisfied itself or any REQUIRED child is. A group
                // with no children depends only on itself.
                isSatisfied(group) || group.children.any { child ->
                    child.kind == NodeKind.REQUIRED && isSatisfied(child)
                }
            }

            4 -> {
                val layout = receiver as PopupWindowLayout
                val coordinates = PopupWindowLayout.parentCoordinatesOf(layout)
                // This is true only when the parent coordinates exist and are attached and the
                // popup content size is known.
                coordinates?.takeIf { it.isAttached() } != null && layout.popupContentSize != null
            }

            5 -> {
                val holder = receiver as HostedViewHolder
                val view = holder.hostedView
                holder.resetBlock(view)
                Unit
            }

            6 -> {
                (receiver as io.sentry.android.replay.x).h.set(true)
                Unit
            }

            7 -> {
                val matrix = Matrix()
                val config = (receiver as io.sentry.android.replay.screenshot.c).d
                matrix.preScale(config.c, config.d)
                matrix
            }

            8 -> Canvas((receiver as io.sentry.android.replay.util.d).c_2.value)

            else -> {
                val encoder = receiver as io.sentry.android.replay.video.d
                val config = encoder.b
                val options = encoder.a
                var bitRate = config.e
                try {
                    // If the codec's capabilities cannot be read, the failure is only logged and
                    // the requested bit rate is kept.
                    val videoCapabilities = encoder.d.codecInfo
                        .getCapabilitiesForType("video/avc").videoCapabilities
                    if (!videoCapabilities.bitrateRange.contains(bitRate)) {
                        options.logger.log(
                            SentryLevel.DEBUG,
                            "Encoder doesn't support the provided bitRate: $bitRate, the value will be clamped to the closest one"
                        )
                        // clamp moves an out-of-range bit rate to the nearest bound of the
                        // supported range.
                        bitRate = videoCapabilities.bitrateRange.clamp(bitRate)
                    }
                } catch (e: Throwable) {
                    options.logger.log(SentryLevel.DEBUG, "Could not retrieve MediaCodec info", e)
                }
                // createVideoFormat takes the MIME type, width and height, in that order.
                val format = MediaFormat.createVideoFormat("video/avc", config.b, config.c)
                format.setInteger("color-format", 2130708361)
                format.setInteger("bitrate", bitRate)
                // MediaFormat stores the frame rate as a float here, so the config value is
                // converted.
                format.setFloat("frame-rate", config.d.toFloat())
                format.setInteger("i-frame-interval", 6)
                format
            }
        }
    }
}
