package unnamed

/** A series episode key under the name the next-up builder gives it. */
typealias TrackKey = SimklCwEpisodeKey
