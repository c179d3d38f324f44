package unnamed

/** What a browsed TMDB entity is: a person, or a company (networks are shown as companies). */
enum class TmdbEntityKind {
    PERSON,
    COMPANY,
}
