/*
 * run picks one of five store flows by kind and applies distinctUntilChanged to it. It then
 * collects with collectLatest, so a new value cancels handling still running for the previous one.
 * Any kind outside 0..3 falls to statusOptionsFlow.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class WatchStatusCollector(
    private val owner: ThemeViewModel,
    private val kind: Int,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val flow = owner.themeStore.themeFlow
                // combine emits only after both flows have produced a value, and
                // ThemeAccessResolver builds each combined value from the latest pair.
                val combined = combine(
                    flow,
                    owner.memberAccess.accessFlow,
                    ThemeAccessResolver(3, 1, null),
                )
                combined.distinctUntilChanged()
                    .collectLatest(StatusCollectorFn(owner, null, 0))
            }

            1 -> {
                owner.themeStore.statusFlow.distinctUntilChanged()
                    .collectLatest(StatusCollectorFn(owner, null, 1))
            }

            2 -> {
                owner.themeStore.ratingFlow.distinctUntilChanged()
                    .collectLatest(RatingCollectorFn(owner, null, 0))
            }

            3 -> {
                owner.themeStore.ratingOptionsFlow.distinctUntilChanged()
                    .collectLatest(RatingCollectorFn(owner, null, 1))
            }

            else -> {
                owner.themeStore.statusOptionsFlow.distinctUntilChanged()
                    .collectLatest(StatusCollectorFn(owner, null, 2))
            }
        }
    }
}
