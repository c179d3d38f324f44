/*
 * Merges one sync update into a watch state of list entries and history items, and returns the new
 * state together with an ExternalIdIndex that is either kept or rebuilt. applyResult branches on
 * the update kind. A completed update only refilters the state. A watched update writes one
 * history item in place of the matching ones. An episode-progress update changes or appends a list
 * entry, keeps the index in step slot by slot, and drops matching history. Entries and history
 * items are matched through idsMatch, either by an index-backed lookup or by a linear scan.
 * applyEpisodeProgress marks the episode inside the season list.
 */
package unnamed

import java.util.Locale

fun applyResult(
    state: WatchState,
    result: SyncUpdate,
    time: Long,
    index: ExternalIdIndex?,
): MergeOutput {
    // If the time cannot be formatted, the whole merge stops and the input state and index come
    // back unchanged. timestamp is a var because the progress branch may swap in a validated
    // override.
    var timestamp = formatTimestamp(time) ?: return MergeOutput(state, index)

    val identity = result.identity
    val episodeNumbers = result.episodes

    return when (result.kind) {
        // Entries are left untouched, so the same index stays valid and is passed along unchanged.
        SyncUpdateKind.MARK_COMPLETED -> MergeOutput(filterWatchedItems(state, index), index)

        SyncUpdateKind.MARK_WATCHED -> {
            val history = state.history
            // A missing match yields -1, and getOrNull(-1) gives null, so existing is null when no
            // list entry matches.
            val existing = state.entries.getOrNull(findCachedMatchIndex(state.entries, result, index))
            val identityIds = identity.toExternalIds()
            // The first history item whose identity matches the update supplies defaults, such as
            // watchedAt and episode fields. Items without an identity never match.
            val existingItem = history.firstOrNull { item ->
                val itemIdentity = item.identity() ?: return@firstOrNull false
                idsMatch(itemIdentity, item.identity()?.toExternalIds() ?: ExternalIds2(), identity, identityIds)
            }
            // The update identity is merged first with the matching list entry's identity and then
            // with the history item's identity.
            val resolvedIdentity = mergeIdentity(
                mergeIdentity(identity, existing?.identity()),
                existingItem?.identity(),
            )
            // When a list entry matches, its media type wins over the one the update reports.
            var itemMediaType = result.mediaType
            val existingMediaType = existing?.mediaType
            if (existingMediaType != null) {
                itemMediaType = existingMediaType
            }
            // Anime entries stored as movies (or without episode numbers) are recorded like movies.
            val watchedAsEpisode =
                itemMediaType != MediaType.ANIME || existing?.type != "movie" && episodeNumbers != null

            // The last three arguments put resolvedIdentity into exactly one slot. SHOWS goes to
            // the first slot. ANIME watched as an episode goes to the second. MOVIES goes to the
            // third, and so does ANIME that is recorded like a movie. For example, an ANIME update
            // matching an entry of type "movie" gets kind "movie" and fills only the last slot.
            val historyItem = HistoryItem(
                result.watchedAt ?: existingItem?.watchedAt,
                result.progress,
                timestamp,
                if (itemMediaType != MediaType.MOVIES && watchedAsEpisode) "episode" else "movie",
                if (episodeNumbers != null) {
                    // Fields are merged one by one, and the update's values win. For example, an
                    // update with season 2 and a null number, over a stored 2x5, keeps number 5. A
                    // blank update title also falls back to the stored title.
                    val existingEpisodes = existingItem?.episodes
                    if (existingEpisodes != null) {
                        EpisodeNumbers(
                            episodeNumbers.season ?: existingEpisodes.season,
                            episodeNumbers.number ?: existingEpisodes.number,
                            episodeNumbers.title?.takeIf { it.isNotBlank() } ?: existingEpisodes.title,
                            episodeNumbers.absolute ?: existingEpisodes.absolute,
                            episodeNumbers.extra ?: existingEpisodes.extra,
                        )
                    } else {
                        // With no earlier history item, the update's episode numbers are used as
                        // given.
                        episodeNumbers
                    }
                } else {
                    null
                },
                if (itemMediaType == MediaType.SHOWS) resolvedIdentity else null,
                if (itemMediaType == MediaType.ANIME && watchedAsEpisode) resolvedIdentity else null,
                if (itemMediaType != MediaType.MOVIES && watchedAsEpisode) null else resolvedIdentity,
            )

            // Every history item matching the update is removed before the new item is appended,
            // so the new item replaces them. Items without an identity are always kept.
            val filteredHistory = history.filterNot { item ->
                val itemIdentity = item.identity() ?: return@filterNot false
                idsMatch(itemIdentity, itemIdentity.toExternalIds(), identity, identityIds)
            }
            // History is the only thing that changes here, so the unchanged index is handed to
            // filterWatchedItems and returned.
            MergeOutput(
                filterWatchedItems(
                    state.copy(history = filteredHistory + historyItem),
                    index,
                ),
                index,
            )
        }

        SyncUpdateKind.MARK_EPISODE_PROGRESS -> {
            val mediaType = result.mediaType
            val timestampOverride = result.timestampOverride
            // An override is used only if it parses. Otherwise the timestamp formatted from time
            // stays in force.
            if (timestampOverride != null && parseTimestamp(timestampOverride) != null) {
                timestamp = timestampOverride
            }

            val entries = state.entries.toMutableList()
            // The match prefers an entry with the same media type but can return one of another
            // type. It is -1 when nothing matches.
            val position = findCachedMatchIndex(state.entries, result, index)
            val existing = entries.getOrNull(position)
            // This is the same episode-or-movie rule as in the watched branch, except that it uses
            // the update's media type, not the stored entry's. Non-movie updates take the episodic
            // path unless they are ANIME with a "movie" entry or no episode numbers.
            val updatedEntry: ListEntry3 =
                if (mediaType != MediaType.MOVIES &&
                    (mediaType != MediaType.ANIME || existing?.type != "movie" && episodeNumbers != null)
                ) {
                    if (existing != null) {
                        if (episodeNumbers != null) {
                            // The count rises by one only for a newly watched, numbered episode.
                            // For example, an entry at 3 that gets episode 4 goes to 4, while
                            // rewatching episode 3 keeps it at 3. When the number is null,
                            // applyEpisodeProgress returns the seasons untouched.
                            val seasonResult = applyEpisodeProgress(existing.seasons, episodeNumbers, timestamp)
                            existing.copy(
                                lastWatchedAt = timestamp,
                                watchedEpisodes = existing.watchedEpisodes +
                                    if (!seasonResult.alreadyWatched && episodeNumbers.number != null) 1 else 0,
                                show = mergeIdentity(identity, existing.identity()),
                                movie = null,
                                seasons = seasonResult.seasons,
                            )
                        } else {
                            // An episodic update that carries no episode numbers leaves the
                            // existing entry as it is, including its lastWatchedAt.
                            existing
                        }
                    } else {
                        // A new episodic entry starts out as WATCHING, with seasons built by
                        // applying the episode to an empty season list.
                        val seasonResult = if (episodeNumbers == null) {
                            SeasonResult(emptyList(), false)
                        } else {
                            applyEpisodeProgress(emptyList(), episodeNumbers, timestamp)
                        }
                        ListEntry3(
                            mediaType = mediaType,
                            lastWatchedAt = timestamp,
                            status = WatchStatus.WATCHING,
                            watchedEpisodes = if (episodeNumbers == null) 0 else 1,
                            show = identity,
                            movie = null,
                            seasons = seasonResult.seasons,
                        )
                    }
                } else if (existing != null) {
                    // Movie-like updates mark the entry COMPLETED and move the merged identity
                    // from the show slot to the movie slot. ANIME entries are retyped as "movie".
                    existing.copy(
                        mediaType = mediaType,
                        lastWatchedAt = timestamp,
                        status = WatchStatus.COMPLETED,
                        show = null,
                        movie = mergeIdentity(identity, existing.identity()),
                        type = if (mediaType != MediaType.ANIME) existing.type else "movie",
                    )
                } else {
                    ListEntry3(
                        mediaType = mediaType,
                        lastWatchedAt = timestamp,
                        status = WatchStatus.COMPLETED,
                        movie = identity,
                        type = if (mediaType == MediaType.ANIME) "movie" else null,
                    )
                }

            // A position of -1 appends the entry. The slot arithmetic below relies on an appended
            // entry being last.
            if (position >= 0) {
                entries[position] = updatedEntry
            } else {
                entries.add(updatedEntry)
            }

            val identityIds = identity.toExternalIds()
            // The index is updated in place only when it was built for state.entries. Otherwise
            // updatedIndex is null, and both the filter and the caller get no index.
            val updatedIndex: ExternalIdIndex? = if (index != null && index.isOwnEntries(state.entries)) {
                // An appended row lives at lastIndex. An existing row keeps its position.
                val slot = if (position < 0) entries.lastIndex else position
                var keyIndex = index.keyIndex
                var idIndex = index.idIndex
                var signatures = index.signatures
                var ids = index.ids

                // The old lookup key is read from the index's own entries. For an appended slot
                // that lies past the old list, it is null.
                val previousKey = index.entries.getOrNull(slot)?.identity()?.let { lookupKeyOf(it) }
                val newIdentity = updatedEntry.identity()
                val newIds = newIdentity?.toExternalIds()
                val newSignature = newIdentity?.let { signatureOf(it) }
                val newKey = newIdentity?.let { lookupKeyOf(it) }

                // This is the fast path. If the slot's ids, signature and lookup key are unchanged
                // and no row was added, the old arrays and maps are reused and only the entry list
                // is swapped.
                if (slot >= 0 && slot < ids.size && entries.size == ids.size && ids[slot] == newIds &&
                    signatures[slot] == newSignature && previousKey == newKey
                ) {
                    ExternalIdIndex(entries, index.ids, index.signatures, index.idIndex, index.keyIndex)
                } else {
                    // The old ids and signature are read only when the slot fits inside the old
                    // arrays, which is never the case for an append.
                    val oldIds = if (slot >= 0 && slot < ids.size) ids[slot] else null
                    val oldSignature = if (slot >= 0 && slot < signatures.size) signatures[slot] else null
                    val unchanged = slot >= 0 && slot < ids.size &&
                        (entries.size == ids.size && oldIds == newIds && oldSignature == newSignature)
                    if (!unchanged) {
                        // copyOf(entries.size) grows the array by one null slot on an append
                        // before the slot is filled. For example, with 10 entries and an append,
                        // slot 10 is written into an array of size 11.
                        ids = ids.copyOf(entries.size)
                        if (slot >= 0 && slot < ids.size) {
                            ids[slot] = newIds
                        }
                    }
                    if (!unchanged) {
                        signatures = signatures.copyOf(entries.size)
                        if (slot >= 0 && slot < signatures.size) {
                            signatures[slot] = newSignature
                        }
                    }

                    // The id map is copied and changed only when the slot's ids differ. Each old
                    // key pointing at this slot is removed before the new keys are added. Keys
                    // take the form "family:value". imdb and tvdb values are trimmed and
                    // lowercased with Locale.ROOT, and blank values are skipped.
                    if (oldIds != newIds) {
                        val map = HashMap(idIndex)
                        if (oldIds != null) {
                            val simkl = oldIds.simkl
                            if (simkl != null) {
                                removeIndex(map, "simkl:$simkl", slot)
                            }
                            val imdb = oldIds.imdb?.trim()?.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT)
                            if (imdb != null) {
                                removeIndex(map, "imdb:$imdb", slot)
                                // imdb ids are kept under both a prefixed key and the bare
                                // lowercased id, so both must be removed.
                                removeIndex(map, imdb, slot)
                            }
                            val tmdb = oldIds.tmdb
                            if (tmdb != null) {
                                removeIndex(map, "tmdb:$tmdb", slot)
                            }
                            val tvdb = oldIds.tvdb?.trim()?.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT)
                            if (tvdb != null) {
                                removeIndex(map, "tvdb:$tvdb", slot)
                            }
                            val mal = oldIds.mal
                            if (mal != null) {
                                removeIndex(map, "mal:$mal", slot)
                            }
                            val anidb = oldIds.anidb
                            if (anidb != null) {
                                removeIndex(map, "anidb:$anidb", slot)
                            }
                            val anilist = oldIds.anilist
                            if (anilist != null) {
                                removeIndex(map, "anilist:$anilist", slot)
                            }
                            val kitsu = oldIds.kitsu
                            if (kitsu != null) {
                                removeIndex(map, "kitsu:$kitsu", slot)
                            }
                        }
                        // New keys are added only for a slot inside the resized ids array, which
                        // holds for both replaced and appended rows.
                        if (newIds != null && slot >= 0 && slot < ids.size) {
                            val simkl = newIds.simkl
                            if (simkl != null) {
                                addIndex(map, "simkl:$simkl", slot)
                            }
                            val imdb = newIds.imdb?.trim()?.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT)
                            if (imdb != null) {
                                addIndex(map, "imdb:$imdb", slot)
                                // The bare imdb key mirrors the removal above, so lookups by a raw
                                // imdb id can still find the row.
                                addIndex(map, imdb, slot)
                            }
                            val tmdb = newIds.tmdb
                            if (tmdb != null) {
                                addIndex(map, "tmdb:$tmdb", slot)
                            }
                            val tvdb = newIds.tvdb?.trim()?.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT)
                            if (tvdb != null) {
                                addIndex(map, "tvdb:$tvdb", slot)
                            }
                            val mal = newIds.mal
                            if (mal != null) {
                                addIndex(map, "mal:$mal", slot)
                            }
                            val anidb = newIds.anidb
                            if (anidb != null) {
                                addIndex(map, "anidb:$anidb", slot)
                            }
                            val anilist = newIds.anilist
                            if (anilist != null) {
                                addIndex(map, "anilist:$anilist", slot)
                            }
                            val kitsu = newIds.kitsu
                            if (kitsu != null) {
                                addIndex(map, "kitsu:$kitsu", slot)
                            }
                        }
                        idIndex = map
                    }

                    // The lookup-key map is maintained the same way: it is copied only when the
                    // key changed, then the old key is removed and the new one added for this
                    // slot.
                    if (previousKey != newKey) {
                        val map = HashMap(keyIndex)
                        if (previousKey != null) {
                            removeIndex(map, previousKey, slot)
                        }
                        if (newKey != null && slot >= 0 && slot < ids.size) {
                            addIndex(map, newKey, slot)
                        }
                        keyIndex = map
                    }
                    // The rebuilt index points at the updated entries list, so isOwnEntries holds
                    // for this state on the next call.
                    ExternalIdIndex(entries, ids, signatures, idIndex, keyIndex)
                }
            } else {
                null
            }

            // Drop history items for the same title now that the list entry carries the progress.
            val filteredHistory = state.history.filterNot { item ->
                val itemIdentity = item.identity() ?: return@filterNot false
                // As in the watched branch, items without an identity survive. Everything matching
                // the update is dropped.
                idsMatch(itemIdentity, itemIdentity.toExternalIds(), identity, identityIds)
            }
            // The same updatedIndex, which may be null, is used for filtering and returned, so the
            // caller's index matches the new entries.
            MergeOutput(
                filterWatchedItems(
                    state.copy(
                        entries = entries,
                        history = filteredHistory,
                    ),
                    updatedIndex,
                ),
                updatedIndex,
            )
        }
    }
}

