/*
 * Matches a media reference against the MDBList sync snapshot. It derives show ids and a kind,
 * resolves external ids and applies each matching rule, then merges in the reference's title data.
 * For episodes it finds the snapshot episode with the same season and number. It returns null when
 * the ids are unreadable or an episode's numbers are invalid.
 */
package unnamed

// Moved out of ComposableHelpersKt.kt: written against another version's types (nothing in the tree calls it); left out of the build.

fun MdbListSyncSnapshot.matchReference(
    reference: MediaIdentity,
    contentFilter: ContentFilter?,
    progress: ProgressWrapper?
): ShowMatch? {
    val ids = reference.ids.toShowIds() ?: return null
    // A movie type or a "movie"/"film" category wins over an episode reference.
    val isMovie = reference.type == MediaType.MOVIE || reference.category?.kind in setOf("movie", "film")
    val kind = when {
        isMovie -> MediaType2.MOVIE
        reference.episode != null -> MediaType2.EPISODE
        else -> MediaType2.SHOW
    }
    var externalIds = (progress ?: ProgressWrapper(this)).resolve(kind, ids)
    // Matching rules apply in order, each adjusting the previous result.
    rules.asSequence().filter { it.appliesTo(isMovie, ids) }.forEach { externalIds = it.adjustment.applyTo(externalIds) }
    val resolved = externalIds.merge(ExternalIds(
        ids,
        reference.title,
        reference.year,
        reference.originalTitle
    ))
    val episode = if (isMovie) null else reference.episode
    val sequence = episode?.let {
        contentFilter?.let { f -> ids.all().asSequence().flatMap { id -> f.lookup(id) } }
            ?: episodes.asSequence().filter { ids.matches(it) }
    } ?: emptySequence()
    val match = episode?.let { ref -> sequence.firstOrNull { ref.season == it.season && it.number == ref.number } }
    val season = match?.season ?: episode?.season
    val number = match?.number ?: episode?.number
    // Non-episodes always match; an episode needs season ≥ 0 and number ≥ 1, so season 0 episode 3
    // passes and season 1 episode 0 gives null.
    if (kind != MediaType2.EPISODE || season != null && season >= 0 && number != null && number >= 1) return ShowMatch(
        kind, resolved, season, number,
        match?.title ?: episode?.title,
        match?.airedAt, match?.watchedAt, true
    )
    return null
}
