/*
 * The reported width subtracts the same doubled padding that was added to the child's max width.
 * The reported height is the child's measured height, which was allowed the extra padding as well.
 * The placement lambda receives the placeable and the same pixel total.
 */
package unnamed

// Measures the child with room for the padding on both sides and reports the width without it.
class DoubledPaddingLayout(
    private val paddingDp: Float,
) : Function3<LayoutScope, MeasureScope, Constraints, MeasureResult> {

    override fun invoke(
        scope: LayoutScope,
        measurable: MeasureScope,
        constraints: Constraints,
    ): MeasureResult {
        // This is the padding for both sides. For example, 8 dp at density 2 gives 16 px per side,
        // so 32 px in total.
        val paddingPx = scope.roundToPx(paddingDp) * 2
        val value = constraints.value
        val placeable = measurable.measure(
            Constraints.copy(
                Constraints.maxWidthOf(value) + paddingPx,
                value,
                Constraints.maxHeightOf(constraints.value) + paddingPx,
                0,
                0,
                12,
            )
        )
        return LayoutScope.layout(
            scope,
            placeable.width - paddingPx,
            placeable.height,
            PlacementLambda(placeable, paddingPx, 1),
        )
    }
}