/**
 * Without an index built for these entries, this falls back to the linear scan. Otherwise only the
 * rows the index proposes are checked, using cached ids when present. The first candidate with the
 * same media type wins. Failing that, the first other-type match is returned, or -1 if none match.
 */
fun findCachedMatchIndex(entries: List<ListEntry3>, result: SyncUpdate, index: ExternalIdIndex?): Int {
    if (index == null || !index.isOwnEntries(entries)) return findMatchIndex(entries, result)
    val identity = result.identity
    val identityIds = identity.toExternalIds()
    val candidates = index.indicesFor(identity, identityIds)
    var firstTypeMismatch = -1
    candidates.forEach { i ->
        val entry = entries[i]
        val entryIdentity = entry.identity() ?: return@forEach
        val entryIds = index.ids[i] ?: entryIdentity.toExternalIds()
        if (!idsMatch(entryIdentity, entryIds, identity, identityIds)) return@forEach
        if (entry.mediaType == result.mediaType) return i
        if (firstTypeMismatch < 0) firstTypeMismatch = i
    }
    return firstTypeMismatch
}

/**
 * This scans every entry in order. For example, with anime X at 0 and shows X at 1, a SHOWS update
 * for X returns 1, while a MOVIES update returns 0 as the first match of another type.
 */
