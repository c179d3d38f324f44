/*
 * Stores a dispatcher, an event and a kind code, and on invoke casts both objects to the types
 * that the kind requires.
 */
package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback that runs one of three actions on [dispatcher]
 * with [event], picked by [kind].
 */
internal class DispatchLambda(
    val dispatcher: Any,
    val event: Any,
    val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * The Boolean is ignored and the kind is always 2, so invoke calls ClickDispatcher.dispatch.
     */
    constructor(dispatcher: ClickDispatcher, clickEvent: ClickEvent, @Suppress("UNUSED_PARAMETER") clickHandler: Boolean)
        : this(dispatcher, clickEvent, 2)

    override fun invoke() {
        val eventObj = event
        val kindVal = kind
        val dispatcherObj = dispatcher

        // Kind 1 removes a node, kind 0 calls e with false, and any other value dispatches.
        // Objects of the wrong type throw ClassCastException.
        when (kindVal) {
            1 -> {
                (dispatcherObj as NodeHost).removeNode(eventObj as BaseModifierNode)
            }

            0 -> {
                (dispatcherObj as ku1).e(eventObj as ClickEvent, false)
            }

            else -> {
                (dispatcherObj as ClickDispatcher).dispatch(eventObj as ClickEvent)
            }
        }
    }
}
