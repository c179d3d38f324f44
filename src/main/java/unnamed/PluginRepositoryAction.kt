/*
 * Callback whose meaning is chosen by mode, with index and target fixed at construction and p1
 * supplied per call. It tracks a selected index in an IntProvider, passes a placeable to scope.g
 * at x equal to -index/2, writes a PluginRepository into row fields, or forwards a byte array to a
 * websocket helper.
 */
package unnamed

import com.sysalin.tv.domain.model.PluginRepository

import io.ktor.websocket.RawWebSocketCommonKt

import kotlin.jvm.functions.Function1

class PluginRepositoryAction(
    val index: Int,
    val target: Any,
    val mode: Int
) : Function1<Any?, Any?> {

    /**
     * Same values as the primary constructor, with target first.
     */
    constructor(target: Any, index: Int, mode: Int) : this(index, target, mode)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val state = target as IntProvider
                val selected = p1 as Boolean
                if (selected) {
                    state.intValue = index
                } else if (state.intValue == index) {
                    state.intValue = -1
                }
                return Unit
            }
            1 -> {
                val placeable = target as bz5
                val scope = p1 as az5
                // Integer division truncates toward zero, e.g. index 5 gives -5/2 = -2, the same
                // as index 4.
                scope.g(placeable, -index / 2, 0)
                return Unit
            }
            2 -> {
                val repo = target as PluginRepository
                val builder = p1 as RowFieldsBuilder
                RowFields.putString("url", repo.url, builder)
                RowFields.putString("name", repo.name, builder)
                RowFields.putBoolean(builder, "enabled", repo.enabled)
                // sort_order comes from index, not from the repository.
                RowFields.putInt(builder, "sort_order", index)
                // The type is stored as its name string.
                RowFields.putString("repo_type", repo.type.name, builder)
                return Unit
            }
            else -> {
                val channel = target as v68
                val bytes = p1 as ByteArray
                return RawWebSocketCommonKt.a(index, channel, bytes)
            }
        }
    }
}
