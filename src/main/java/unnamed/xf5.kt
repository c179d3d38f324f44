package unnamed

/** The corner radii as the screens read them, in dp as floats: e a button's corners. */
object xf5 {
    @JvmField val a = Radii()

    class Radii {
        @JvmField val e: Float = AppCorners.button.value
    }
}
