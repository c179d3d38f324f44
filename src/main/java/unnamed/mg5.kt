package unnamed

/** The spacing scale as the screens read it, in dp as floats: a the smallest step, b a hairline, i the gap before a header's logo, c the focus border, j the screen's side padding, k a step button's side. */
object mg5 {
    @JvmField val a = Scale()

    class Scale {
        @JvmField val a: Float = AppSpacing.xxs.value
        @JvmField val b: Float = AppDimens.lineWidth.value
        @JvmField val c: Float = AppDimens.borderWidth.value
        @JvmField val d: Float = AppSpacing.small.value
        @JvmField val e: Float = AppSpacing.medium.value
        @JvmField val f: Float = AppSpacing.large.value
        @JvmField val g: Float = AppSpacing.extraLarge.value
        @JvmField val i: Float = 40f
        @JvmField val j: Float = AppSpacing.huge.value
        @JvmField val k: Float = AppDimens.iconButtonSize.value
    }
}
