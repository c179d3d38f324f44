package unnamed

/** The pages of Settings › Integration in the rail layout: the hub (ordinal 0), then its four sub-screens in hub order. */
enum class IntegrationScreen {
    Hub,
    Debrid,
    Tmdb,
    Mdblist,
    AnimeSkip
}
