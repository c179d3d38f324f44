package unnamed

import `is`.xyz.mpv.MPV
import `is`.xyz.mpv.MPVNode
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

/**
 * Listens for mpv events and log messages and forwards them to a [PlayerViewModel].
 *
 * The class is bound to a specific [controller] and [sessionId]. Every callback checks:
 * 1. Whether the observer is still [active].
 * 2. Whether the captured [sessionId] still matches the controller's [PlayerViewModel.activeSessionId], so events from an old player are not processed by a newer one.
 *
 * Events are dispatched on the controller's coroutine scope. Property changes other than the
 * track list are ignored.
 */
class PlayerObserver(
    val controller: PlayerViewModel,
    val sessionId: Long
) : MPV.EventObserver, MPV.LogObserver {
    val active = AtomicBoolean(true)

    override fun eventProperty(property: String) {
        // A change of the track list requests a refresh of the track data.
        if (property == "track-list"&& active.get() && sessionId == controller.activeSessionId) {
            // Just the request runs here, on the calling thread, with no launch on the controller
            // scope.
            controller.trackListRefresh.request()
        }
    }

    override fun eventProperty(property: String, value: Boolean) {
    }

    override fun eventProperty(property: String, value: String) {
    }

    override fun eventProperty(property: String, value: Double) {
    }

    override fun eventProperty(property: String, value: Long) {
    }

    override fun eventProperty(property: String, value: MPVNode) {
    }

    override fun event(id: Int, data: MPVNode) {
        if (active.get() && sessionId == controller.activeSessionId) {
            // The check runs before launching, so an event can still run after the session changes
            // while queued.
            controller.scope.launch { controller.event(id, data) }
        }
    }

    override fun logMessage(prefix: String, level: Int, text: String) {
        if (active.get() && sessionId == controller.activeSessionId) {
            // Log messages follow the same active and session check as events.
            controller.scope.launch {
                controller.logMessage(prefix, level, text)
            }
        }
    }
}
