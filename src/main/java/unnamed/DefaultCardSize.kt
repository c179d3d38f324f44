package unnamed

/** The poster cards' defaults: 126 x 189 dp with 12 dp corners (the layout settings' defaults), scaled by 1.1 when focused, 12 dp apart. */
object DefaultCardSize {
    const val width = 126
    const val height = 189
    const val cornerRadius = 12
    const val focusedScale = 1.1f
    const val spacing = 12
}
