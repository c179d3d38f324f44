/*
 * Turns scrobble entries and media identities into payloads and passes each to json.d with its
 * serializer. buildSyncPayload does the main work. Movies become one block each. Other media are
 * grouped into one block per group, which holds either a whole-title watched date or flat items
 * plus chunks keyed by progress value. The encode functions decide whether watched dates are kept,
 * and the shared helpers convert ids, item references and millisecond timestamps.
 */
package unnamed

// Set up when the file is first used; the value itself is not read here.
private val format = rd3.a(FormatSetup(26))

/**
 * Movie entries are not deduplicated, so two entries for one film give two blocks. Each other
 * entry ends up in exactly one block per groupKey() value.
 */
internal fun buildSyncPayload(
    items: Collection<ScrobbleEntry>,
    includeWatchedAt: Boolean,
): SyncPayload {
    val movies = items.filter { it.media.type == MediaType.MOVIE }
        .map { it.media to if (includeWatchedAt) it.watchedAt else null }
        .map { (media, watchedAt) -> media.toSyncBlock(watchedAt, includeWatchedAt) }

    val others = items.filter { it.media.type != MediaType.MOVIE }
    val shows = others
        .groupBy { it.media.groupKey() }
        .values.map { group ->
            val withoutProgress = group.lastOrNull { it.media.progress == null }
            // The last entry without progress wins and the group's progress entries are dropped.
            // For example, three entries where only the second has null progress give one block
            // built from that second entry.
            if (withoutProgress != null) {
                // An entry without progress: the whole title is synced with a single watched date.
                withoutProgress.media.toSyncBlock(
                    watchedAt = if (includeWatchedAt) withoutProgress.watchedAt else null,
                    includeWatchedAt = includeWatchedAt,
                    status = if (includeWatchedAt) "completed" else null,
                )
            } else {
                // This branch is reached only when every entry in the group has progress, so
                // progressEntries holds the whole group.
                val progressEntries = group
                    .mapNotNull { entry -> entry.media.progress?.let { entry to it } }

                // Progress without a value: flat items, distinct by id.
                val absolute = progressEntries.filter { it.second.value == null }
                    .map { (entry, progress) -> progress.toItemRef(false, includeWatchedAt, entry.watchedAt) }
                    .distinctBy { it.id }

                // Progress with a value: one chunk per value, sorted by value.
                val indexed = progressEntries.filter { it.second.value != null }
                // requireNotNull cannot fail after the filter above. Values with the same toInt()
                // share a chunk, and distinctBy keeps the first ref per id.
                val seasons = indexed.groupBy { requireNotNull(it.second.value).toInt() }
                    .map { (value, group) ->
                        ListChunk(
                            items = group
                                .map { (entry, progress) ->
                                    progress.toItemRef(false, includeWatchedAt, entry.watchedAt)
                                }
                                .distinctBy { it.id },
                            value = value,
                        )
                    }
                    .sortedBy { it.value }

                // groupBy creates only non-empty groups, so first() always finds an entry. The
                // merged block has no watched date of its own, and asAnime needs an anime type and
                // at least one chunk.
                group.first().media.toSyncBlock(
                    watchedAt = null,
                    includeWatchedAt = includeWatchedAt,
                    items = absolute,
                    seasons = seasons,
                    asAnime = group.first().media.type == MediaType.ANIME && seasons.isNotEmpty(),
                )
            }
        }

    return SyncPayload(movies = movies, shows = shows)
}

/**
 * Dates are kept, so groups that have an entry without progress are sent with status completed.
 */
internal fun encodeItems(items: Collection<ScrobbleEntry>, json: od3): String =
    json.d(
        SyncPayload.serializer(),
        buildSyncPayload(items, includeWatchedAt = true),
    )

/**
 * Each identity becomes an entry with no date, and dates are switched off, so no block gets a
 * watched date or the completed status.
 */
internal fun encodeWatchlist(items: Collection<MediaIdentity>, json: od3): String =
    json.d(
        SyncPayload.serializer(),
        buildSyncPayload(items.map { ScrobbleEntry(it, watchedAt = null) }, includeWatchedAt = false),
    )

/**
 * Items are neither grouped nor deduplicated. Each identity gives one ItemDto stamped with
 * destination.id and is sorted into movies or shows by type alone.
 */
internal fun encodeByDestination(
    items: Collection<MediaIdentity>,
    destination: Destination,
    json: od3,
): String {
    val dtos = items.map { media ->
        media to ItemDto(
            to = destination.id,
            title = media.title.trimToNull(),
            year = media.year,
            ids = media.ids.toIdMap(),
        )
    }
    return json.d(
        SplitPayload.serializer(),
        SplitPayload(
            movies = dtos.filter { it.first.type == MediaType.MOVIE }.map { it.second },
            shows = dtos.filter { it.first.type != MediaType.MOVIE }.map { it.second },
        ),
    )
}

/**
 * Progress is clamped to 0..100 and rounded to two decimals, half to even. 42.3456 becomes 42.35,
 * 150 becomes 100.0, and 0.125 becomes 12.5 before rint, which rounds it to 12, so 0.12.
 */
