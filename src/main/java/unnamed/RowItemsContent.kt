/*
 * Renders one entry of a lazy row: invoke reads the (row, key) pair at index and, by the row's
 * subtype, draws a GenreList carousel, a SectionTitle, a MetaPreviewCard, a PosterCard or a
 * FolderTile. Each card's callbacks are read back with R and rebuilt, then passed to o0, only when
 * an f call on their inputs returns true or R returns y61.a. Focus requesters come from
 * stateByKey, or CacheLookup.getOrCreate when missing. Once menuOpenedRef is true, which is shared
 * by every invocation, no later meta or poster item takes menuState. Unknown subtypes throw.
 */
package unnamed

import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Ref

/**
 * Per-item lazy content for a row.
 */
@Suppress("UNCHECKED_CAST")
class RowItemsContent(
    @JvmField val items: List<Pair<HomeRow, String>>,
    @JvmField val interactive: Boolean,
    @JvmField val showActions: Boolean,
    @JvmField val focusRequester: FocusRequester?,
    @JvmField val actionsState: CarouselState,
    @JvmField val layoutInfo: ActionHandler,
    @JvmField val onItemClick: (String, String, String) -> Unit,
    @JvmField val itemWidth: Float,
    @JvmField val showTitles: Boolean,
    @JvmField val showSubtitles: Boolean,
    @JvmField val menuOpenedRef: Ref.BooleanRef,
    @JvmField val menuState: FocusRequester?,
    @JvmField val stateByKey: Map<String, FocusRequester>,
    @JvmField val isWatchedCheck: (MetaPreview) -> Boolean,
    @JvmField val rowKey: CardSize,
    @JvmField val onLongPress: (Any?, Any?, Any?) -> Unit,
    @JvmField val onPrimaryAction: StateHolder<Any?>,
    @JvmField val onSecondaryAction: StateHolder<Any?>,
    @JvmField val onFocus: (Any?) -> Unit,
    @JvmField val onSelect: (Any?) -> Unit,
    @JvmField val onToggleWatched: (Any?, Any?) -> Unit,
    @JvmField val onOpenCollection: (Any?, Any?) -> Unit
) : Function4<wm3, Int, a71, Int, Unit> {
    override fun invoke(scope: wm3, index: Int, composer: a71, changed: Int) {
        // Compose change flags for the scope (bits 1-3) and the index (bits 4-6)
        var dirty = changed
        // Worked example: changed=0 with f(scope) true and d(index) false gives dirty = 4 or 16 =
        // 20.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as un2).f(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as un2).d(index)) 32 else 16
        }
        // mayRun is false only when dirty's bits under 0x93 are exactly 146. For example,
        // changed=128 with both checks false gives dirty=146; with f(scope) true it gives 148,
        // masked to 144, so mayRun is true.
        val mayRun = (dirty and 0x93) != 146
        val un = composer as un2
        if (un.U(dirty and 1, mayRun)) {
            // items[index] throws for an index outside the list; the pair's second value is the
            // key used for focus lookups and callback caching.
            val pair = items[index]
            un.d0(2121172607)
            val (row, itemKey) = pair
            when (row) {
                is HeroItems -> {
                    un.d0(2121065687)
                    val heroItems = m57.j(row.items)
                    // The shared focusRequester reaches the carousel only when interactive or
                    // showActions is set; otherwise the carousel gets null.
                    val rowFocusRequester = if (interactive || showActions) focusRequester else null
                    val showRatings = actionsState.layoutSettings.showRatings
                    val secondaryText = actionsState.showSecondaryText
                    val supportingText = actionsState.supportingItems
                    val selectedPosterSourceLabel = actionsState.showSourceLabel
                    val bottomDpadGuard = layoutInfo.currentIndex()
                    val f = un.f(onItemClick)
                    var rememberedValue = un.R()
                    // A new MetaPreviewAction wrapping onItemClick is built and passed to o0 when
                    // f(onItemClick) returns true or R returned y61.a; otherwise the earlier
                    // instance read from R is reused.
                    if (f || rememberedValue === y61.a) {
                        val metaPreviewAction = MetaPreviewAction(0, onItemClick)
                        rememberedValue = metaPreviewAction
                        un.o0(rememberedValue)
                    }
                    val onFocusLeft = rememberedValue as (Any?) -> Unit
                    val carouselModifier = androidx.compose.foundation.layout.b.f(d05.b, 1.0f)
                    var rememberedValue2 = un.R()
                    // Built only when R returns y61.a, with no input compared, so it keeps the
                    // onPrimaryAction and onSecondaryAction it captured the first time.
                    if (rememberedValue2 === y61.a) {
                        val then = SwitchingCallback(onPrimaryAction, onSecondaryAction, 0)
                        rememberedValue2 = then
                        un.o0(rememberedValue2)
                    }
                    val onFocusUp = rememberedValue2 as (Any?) -> Unit
                    // Kotlin's `or` does not short-circuit, so f is called for both row and
                    // layoutInfo on every pass, whatever the first call returns.
                    val anyChanged = un.f(row) or un.f(layoutInfo)
                    var rememberedValue3 = un.R()
                    if (anyChanged || rememberedValue3 === y61.a) {
                        val metaPreviewAction2 = HeroItemAction(row, layoutInfo, 0)
                        rememberedValue3 = metaPreviewAction2
                        un.o0(rememberedValue3)
                    }
                    GenreList(
                        heroItems,
                        onFocusLeft,
                        onFocusUp,
                        rememberedValue3 as (Any?) -> Unit,
                        rowFocusRequester,
                        showRatings,
                        false,
                        itemWidth,
                        bottomDpadGuard,
                        secondaryText,
                        supportingText,
                        selectedPosterSourceLabel,
                        carouselModifier,
                        composer,
                        384,
                        384,
                        64
                    )
                    un.p(false)
                }

                is DividerRow -> {
                    un.d0(2122862943)
                    // Both strings are fetched on every pass through this branch, whether or not
                    // the row's type ends up using them.
                    val _movie = m57.O(2131823925, composer)
                    val _series = m57.O(2131823927, composer)
                    var titleText = row.title
                    val subtitle = row.type

                    // Uppercases only the first character and keeps the rest, e.g. "drama" becomes
                    // "Drama". get(0) throws on an empty string, so every caller checks isNotEmpty
                    // first.
                    fun String.replaceFirstChar(): String {
                        val firstChar = get(0)
                        val capitalized = firstChar.toString().uppercase()
                        val tail = substring(1)
                        return capitalized + tail
                    }

                    // The type is matched ignoring case, so "Series" maps to _series. Any other
                    // non-empty type is capitalized, e.g. "anime" becomes "Anime", and an empty
                    // type stays empty.
                    val typePart = when (subtitle.lowercase()) {
                        "movie" -> _movie
                        "series" -> _series
                        else -> if (subtitle.isNotEmpty()) subtitle.replaceFirstChar() else subtitle
                    }
                    // With showTypeInTitle and a non-blank type, title "popular" and type "movie"
                    // become "Popular - " followed by _movie. Otherwise only the title's first
                    // letter is raised, and an empty title stays empty.
                    if (actionsState.showTypeInTitle
                        && !typePart.isBlank()
                    ) {
                        val formattedTitle =
                            if (titleText.isNotEmpty()) titleText.replaceFirstChar() else titleText
                        titleText = "$formattedTitle - $typePart"
                    } else if (titleText.isNotEmpty()) {
                        titleText = titleText.replaceFirstChar()
                    }
                    SectionTitle(titleText, null, composer, 0)
                    un.p(false)
                }

                is MetaItem -> {
                    un.d0(2123903086)
                    // Only while interactive with titles and subtitles hidden, and only if
                    // menuOpenedRef is still false, does this item claim menuState and set the
                    // flag, so later meta or poster items skip the claim.
                    var effectiveFocusRequester: FocusRequester? =
                        if (interactive && !showTitles && !showSubtitles && !menuOpenedRef.element) {
                            menuOpenedRef.element = true; menuState
                        } else null
                    val metaItem = row
                    val key = metaItem.key
                    val meta = metaItem.meta
                    // A claimed but null menuState also lands here and falls back to the per-key
                    // requester.
                    if (effectiveFocusRequester == null) {
                        effectiveFocusRequester =
                            (stateByKey[itemKey] ?: CacheLookup.getOrCreate(itemKey, stateByKey)) as FocusRequester
                    }
                    val progress = actionsState.showProgress
                    // isWatchedCheck runs on every pass; its result is not cached.
                    val isWatched = isWatchedCheck(meta)
                    val anyChanged2 = un.f(itemKey) or un.f(meta)
                    var rememberedValue4 = un.R()
                    // Rebuilt when f returns true for itemKey or meta. It captures both action
                    // holders, onFocus, onSelect and the item.
                    if (anyChanged2 || rememberedValue4 === y61.a) {
                        val metaPreviewAction3 =
                            WatchedToggleAction(
                                onPrimaryAction,
                                itemKey,
                                onSecondaryAction,
                                onFocus,
                                metaItem,
                                onSelect
                            )
                        rememberedValue4 = metaPreviewAction3
                        un.o0(rememberedValue4)
                    }
                    // The click and watched-toggle callbacks below are keyed on meta and the
                    // item's own key, not on itemKey.
                    val anyChanged3 = un.f(meta) or un.f(key)
                    var rememberedValue5 = un.R()
                    if (anyChanged3 || rememberedValue5 === y61.a) {
                        val metaPreviewAction4 =
                            ActionCallbackThunk(onItemClick, metaItem, 13)
                        rememberedValue5 = metaPreviewAction4
                        un.o0(rememberedValue5)
                    }
                    val metaChanged = un.f(meta)
                    val anyChanged4 = un.f(key) or metaChanged
                    var rememberedValue6 = un.R()
                    if (anyChanged4 || rememberedValue6 === y61.a) {
                        val metaPreviewAction5 =
                            ActionCallbackThunk(onToggleWatched, metaItem, 14)
                        rememberedValue6 = metaPreviewAction5
                        un.o0(rememberedValue6)
                    }
                    MetaPreviewCard(
                        meta,
                        rememberedValue5 as () -> Unit,
                        null,
                        rowKey,
                        progress,
                        false,
                        isWatched,
                        effectiveFocusRequester,
                        null,
                        null,
                        null,
                        false,
                        rememberedValue6 as () -> Unit,
                        rememberedValue4 as () -> Unit,
                        composer,
                        0,
                        0,
                        7780
                    )
                    un.p(false)
                }

                is PosterItem -> {
                    un.d0(2126520757)
                    // This is the same one-time menuState claim as for meta items; the flag is
                    // shared, so whichever meta or poster item composes first while it is false
                    // takes menuState.
                    var effectiveFocusRequester: FocusRequester? =
                        if (interactive && !showTitles && !showSubtitles && !menuOpenedRef.element) {
                            menuOpenedRef.element = true; menuState
                        } else null
                    if (effectiveFocusRequester == null) {
                        effectiveFocusRequester =
                            (stateByKey[itemKey] ?: CacheLookup.getOrCreate(itemKey, stateByKey)) as FocusRequester
                    }
                    val anyChanged5 = un.f(itemKey)
                    var rememberedValue7 = un.R()
                    // This StateResetAction is keyed only on itemKey and captures both action
                    // holders.
                    if (anyChanged5 || rememberedValue7 === y61.a) {
                        val metaPreviewAction6 =
                            StateResetAction(onPrimaryAction, itemKey, onSecondaryAction, 2)
                        rememberedValue7 = metaPreviewAction6
                        un.o0(rememberedValue7)
                    }
                    val normalizeRemoteTextDelta = rememberedValue7 as () -> Unit
                    // The long-press callback is rebuilt when f returns true for onLongPress or
                    // row.
                    val anyChanged6 = un.f(onLongPress) or un.f(row)
                    var rememberedValue8 = un.R()
                    if (anyChanged6 || rememberedValue8 === y61.a) {
                        val metaPreviewAction7 =
                            ActionCallbackThunk(onLongPress, row, 11)
                        rememberedValue8 = metaPreviewAction7
                        un.o0(rememberedValue8)
                    }
                    PosterCard(
                        rememberedValue8 as () -> Unit,
                        rowKey,
                        effectiveFocusRequester,
                        normalizeRemoteTextDelta,
                        null,
                        composer,
                        0
                    )
                    un.p(false)
                }

                is ChannelSource -> {
                    un.d0(2127961978)
                    // Channel sources show their title as given, without the first-letter
                    // capitalization divider rows get.
                    SectionTitle(row.title, null, composer, 0)
                    un.p(false)
                }

                is FolderItem -> {
                    un.d0(2128155914)
                    val collection: CollectionFolder = row.folder
                    val title = row.title
                    val isLarge = row.isLarge
                    // Folders always use the per-key requester; they never read or set
                    // menuOpenedRef.
                    val folderFocusRequester =
                        (stateByKey[itemKey] ?: CacheLookup.getOrCreate(itemKey, stateByKey)) as FocusRequester
                    val anyChanged7 = un.f(itemKey)
                    var rememberedValue9 = un.R()
                    if (anyChanged7 || rememberedValue9 === y61.a) {
                        val metaPreviewAction8 =
                            StateResetAction(onPrimaryAction, itemKey, onSecondaryAction, 1)
                        rememberedValue9 = metaPreviewAction8
                        un.o0(rememberedValue9)
                    }
                    val collectionId = row.collectionId
                    val folderId = row.folder.id
                    // The open-collection callback is keyed on collectionId and the folder's id
                    // rather than on row, so a new row object with the same ids keeps the older
                    // callback and the row it captured.
                    val anyChanged8 = un.f(collectionId) or un.f(folderId)
                    var rememberedValue10 = un.R()
                    if (anyChanged8 || rememberedValue10 === y61.a) {
                        val metaPreviewAction9 =
                            ActionCallbackThunk(onOpenCollection, row, 12)
                        rememberedValue10 = metaPreviewAction9
                        un.o0(rememberedValue10)
                    }
                    FolderTile(
                        collection,
                        title,
                        isLarge,
                        rowKey,
                        rememberedValue10 as () -> Unit,
                        folderFocusRequester,
                        rememberedValue9 as () -> Unit,
                        null,
                        composer,
                        0
                    )
                    un.p(false)
                }

                else -> {
                    // Any row subtype not matched above throws from here.
                    throw ToStringUtils.noBranchMatched(un, 1453898244, false)
                }
            }
            // Each branch calls d0 and then p(false); this p(false) follows the d0 made before the
            // when.
            un.p(false)
        } else {
            // Reached when U returns false; no card function is called on this path, only X.
            un.X()
        }
    }
}
