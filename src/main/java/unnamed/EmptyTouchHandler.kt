/*
 * A no-op TouchHandler that answers any request with Unit and reports empty bounds.
 */
package unnamed

class EmptyTouchHandler : TouchHandler {
    override fun respond(source: TouchSource, request: TouchRequest): Any = Unit

    override fun boundsFor(localRect: Bounds): Bounds = Bounds.EMPTY
}
