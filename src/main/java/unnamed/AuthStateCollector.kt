package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collects active profile ids into a profile-bound store; kind 0 moves the sync sign-in store. */
class AuthStateCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as AuthRepository).onProfileChanged((value as Number).toInt())
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
