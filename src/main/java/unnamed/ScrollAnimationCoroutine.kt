package unnamed

// Scrolls by a fixed step: animated by a pixel delta, or to an offset clamped to the scroll range.
suspend fun runScrollAnimation(kind: Int, scrollState: dc7) {
    when (kind) {
        0 -> ub7.b(scrollState, 160f)
        1 -> ub7.b(scrollState, -160f)
        // Clamps to the upper bound: at offset 900 with a maximum of 1000, this goes to 1000, not
        // 1160.
        2 -> dc7.f(scrollState, minOf(scrollState.value + 260, scrollState.maxValue))
        // Clamps at zero: offset 100 goes to 0, not -160.
        3 -> dc7.f(scrollState, maxOf(scrollState.value - 260, 0))
        4 -> dc7.f(scrollState, minOf(scrollState.value + 260, scrollState.maxValue))
        6 -> ub7.b(scrollState, 100f)
        7 -> ub7.b(scrollState, -100f)
        8 -> ub7.b(scrollState, 160f)
        5 -> dc7.f(scrollState, maxOf(scrollState.value - 260, 0))
        else -> ub7.b(scrollState, -160f)
    }
}
