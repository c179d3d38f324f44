/*
 * Adapts one FillBrush to a single-argument callback whose branch is fixed by variant. Variants 0
 * to 5 call CanvasScope.fillRect with the brush. Every other value wraps the brush in
 * BrushItemContent and passes it to jp3.U for a LazyRowScope. Unit is the only result.
 */
package unnamed

class DispatchingFunction1(val brush: FillBrush, val variant: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (variant) {
            // Six variants share one branch, and the brush is the only input that reaches
            // fillRect.
            0, 1, 2, 3, 4, 5 -> {
                val scope = o as CanvasScope
                CanvasScope.fillRect(scope, brush, 0L, 0L, 0.0f, null, null, 0, 126)
                return Unit
            }
            6 -> {
                val scope = o as LazyRowScope
                val content = BrushItemContent(brush, 1)
                // Variants 6, 7 and the else branch pair the numbers 5, 6 and 7 given to jp3.U
                // with BrushItemContent selectors 1, 2 and 0.
                jp3.U(scope, 5, null, KeyedComposableLambda(-1872195494, content, true), 6)
                return Unit
            }
            7 -> {
                val scope = o as LazyRowScope
                val content = BrushItemContent(brush, 2)
                jp3.U(scope, 6, null, KeyedComposableLambda(-2009093466, content, true), 6)
                return Unit
            }
            else -> {
                // Reached by variant 8 and above and by any negative variant; a scope of another
                // type throws ClassCastException at the cast.
                val scope = o as LazyRowScope
                val content = BrushItemContent(brush, 0)
                jp3.U(scope, 7, null, KeyedComposableLambda(-566388991, content, true), 6)
                return Unit
            }
        }
    }
}
