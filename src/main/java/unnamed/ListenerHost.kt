package unnamed

import java.util.concurrent.atomic.AtomicReference

/** Holds a listener slot: its registration and the listener currently in it. */
class ListenerHost(val slot: Slot) {
    class Slot(val registration: Registration) {
        val current = AtomicReference<SlotListener?>(null)
    }

    class Registration {
        @Volatile
        var active = false
            private set

        fun activate() {
            active = true
        }

        fun deactivate() {
            active = false
        }
    }
}
