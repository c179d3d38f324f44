/*
 * A suspend callback whose behavior depends on kind. Each branch casts the single argument to the
 * type it expects, then either runs a task or returns a value. Two branches loop forever, writing
 * the current time into a ValueState each second. Several act on PlayerSettingsActions or pass
 * work to the settings store's scope, and one waits and then cleans a shared cache. Others test a
 * list for an id equal to targetId, and any other kind emits an empty map. Passing the wrong
 * argument type for the chosen kind throws ClassCastException.
 */
package unnamed

import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class SuspendTaskLambda2(
    private val kind: Int,
    private val targetId: Int = 0,
) : suspend (Any?) -> Any {
    override suspend fun invoke(input: Any?): Any {
        return when (kind) {
            0 -> {
                val e = input as ValueState<Any?>
                // This loop never returns normally; delay is a suspension point, so cancelling the
                // coroutine is the only way out.
                while (true) {
                    e.value = System.currentTimeMillis()
                    delay(1000L)
                }
            }
            1 -> {
                val e = input as ActionTarget
                // Returns a new SuspendActionLambda1 object rather than running it.
                SuspendActionLambda1(targetId, e)
            }
            2, 3 -> {
                val e = input as ItemListState
                (e.items as Iterable<*>).any { (it as ListItem).id == targetId }
            }
            4 -> {
                val e = input as PlayerSettingsActions
                e.adjustBufferSize()
                Unit
            }
            5 -> {
                val e = input as PlayerSettingsActions
                val bs = e.playerSettingsStore
                // The store's scope and the action are passed to runWithScope; this branch returns
                // Unit without using any result.
                AppUtils.runWithScope(PlayerSettingsDataStore.scopeOf(bs), ResetPlayerDefaultsAction(1, bs, null))
                Unit
            }
            6 -> {
                val e = input as PlayerSettingsActions
                e.applyBooleanSetting(true)
                Unit
            }
            7 -> {
                val e = input as PlayerSettingsActions
                e.applyBooleanSetting(false)
                Unit
            }
            8 -> {
                val e = input as PlayerSettingsActions
                e.resetPlayerDefaults()
                Unit
            }
            9 -> {
                val e = input as PlayerSettingsActions
                val mode = DisplayMode.OFF
                val store = e.playerSettingsStore
                AppUtils.runWithScope(PlayerSettingsDataStore.scopeOf(store), SuspendActionLambda2(11, store, mode, null))
                Unit
            }
            10 -> {
                val e = input as PlayerSettingsActions
                val bs = e.playerSettingsStore
                AppUtils.runWithScope(PlayerSettingsDataStore.scopeOf(bs), SetBooleanSettingAction(bs, false, null, 23))
                Unit
            }
            11 -> {
                delay(5000L)
                // The cache reference is read under SubtitleHolder.lock, and cleaning runs after
                // the lock is released; null means nothing to clean.
                when (val cache = synchronized(SubtitleHolder.lock) { SubtitleHolder.simpleCache }) {
                    null -> Unit
                    else -> {
                        CacheCleaner.clean(cache)
                        Unit
                    }
                }
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val e = input as List<UserProfile>
                // The same id test as kinds 2 and 3, applied directly to a list of profiles.
                e.any { (it as UserProfile).id == targetId }
            }
            13 -> {
                val e = input as ValueState<Any?>
                while (true) {
                    e.value = System.currentTimeMillis()
                    delay(1000L)
                }
            }
            else -> {
                // Handles every kind outside 0 through 13; emit suspends until the collector has
                // taken the value.
                @Suppress("UNCHECKED_CAST")
                val flow = input as FlowCollector<Map<Any, Any>>
                flow.emit(emptyMap())
                Unit
            }
        }
    }
}
