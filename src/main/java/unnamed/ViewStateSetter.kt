/*
 * Dispatches a one-argument callback on kind. Most kinds write the argument, or a value derived
 * from it, into the single state holder and return Unit. Kinds 16 and 23 instead return a Boolean
 * read from the state. Kind 9 builds a seven-stop vertical gradient from a base colour and passes
 * it on with an opacity chosen by the state.
 */
package unnamed

import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.MetaPreview

internal class ViewStateSetter(
    private val kind: Int,
    private val state: n45<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> state.value = p1 as String
            1 -> state.value = p1 as String
            3 -> state.value = p1 as String
            4 -> state.value = p1 as String
            // Keeps only digit characters, e.g. "12a-3" becomes "123".
            6 -> state.value = (p1 as String).filter { it.isDigit() }
            9 -> {
                p1 as uh3
                p1.a()
                // The gradient's end coordinate takes the low 32 bits of p1.c.d() as float bits,
                // and its opacity is 1f when the state is true and 0.94f otherwise.
                val base = oz0.b
                // Overlays a vertical gradient that fades the base colour in toward the bottom.
                k02.E0(
                    p1,
                    b3a.u(
                        arrayOf(
                            lq0.t(oz0.k, 0f),
                            lq0.t(oz0.b(base, 0.04f), 0.20f),
                            lq0.t(oz0.b(base, 0.26f), 0.38f),
                            lq0.t(oz0.b(base, 0.56f), 0.54f),
                            lq0.t(oz0.b(base, 0.76f), 0.70f),
                            lq0.t(oz0.b(base, 0.88f), 0.86f),
                            lq0.t(oz0.b(base, 0.95f), 1.00f)
                        ),
                        0f,
                        Float.fromBits((p1.c.d() and 0xffffffffL).toInt()),
                        8
                    ),
                    0L,
                    0L,
                    if (state.value as Boolean) 1f else 0.94f,
                    null,
                    null,
                    0,
                    118
                )
            }
            // Kinds 11, 13, 14, 15 and 19 all store the result of a() on the argument.
            11 -> {
                val loaded = (p1 as ih2).a()
                state.value = loaded
            }
            // Kinds 2, 5, 7, 8, 10, 12 and 26 pass the argument and this holder to
            // BuilderUtils.applyState.
            12 -> BuilderUtils.applyState(p1 as ih2, state)
            13 -> {
                val loaded = (p1 as ih2).a()
                state.value = loaded
            }
            14 -> {
                val loaded = (p1 as ih2).a()
                state.value = loaded
            }
            15 -> {
                val loaded = (p1 as ih2).a()
                state.value = loaded
            }
            16 -> {
                p1 as MetaPreview
                // Returns true only when the map holds exactly true for the key built from id and
                // apiType; a missing key or false gives false.
                return (state.value as WatchedState).watched[MetaKeys.keyOf(p1.id, p1.apiType)] == true
            }
            // The cast throws for null or for another state type, so whenever this line completes
            // it stores true.
            17 -> state.value = (p1 as AsyncImagePainter.State.Error) != null
            18 -> state.value = (p1 as AsyncImagePainter.State.Success) != null
            19 -> {
                val loaded = (p1 as ih2).a()
                state.value = loaded
            }
            20 -> state.value = (p1 as AsyncImagePainter.State.Error) != null
            21 -> {
                p1 as ih2
                // Stores true when either a() or b() is true; b() is skipped once a() is true.
                state.value = p1.a() || p1.b()
            }
            22 -> state.value = (p1 as AsyncImagePainter.State.Error) != null
            2 -> BuilderUtils.applyState(p1 as ih2, state)
            23 -> {
                p1 as MetaPreview
                // Same lookup as kind 16, but the state itself is the map.
                return (state.value as Map<*, *>)[MetaKeys.keyOf(p1.id, p1.apiType)] == true
            }
            24 -> {
                val active = (p1 as ih2).b()
                // Writes only on a change, so an unchanged b() result leaves the holder untouched.
                if (state.value as Boolean != active) {
                    state.value = active
                }
            }
            25 -> {
                val active = (p1 as ih2).b()
                if (state.value as Boolean != active) {
                    state.value = active
                }
            }
            26 -> BuilderUtils.applyState(p1 as ih2, state)
            27 -> {
                val active = (p1 as ih2).b()
                // This can only clear the flag: a true b() result leaves the holder as it is.
                if (!active) {
                    state.value = false
                }
            }
            28 -> {
                val active = (p1 as ih2).b()
                if (!active) {
                    state.value = false
                }
            }
            5 -> BuilderUtils.applyState(p1 as ih2, state)
            7 -> BuilderUtils.applyState(p1 as ih2, state)
            8 -> BuilderUtils.applyState(p1 as ih2, state)
            10 -> BuilderUtils.applyState(p1 as ih2, state)
            else -> state.value = p1 as x93
        }
        // Reached by every kind except 16 and 23, which return earlier.
        return Unit
    }
}