fun findMatchIndex(entries: List<ListEntry3>, result: SyncUpdate): Int {
    val identity = result.identity
    val identityIds = identity.toExternalIds()
    var firstTypeMismatch = -1
    entries.forEachIndexed { i, entry ->
        val entryIdentity = entry.identity() ?: return@forEachIndexed
        if (!idsMatch(entryIdentity, entryIdentity.toExternalIds(), identity, identityIds)) return@forEachIndexed
        if (entry.mediaType == result.mediaType) return i
        if (firstTypeMismatch < 0) firstTypeMismatch = i
    }
    return firstTypeMismatch
}

/**
 * Both sides' external ids are built from their identities. The id-based part of idsMatch compares
 * the same way in either direction.
 */
fun isSameItem(candidate: ItemIdentity, target: ItemIdentity): Boolean =
    idsMatch(candidate, candidate.toExternalIds(), target, target.toExternalIds())

/**
 * The ids are checked in order: simkl, imdb, tmdb, tvdb, mal, anidb, anilist, kitsu. For example,
 * two different simkl ids give false even when the imdb ids are equal. imdb and tvdb are compared
 * ignoring case, and blank values count as absent.
 */
fun idsMatch(
    candidate: ItemIdentity,
    candidateIds: ExternalIds2,
    target: ItemIdentity,
    targetIds: ExternalIds2,
): Boolean {
    // The first id known on both sides decides; titles are only compared when no id is shared.
    val isMatch: Boolean? = when {
        candidateIds.simkl != null && targetIds.simkl != null -> candidateIds.simkl == targetIds.simkl
        candidateIds.imdb?.isNotBlank() == true && targetIds.imdb?.isNotBlank() == true ->
            candidateIds.imdb.equals(targetIds.imdb, true)
        candidateIds.tmdb != null && targetIds.tmdb != null -> candidateIds.tmdb == targetIds.tmdb
        candidateIds.tvdb?.isNotBlank() == true && targetIds.tvdb?.isNotBlank() == true ->
            candidateIds.tvdb.equals(targetIds.tvdb, true)
        candidateIds.mal != null && targetIds.mal != null -> candidateIds.mal == targetIds.mal
        candidateIds.anidb != null && targetIds.anidb != null -> candidateIds.anidb == targetIds.anidb
        candidateIds.anilist != null && targetIds.anilist != null -> candidateIds.anilist == targetIds.anilist
        candidateIds.kitsu != null && targetIds.kitsu != null -> candidateIds.kitsu == targetIds.kitsu
        else -> null
    }
    if (isMatch != null) return isMatch
    // The fallback compares trimmed titles ignoring case, and a null candidate title never
    // matches. Seasons only veto a match when both are set and differ. For example, "Show "
    // against "show" with seasons 1 and null matches.
    val candidateTitle = candidate.title
    if (candidateTitle != null) {
        val title = candidateTitle.trim()
        val targetTitle = target.title
        if (title.equals(targetTitle?.trim(), ignoreCase = true)) {
            val season = candidate.season
            season?.let {
                if (target.season?.let { s -> it != s } == true) return false
            }
            return true
        }
    }
    return false
}

