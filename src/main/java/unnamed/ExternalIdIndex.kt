/*
 * Builds lookup tables once for one entries list, keyed by lowercased titles, source-prefixed
 * external ids, bare IMDb ids and identity keys, then answers matching queries from them. The
 * lookup methods only gather candidate positions, and the find and filter methods recheck each
 * candidate against titles, content ids or sameIds before returning it. Every indexed query first
 * checks isOwnEntries and scans any other list linearly, because stored positions only mean
 * something for the exact list object that was indexed. Only the constructor writes to the tables.
 */
package unnamed

/**
 * Index over one fixed entries list: per-position ids and titles, plus maps from prefixed external
 * ids (such as "tmdb:42"), titles and identity keys to entry positions. Lookups on any other list fall
 * back to linear scans.
 */
class ExternalIdIndex(
    val entries: List<ListEntry3>,
    val ids: Array<ExternalIds2?>,
    val titles: Array<String?>,
    val idToIndices: Map<String, IntArray>,
    val keyToIndices: Map<String, IntArray>
) {
    /**
     * Fills the arrays and maps in one pass. The id map gets three slots per entry because each
     * entry can add several keys, with a floor of 16: 100 entries give 300, and 2 entries give 16.
     */
    constructor(entriesRef: List<ListEntry3>) : this(
        entriesRef,
        arrayOfNulls(entriesRef.size),
        arrayOfNulls(entriesRef.size),
        HashMap(maxOf(16, entriesRef.size * 3)),
        HashMap(maxOf(16, entriesRef.size))
    ) {
        // These casts succeed because the constructor call above passes HashMap instances, while
        // the public properties stay typed as read-only Map.
        val idMap = idToIndices as HashMap<String, IntArray>
        val keyMap = keyToIndices as HashMap<String, IntArray>
        for (i in 0 until entriesRef.size) {
            // An entry without an identity keeps null in ids and titles and gets no keys, so no
            // indexed lookup can reach it.
            val identity = entriesRef[i].identity() ?: continue
            val eids = idsOf(identity)
            ids[i] = eids
            titles[i] = titleOf(identity)
            // titles keeps the raw title, but the key is trimmed and lowercased, so "  Dune " is
            // indexed as "dune". Title keys share idToIndices with the id keys.
            titles[i]?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { t -> addIntToArrayMap(idMap, t, i) }
            eids.simklId?.let { id -> addIntToArrayMap(idMap, "simkl:${id}", i) }
            // IMDb ids are added twice, as "imdb:tt1" and as bare "tt1", so a content id without a
            // prefix still finds them. The other sources get only the prefixed key, e.g. a tmdbId
            // of 42 becomes "tmdb:42".
            eids.imdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id ->
                addIntToArrayMap(idMap, "imdb:${id}", i)
                addIntToArrayMap(idMap, id, i)
            }
            eids.tmdbId?.let { id -> addIntToArrayMap(idMap, "tmdb:${id}", i) }
            eids.tvdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id -> addIntToArrayMap(idMap, "tvdb:${id}", i) }
            eids.malId?.let { id -> addIntToArrayMap(idMap, "mal:${id}", i) }
            eids.anidbId?.let { id -> addIntToArrayMap(idMap, "anidb:${id}", i) }
            eids.anilistId?.let { id -> addIntToArrayMap(idMap, "anilist:${id}", i) }
            eids.kitsuId?.let { id -> addIntToArrayMap(idMap, "kitsu:${id}", i) }
            // keyToIndices is filled only here and read only by lookupIdentityIndices.
            keyOf(identity)?.let { key -> addIntToArrayMap(keyMap, key, i) }
        }
    }

    /**
     * Collects unverified candidate positions from the title, then the content id, then each set
     * id in targetIds. A position can match for an unrelated reason, such as a title equal to a
     * bare IMDb id, so callers recheck every one.
     */
    fun lookupIndices(targetIds: ExternalIds2, contentId: String?, title: String?): IntArray {
        val matches = ActiveRequest(5, 0.toByte())
        title?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { titleKey ->
            idToIndices[titleKey]?.let { indices -> matches.addAll(indices) }
        }
        // The content id is tried as a whole key first. "TMDB:42" becomes "tmdb:42" and hits the
        // prefixed key directly, while "TT1" becomes "tt1" and also tries "imdb:tt1" below.
        contentId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { contentKey ->
            idToIndices[contentKey]?.let { indices -> matches.addAll(indices) }
            // Bare ids without a source prefix are treated as IMDb ids.
            if (contentKey.indexOf(':') == -1) {
                idToIndices["imdb:${contentKey}"]?.let { indices -> matches.addAll(indices) }
            }
        }
        targetIds.simklId?.let { id -> idToIndices["simkl:${id}"]?.let { indices -> matches.addAll(indices) } }
        // The bare lookup reaches the unprefixed IMDb key, and also any title key with the same
        // text.
        targetIds.imdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id ->
            idToIndices["imdb:${id}"]?.let { indices -> matches.addAll(indices) }
            idToIndices[id]?.let { indices -> matches.addAll(indices) }
        }
        targetIds.tmdbId?.let { id -> idToIndices["tmdb:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.tvdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id -> idToIndices["tvdb:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.malId?.let { id -> idToIndices["mal:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.anidbId?.let { id -> idToIndices["anidb:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.anilistId?.let { id -> idToIndices["anilist:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.kitsuId?.let { id -> idToIndices["kitsu:${id}"]?.let { indices -> matches.addAll(indices) } }
        return matches.toIntArray()
    }

    /**
     * Works like lookupIndices without the title and content id, but also adds positions whose
     * identity key equals keyOf(identity). Nothing is verified here.
     */
    fun lookupIdentityIndices(identity: EntryIdentity, targetIds: ExternalIds2): IntArray {
        val matches = ActiveRequest(5, 0.toByte())
        targetIds.simklId?.let { id -> idToIndices["simkl:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.imdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id ->
            idToIndices["imdb:${id}"]?.let { indices -> matches.addAll(indices) }
            idToIndices[id]?.let { indices -> matches.addAll(indices) }
        }
        targetIds.tmdbId?.let { id -> idToIndices["tmdb:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.tvdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id -> idToIndices["tvdb:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.malId?.let { id -> idToIndices["mal:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.anidbId?.let { id -> idToIndices["anidb:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.anilistId?.let { id -> idToIndices["anilist:${id}"]?.let { indices -> matches.addAll(indices) } }
        targetIds.kitsuId?.let { id -> idToIndices["kitsu:${id}"]?.let { indices -> matches.addAll(indices) } }
        keyOf(identity)?.let { key -> keyToIndices[key]?.let { indices -> matches.addAll(indices) } }
        return matches.toIntArray()
    }

    fun findByContentId(contentId: String, entries: List<ListEntry3>): ListEntry3? {
        // Indexed positions are valid only for this.entries, so any other list is scanned with
        // matchesEntry.
        if (!isOwnEntries(entries)) {
            return entries.find { entry -> matchesEntry(entry, contentId) }
        }
        val targetIds = ContentIdParser.parse(contentId)
        // title is null, so only id keys contribute. The first candidate in lookup order that
        // passes either check is returned, and it need not be the lowest position.
        for (i in lookupIndices(targetIds, contentId, null)) {
            val entry = entries[i]
            val identity = entry.identity() ?: continue
            // A case-insensitive match on the whole content id is accepted before the parsed ids
            // are compared. Entries with no indexed ids are skipped.
            if (contentIdOf(identity).equals(contentId, ignoreCase = true)) return entry
            val eids = ids[i] ?: continue
            if (sameIds(targetIds, eids)) return entry
        }
        return null
    }

    /**
     * Keeps each candidate that matches by stored title, by content id or by sameIds, in candidate
     * order. Lists other than this.entries go through matchesContentId instead.
     */
    fun filterMatches(contentId: String, title: String?, entries: List<ListEntry3>): List<ListEntry3> {
        val targetIds = ContentIdParser.parse(contentId)
        if (!isOwnEntries(entries)) {
            return entries.filter { entry -> matchesContentId(entry, contentId, targetIds, title) }
        }
        val indices = lookupIndices(targetIds, contentId, title)
        if (indices.isEmpty()) return emptyList()
        val result = ArrayList<ListEntry3>(indices.size)
        for (i in indices) {
            val entry = entries[i]
            val t = titles[i]
            // The stored title is compared ignoring case but not surrounding spaces, and a null
            // title never matches here.
            if (t != null && t.equals(title, ignoreCase = true)) {
                result.add(entry)
                continue
            }
            val identity = entry.identity() ?: continue
            if (contentIdOf(identity).equals(contentId, ignoreCase = true)) {
                result.add(entry)
                continue
            }
            val eids = ids[i] ?: continue
            if (sameIds(targetIds, eids)) result.add(entry)
        }
        return result
    }

    /**
     * Returns the entry at the lowest position that passes filter, if one is given, and whose ids
     * pass sameIds with targetIds. A null filter accepts every entry.
     */
    fun findMatchFiltered(entries: List<ListEntry3>, targetIds: ExternalIds2, filter: ((ListEntry3) -> Boolean)?): ListEntry3? {
        if (!isOwnEntries(entries)) {
            return entries.firstOrNull { entry ->
                if (filter != null && !filter(entry)) false
                else {
                    // In the linear scan, entries without an identity are skipped, and their ids
                    // are built on the spot with idsOf.
                    val identity = entry.identity() ?: return@firstOrNull false
                    sameIds(idsOf(identity), targetIds)
                }
            }
        }
        // The lowest matching entry index wins; Int.MAX_VALUE means nothing matched yet.
        var bestIdx = Int.MAX_VALUE
        targetIds.simklId?.let { id ->
            idToIndices["simkl:${id}"]?.let { indices ->
                for (i in indices) {
                    // Breaking at i >= bestIdx drops only worse candidates when each array lists
                    // positions in ascending order, which is the order the constructor adds them.
                    // For example, a simkl hit at 7 and a tmdb hit at 3 leave bestIdx at 3.
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        targetIds.imdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id ->
            idToIndices["imdb:${id}"]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
            // The bare IMDb key can also hold title positions, and only those whose ids pass
            // sameIds are kept.
            idToIndices[id]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        targetIds.tmdbId?.let { id ->
            idToIndices["tmdb:${id}"]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        targetIds.tvdbId?.trim()?.takeIf { s -> s.isNotEmpty() }?.lowercase()?.let { id ->
            idToIndices["tvdb:${id}"]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        targetIds.malId?.let { id ->
            idToIndices["mal:${id}"]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        targetIds.anidbId?.let { id ->
            idToIndices["anidb:${id}"]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        targetIds.anilistId?.let { id ->
            idToIndices["anilist:${id}"]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        targetIds.kitsuId?.let { id ->
            idToIndices["kitsu:${id}"]?.let { indices ->
                for (i in indices) {
                    if (i >= bestIdx) break
                    val entry = entries[i]
                    val indexed = ids[i]
                    if ((filter == null || filter(entry)) && indexed != null && sameIds(indexed, targetIds)) {
                        bestIdx = i
                        break
                    }
                }
            }
        }
        // entries is this.entries on this path, so bestIdx is a valid position in it.
        return if (bestIdx != Int.MAX_VALUE) entries[bestIdx] else null
    }

    /**
     * Compares references, not contents, so a copy holding the same entries is treated as foreign
     * and scanned linearly.
     */
    fun isOwnEntries(entries: List<ListEntry3>): Boolean {
        return entries === this.entries
    }

    companion object {
        val EMPTY: IntArray = IntArray(0)

        /**
         * Calls findMatchFiltered with no filter.
         */
        fun findMatch(index: ExternalIdIndex, entries: List<ListEntry3>, targetIds: ExternalIds2): ListEntry3? {
            return index.findMatchFiltered(entries, targetIds, null)
        }
    }
}
