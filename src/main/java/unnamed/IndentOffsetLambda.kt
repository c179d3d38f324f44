package unnamed

class IndentOffsetLambda(
    val indentSymbolPx: Float,
    val resolveAtomTransform: hp5,
    val mode: Int,
) : Function1<ug3, Unit> {
    override fun invoke(coordinates: ug3): Unit {
        // Mode 0 subtracts indentSymbolPx and other modes add it. For example, g()=800, b=300 and
        // indent 24 give 476 in mode 0 and 524 otherwise.
        when (mode) {
            0 -> {
                val rootLayoutResult: Int = df3.v(coordinates).g().toInt()
                val top: Float = df3.v(coordinates).t(coordinates, true).b
                // Skipped when g() is zero or negative. The result is clamped so it is never below
                // 0.
                if (rootLayoutResult > 0) {
                    val atomIndex: Float = rootLayoutResult - top - indentSymbolPx
                    val result: Float = atomIndex.coerceAtLeast(0f)
                    resolveAtomTransform.i(result)
                }
            }
            else -> {
                val rootLayoutResult: Int = df3.v(coordinates).g().toInt()
                if (rootLayoutResult > 0) {
                    val atomIndex: Float = rootLayoutResult - df3.v(coordinates).t(coordinates, true).b + indentSymbolPx
                    val result: Float = atomIndex.coerceAtLeast(0f)
                    resolveAtomTransform.i(result)
                }
            }
        }
    }
}
