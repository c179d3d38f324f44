/*
 * Orders values of many unrelated types with one Comparator, branching on comparatorId and casting
 * both operands to the type that branch expects, so a mismatched id and element type fails with
 * ClassCastException. Most branches compare a single key through compareValuesBy, which treats a
 * null key as smaller than any value. Several branches replace nulls with a sentinel so that
 * missing data lands at a chosen end. Ids 0 and 1 give the same order, as do 16 and 18, 17 and 19,
 * 25 and 28, and 26, 27 and any other id.
 */
package unnamed

import androidx.media3.extractor.text.CuesWithTiming
import com.sysalin.tv.data.remote.api.AnimeSkipTimestamp
import com.sysalin.tv.data.remote.api.TmdbCollectionPart
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCast
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCrew
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.data.remote.dto.WatchProviderDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSeasonDto
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress

// Several sort orders in one class; comparatorId picks the order. Descending orders pass the operands swapped.
class MultiSortComparator(val comparatorId: Int) : Comparator<Any?> {

    override fun compare(left: Any?, right: Any?): Int = when (comparatorId) {
        0 -> compareValuesBy(left as CuesWithTiming, right as CuesWithTiming) { it.startTimeUs }
        1 -> compareValuesBy<CuesWithTiming>(left as CuesWithTiming, right as CuesWithTiming) { it.startTimeUs }
        2 -> compareValuesBy<ItemEvent>(left as ItemEvent, right as ItemEvent) { it.name.lowercase() }
        // false sorts before true, so playable files come first.
        3 -> compareValuesBy<CloudLibraryFile>(left as CloudLibraryFile, right as CloudLibraryFile) { !it.playable }
        4 -> compareValuesBy<ReleaseHolder>(right as ReleaseHolder, left as ReleaseHolder) { it.value }
        // A null second value sorts before any Int.
        5 -> compareValuesBy<Pair<*, *>>(left as Pair<*, *>, right as Pair<*, *>) { it.second as Int? }
        6 -> compareValuesBy<OptionItem>(left as OptionItem, right as OptionItem) { OptionList.label(it).lowercase() }
        7 -> compareValuesBy<ListChunk>(left as ListChunk, right as ListChunk) { it.order }
        8 -> compareValuesBy<AnimeSkipTimestamp>(left as AnimeSkipTimestamp, right as AnimeSkipTimestamp) { it.at }
        9 -> compareValuesBy(left as Map.Entry<String, *>, right as Map.Entry<String, *>) { it.key.lowercase() }
        10 -> compareValuesBy<Cue2>(left as Cue2, right as Cue2) { it.sortKey }
        11 -> compareValuesBy<Pair<*, *>>(left as Pair<*, *>, right as Pair<*, *>) { it.second as String? }
        // In this descending order a missing rating becomes -1.0, so unrated items follow every
        // non-negative rating, e.g. 7.5, 6.0, then null.
        12 -> compareValuesBy<MetaPreview>(right as MetaPreview, left as MetaPreview) { it.imdbRating ?: -1.0f }
        13 -> compareValuesBy<MetaPreview>(right as MetaPreview, left as MetaPreview) { it.voteCount ?: -1 }
        // A missing releaseInfo becomes the empty string, which is the smallest string and so
        // comes last in this descending order.
        14 -> compareValuesBy<MetaPreview>(right as MetaPreview, left as MetaPreview) { it.releaseInfo ?: "" }
        // Missing or blank release dates sort last
        15 -> compareValuesBy<TmdbCollectionPart>(left as TmdbCollectionPart, right as TmdbCollectionPart) {
            // Dates compare as strings, so "9999" ranks after a value such as "2010-05-01".
            it.releaseDate?.takeIf { date -> !date.isBlank() } ?: "9999"
        }
        // A missing vote average counts as 0.0, placing it among the lowest in this descending
        // order.
        16 -> compareValuesBy<TmdbPersonCreditCast>(right as TmdbPersonCreditCast, left as TmdbPersonCreditCast) { it.voteAverage ?: 0.0 }
        17 -> compareValuesBy<TmdbPersonCreditCrew>(right as TmdbPersonCreditCrew, left as TmdbPersonCreditCrew) { it.voteAverage ?: 0.0 }
        18 -> compareValuesBy<TmdbPersonCreditCast>(right as TmdbPersonCreditCast, left as TmdbPersonCreditCast) { it.voteAverage ?: 0.0 }
        19 -> compareValuesBy<TmdbPersonCreditCrew>(right as TmdbPersonCreditCrew, left as TmdbPersonCreditCrew) { it.voteAverage ?: 0.0 }
        // A missing priority becomes Int.MAX_VALUE and sorts last, tied only with a priority of
        // exactly that value.
        20 -> compareValuesBy<WatchProviderDto>(left as WatchProviderDto, right as WatchProviderDto) { it.displayPriority ?: Int.MAX_VALUE }
        21 -> compareValuesBy<Categorized>(left as Categorized, right as Categorized) { it.category().ordinal }
        // Passes the first operand whole but only the second operand's lastWatched to
        // HashUtils.compareByLastWatched.
        22 -> (HashUtils.compareByLastWatched(left as WatchProgress, (right as WatchProgress).lastWatched))
        23 -> compareValuesBy<TmdbVideoResult>(left as TmdbVideoResult, right as TmdbVideoResult) { DateParser.typeRank(it.type) }
        24 -> compareValuesBy<TraktSeasonDto>(left as TraktSeasonDto, right as TraktSeasonDto) { it.number }
        // Entries without traktRank sort after every rank below Int.MAX_VALUE.
        25 -> compareValuesBy<LibraryEntry>(left as LibraryEntry, right as LibraryEntry) { it.traktRank ?: Int.MAX_VALUE }
        // The swapped operands put the largest listedAt first. Id 27 and the else branch use the
        // same order.
        26 -> compareValuesBy<LibraryEntry>(right as LibraryEntry, left as LibraryEntry) { it.listedAt }
        27 -> compareValuesBy<LibraryEntry>(right as LibraryEntry, left as LibraryEntry) { it.listedAt }
        28 -> compareValuesBy<LibraryEntry>(left as LibraryEntry, right as LibraryEntry) { it.traktRank ?: Int.MAX_VALUE }
        else -> compareValuesBy<LibraryEntry>(right as LibraryEntry, left as LibraryEntry) { it.listedAt }
    }
}