/**
 * The episode is marked inside the season list, and the result also says whether it had been
 * watched before. Without an episode number, the list comes back unchanged with alreadyWatched
 * false. A missing season means 1.
 */
fun applyEpisodeProgress(
    seasons: List<SeasonEntry>,
    episodeNumbers: EpisodeNumbers,
    watchedAt: String,
): SeasonResult {
    val number = episodeNumbers.number ?: return SeasonResult(seasons, false)
    val seasonNumber = episodeNumbers.season ?: 1
    // The tvdb pair is formed only when both absolute and extra are present. Otherwise matching
    // falls back to season and number.
    val tvdbNumbers = if (episodeNumbers.absolute != null && episodeNumbers.extra != null) {
        NumberPair(episodeNumbers.absolute, episodeNumbers.extra)
    } else {
        null
    }
    // found is shared across all seasons, so once any episode has matched, no later season gets a
    // new episode appended. It starts out true when any season already holds the tvdb pair.
    var found = tvdbNumbers != null && tvdbNumbers.first != null && tvdbNumbers.second != null &&
        seasons.any { s ->
            s.episodes.any { it.tvdb?.first == tvdbNumbers.first && it.tvdb?.second == tvdbNumbers.second }
        }
    var alreadyWatched = false
    // An episode matches either by its tvdb pair or by the target season and number. A match sets
    // watchedAt and stores the pair. alreadyWatched reflects the last matched episode's previous
    // watchedAt.
    val updatedSeasons: MutableList<SeasonEntry> = seasons.map { season ->
        val updated = season.episodes.map { existing ->
            var episode = existing
            val episodeTvdb = episode.tvdb
            if (tvdbNumbers != null && tvdbNumbers.first != null && tvdbNumbers.second != null &&
                episodeTvdb != null && episodeTvdb.first == tvdbNumbers.first &&
                episodeTvdb.second == tvdbNumbers.second
            ) {
                alreadyWatched = episode.watchedAt != null
                episode = episode.copy(watchedAt = watchedAt, tvdb = tvdbNumbers)
                found = true
            } else if (season.number == seasonNumber && episode.number == number) {
                alreadyWatched = episode.watchedAt != null
                episode = episode.copy(watchedAt = watchedAt, tvdb = tvdbNumbers ?: episode.tvdb)
                found = true
            }
            episode
        }
        // If nothing has matched by the time the target season is reached, the episode is appended
        // to the end of that season.
        if (!found && season.number == seasonNumber) {
            found = true
            season.copy(episodes = updated + EpisodeEntry(number, watchedAt, tvdbNumbers, null))
        } else {
            season.copy(episodes = updated)
        }
    }.toMutableList()

    // If no season had the target number and nothing matched, a new season is appended at the end.
    // For example, seasons [1] with update S2E3 gain a SeasonEntry 2 holding episode 3.
    if (!found) {
        updatedSeasons += SeasonEntry(
            seasonNumber,
            listOf(EpisodeEntry(number, watchedAt, tvdbNumbers, null)),
        )
    }
    // The seasons are always a new list, even when nothing matched a tvdb pair that was already
    // present.
    return SeasonResult(updatedSeasons, alreadyWatched)
}
