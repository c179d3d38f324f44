/*
 * Holds a second property reference to EpisodeMatch's season.
 */
package unnamed

internal val SeasonPropertyRef = EpisodeMatch::season
