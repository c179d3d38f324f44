/*
 * Holds a reusable property reference to EpisodeMatch's season.
 */
package unnamed

internal val SeasonProperty = EpisodeMatch::season
