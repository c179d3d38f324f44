package unnamed

/** How the video fills the screen (`skip_fill`). */
enum class ScaleMode(val label: String) {
    FIT("Fit"),
    FILL("Fill"),
    ZOOM("Zoom"),
}
