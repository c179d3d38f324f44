package unnamed

/** How a player flag is taken: [Inherit] takes it from the defaults. */
enum class FlagPolicy {
    Inherit,
}
