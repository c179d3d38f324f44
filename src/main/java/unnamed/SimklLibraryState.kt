package unnamed

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/** The library built from Simkl: every entry, the entries per tab, and the tabs. */
data class SimklLibrary(
    val allEntries: List<LibraryEntry>,
    val entriesByTab: Map<String, List<LibraryEntry>>,
    val listTabs: List<LibraryListTab>,
)

/** The watched history built from Simkl. */
data class SimklHistory(val items: List<WatchedItem>)

/** Everything the app derives from one Simkl snapshot (see buildSimklLibraryState). */
data class SimklLibraryState(
    val library: SimklLibrary,
    val history: SimklHistory,
    val progress: List<WatchProgress>,
    val watchedContentIds: Set<String>,
    val watchedEpisodesByContentId: Map<String, Set<Pair<Int, Int>>>,
    val aliasesById: Map<String, Set<String>>,
    val upcomingEpisodes: Map<String, EpisodeKey>,
    val nextEpisodes: Map<String, EpisodeKey>,
    val contentIdByAlias: Map<String, String>,
    val episodesByNormalizedId: Map<String, List<WatchedItem>>,
    val watchedKeys: Set<EpisodeKey>,
    val progressByEpisode: Map<EpisodeKey, WatchProgress>,
    val completedAliases: Set<String>,
    val animeEpisodesById: Map<String, Set<Any>>,
    val tabByContent: Map<SimklContentKey, SimklTabRef>,
)
