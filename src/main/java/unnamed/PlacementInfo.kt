package unnamed

/** Where stream badges are placed on a card. */
enum class PlacementInfo {
    TOP_START,
    TOP_END,
    BOTTOM_START,
    BOTTOM_END,
}
