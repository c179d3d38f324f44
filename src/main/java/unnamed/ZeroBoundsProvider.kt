package unnamed

/**
 * Reports an empty rectangle and ignores requests to bring children into view.
 */
class ZeroBoundsProvider : BoundsResponder {
    /**
     * Returns Bounds.zero for every input rectangle.
     */
    override fun calculateRect(localRect: Bounds): Bounds = Bounds.zero

    /**
     * Returns Unit and moves nothing.
     */
    override fun bringIntoView(child: ChildLayout, source: RectSource): Any = Unit
}