internal fun encodeEvent(event: ScrobbleRequest, json: od3): String {
    val media = SimklMediaDto(
        title = event.media.title.trimToNull(),
        year = event.media.year,
        ids = event.media.ids.toIdMap(),
    )
    val hasProgress = event.media.progress?.value != null
    // Anime with a progress value is sent under show rather than anime. A movie, show or anime
    // fills exactly one of the three fields, and detail carries the progress value but never a
    // date.
    val isIndexedAnime = event.media.type == MediaType.ANIME && hasProgress
    return json.d(
        SimklScrobbleRequestDto.serializer(),
        SimklScrobbleRequestDto(
            progress = Math.rint(event.progress.coerceIn(0.0, 100.0) * 100.0) / 100.0,
            movie = media.takeIf { event.media.type == MediaType.MOVIE },
            show = media.takeIf { event.media.type == MediaType.SHOW || isIndexedAnime },
            anime = media.takeIf { event.media.type == MediaType.ANIME && !isIndexedAnime },
            detail = event.media.progress?.toItemRef(
                includeProgress = true,
                includeWatchedAt = false,
                watchedAt = null,
            ),
        ),
    )
}

// --- shared builders ---

private fun MediaIdentity.toSyncBlock(
    watchedAt: Long?,
    includeWatchedAt: Boolean,
    status: String? = null,
    items: List<ItemRef> = emptyList(),
    seasons: List<ListChunk> = emptyList(),
    asAnime: Boolean = false,
): SyncBlock =
    SyncBlock(
        title = title.trimToNull(),
        year = year,
        ids = ids.toIdMap(),
        watchedAt = (if (includeWatchedAt) watchedAt else null)?.let { formatTimestamp(it) },
        status = status,
        items = items,
        seasons = seasons,
        asAnime = asAnime,
    )

/**
 * watchedAt is set only when requested and non-null. It still becomes null when formatTimestamp
 * rejects a small value.
 */
private fun ProgressInfo.toItemRef(
    includeProgress: Boolean,
    includeWatchedAt: Boolean,
    watchedAt: Long?,
): ItemRef =
    ItemRef(
        id = id,
        progress = if (includeProgress) value else null,
        watchedAt = if (includeWatchedAt) watchedAt?.let { formatTimestamp(it) } else null,
    )

// Collects the ids that are set; null when none is.
internal fun ExternalIds.toIdMap(): zd3? {
    val builder = be3()
    simkl?.let { yh0.z(builder, "simkl", it.toLong()) }
    // Blank or whitespace-only imdb values are skipped, the same as absent ones.
    imdb.trimToNull()?.let { yh0.A("imdb", it, builder) }
    tmdb?.let { yh0.z(builder, "tmdb", it.toLong()) }
    // A tvdb string that parses as a Long, such as "12345", goes through yh0.z like the numeric
    // ids. Anything else, such as "abc", is passed as the trimmed string through yh0.A.
    tvdb.trimToNull()?.let { value ->
        val number = value.toLongOrNull()
        if (number != null) {
            yh0.z(builder, "tvdb", number)
        } else {
            yh0.A("tvdb", value, builder)
        }
    }
    mal?.let { yh0.z(builder, "mal", it.toLong()) }
    anidb?.let { yh0.z(builder, "anidb", it.toLong()) }
    anilist?.let { yh0.z(builder, "anilist", it.toLong()) }
    kitsu?.let { yh0.z(builder, "kitsu", it.toLong()) }
    val ids = builder.a()
    return ids.takeIf { it.isNotEmpty() }
}

// Formats epoch milliseconds as a UTC "yyyy-MM-ddTHH:mm:ssZ" string; values below 10^10 give null.
private fun formatTimestamp(timestamp: Long): String? {
    if (timestamp < 10_000_000_000L) return null
    // Integer division drops the milliseconds. 3661 seconds past midnight gives hour 1, min 1, sec
    // 1.
    val seconds = timestamp / 1000L
    val sec = (seconds % 60L).toInt()
    val min = ((seconds / 60L) % 60L).toInt()
    val hour = ((seconds / 3600L) % 24L).toInt()
    var days = seconds / 86_400L
    var year = 1970
    while (true) {
        val inYear = if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 366L else 365L
        if (days < inYear) break
        days -= inYear; year++
    }
    val leap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
    val monthLengths = intArrayOf(31, if (leap) 29 else 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    var month = 0
    // After the year loop, days is below the year's length, so this loop stops by December. With
    // 59 days left in a non-leap year, January and February are subtracted, which ends at month
    // index 2 with 0 days.
    while (month < monthLengths.size) {
        val inMonth = monthLengths[month].toLong()
        if (days < inMonth) break
        days -= inMonth; month++
    }
    // Month and day are zero-based counters, hence the +1; the example above prints as 03-01.
    val date = "${padNumber(year, 4)}-${padNumber(month + 1, 2)}-${padNumber(days.toInt() + 1, 2)}"
    return "${date}T${padNumber(hour, 2)}:${padNumber(min, 2)}:${padNumber(sec, 2)}Z"
}

/**
 * Null, empty and whitespace-only strings all give null; other strings come back trimmed.
 */
private fun String?.trimToNull(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

private fun padNumber(value: Int, width: Int): String = value.toString().padStart(width, '0')
