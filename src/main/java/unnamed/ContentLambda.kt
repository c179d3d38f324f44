/*
 * A two-argument function object that casts its first argument to a71 and forwards all stored
 * values to kj0.d, with changedFlags or 1 passed through lf3.b0; it returns Unit.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ContentLambda(
    val state: ih9,
    val config: g05,
    val shape: ee2,
    val onClick: Function1<Any?, Any?>,
    val content: n41,
    val changedFlags: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as a71
        val updatedFlags = lf3.b0(changedFlags or 1)
        kj0.d(state, config, shape, onClick, content, composer, updatedFlags)
        return Unit
    }
}
