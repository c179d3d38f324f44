package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Collects active profile ids into a profile-bound store; kind 1 moves the remote sync source. */
class FlowCollector2(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> (target as RemoteDataSource).onProfileChanged((value as Number).toInt())
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
