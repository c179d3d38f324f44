package unnamed

/** Another version's name of the build's Simkl catalogue kind (movies, shows, anime). */
typealias SimklMediaType = SimklCategory
