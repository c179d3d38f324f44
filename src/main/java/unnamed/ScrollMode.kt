package unnamed

/** What a held D-pad key is doing: nothing, or scrolling the page vertically. */
enum class ScrollMode {
    None,
    Vertical,
}
