/*
 * Renders one catalog row for a lazy-list slot when U returns true. It resolves the title and
 * picks a card shape. From typeState it derives the collection subtitle, the count and whether
 * progress shows. It then builds or reuses five callback adapters and passes everything to
 * CollectionHelpers.CatalogRowContent. When U returns false, only X is called and nothing is
 * derived.
 */
package unnamed

import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.CoroutineScope

/**
 * Lazy-list item content for a catalog row: resolves the title, the item shape and
 * the collection state, then renders the row through CollectionHelpers.CatalogRowContent.
 */
class CatalogRowItem3(
    val title: String?,
    val fallbackTitle: String,
    val cardWidth: Int,
    val perTypeLayout: Boolean,
    val shapeTypeA: tg2,
    val shapeTypeB: tg2,
    val shapeTypeC: tg2,
    val shapeTypeD: tg2,
    val shape: tg2?,
    val defaultShape: tg2,
    val hideSubtitle: Boolean,
    val meta: Meta,
    val items: List<*>,
    val onItemClick: CarouselState2,
    val rowModifier: tg2,
    val titleState: n45<*>,
    val progressFraction: IntProvider,
    val watchedCount: IntProvider,
    val progressState: n45<*>,
    val typeState: n45<*>,
    val hiddenState: n45<*>,
    val focusedState: n45<*>,
    val ratingState: n45<*>,
    val subtitleState: n45<*>,
    val runtimeState: n45<*>,
    val runtimeSeconds: IntProvider,
    val episodeCount: IntProvider,
    val badgeState: n45<*>,
    val onRetry: Function0<*>,
    val onPlay: CarouselState2,
    val scope: CoroutineScope,
    val repository: kw3,
    val itemContent: Function3<*, *, *, *>,
    val onTap: Function1<*, *>,
    val extraData: Map<*, *>,
    val sortState: n45<*>,
    val sortIndex: IntProvider,
    val sortOrder: IntProvider,
) : Function3<sn3, a71, Int, Unit> {

    /**
     * changed is false only when flags masked with 0x11 equals exactly 16: flags = 16 gives false,
     * while 17 or 0 give true. lowBit is bit 0 of flags on its own.
     */
    override fun invoke(scope2: sn3, composer: a71, flags: Int): Unit {
        val intValue = flags
        val changed = (intValue and 0x11) != 16
        val lowBit = intValue and 1
        val composerImpl = composer as un2
        if (composerImpl.U(lowBit, changed)) {
            var resolvedTitle: String? = title
            if (resolvedTitle == null) {
                resolvedTitle = fallbackTitle
            }
            val width = cardWidth.toFloat()
            val layoutPerType = perTypeLayout
            var itemShape = shape
            // With perTypeLayout, the ordinal of the style in sortState picks the shape in the
            // order A, D, B, C for ordinals 0 to 3, so ordinal 2 picks shapeTypeB. Any other
            // ordinal keeps shape, or defaultShape when shape is null.
            if (layoutPerType) {
                // The cast has no null check, so sortState holding null or a value of another type
                // throws here.
                val ordinal = (sortState.value as ContinueWatchingCardStyle2).ordinal
                if (ordinal == 0) {
                    itemShape = shapeTypeA
                } else if (ordinal == 1) {
                    itemShape = shapeTypeD
                } else if (ordinal == 2) {
                    itemShape = shapeTypeB
                } else if (ordinal == 3) {
                    itemShape = shapeTypeC
                } else if (itemShape == null) {
                    itemShape = defaultShape
                }
            } else if (itemShape == null) {
                itemShape = defaultShape
            }

            val subtitleHidden = hideSubtitle
            val type = typeState
            val subtitle = subtitleState
            // The subtitle is kept only when hideSubtitle is false and the type is COLLECTION; any
            // other type, null included, gives null.
            val collectionSubtitle: String?
            if (!subtitleHidden && (type.value as MediaMode?) == MediaMode.COLLECTION) {
                collectionSubtitle = subtitle.value as String?
            } else {
                collectionSubtitle = null
            }

            val count = runtimeSeconds
            // The count is runtimeSeconds' intValue only for COLLECTION and 0 otherwise.
            // showProgress on the next line is true for every non-null type except COLLECTION, so
            // a null type gives a count of 0 and no progress.
            val collectionCount = if ((type.value as MediaMode?) == MediaMode.COLLECTION) count.intValue else 0
            val showProgress = (type.value as MediaMode?) != null && (type.value as MediaMode?) != MediaMode.COLLECTION

            val labelState = titleState
            // This non-null cast throws if titleState holds null.
            val progressLabel = labelState.value as String
            val id = meta.id

            // This pattern repeats below. R's value is reused as the adapter unless f (or h)
            // returns true for a tracked input or that value equals y61.a. In that case a new
            // adapter is built and passed to o0.
            val labelChanged = composerImpl.f(labelState)
            var labelAdapter = composerImpl.R()
            val empty = y61.a
            if (labelChanged || labelAdapter == empty) {
                labelAdapter = GetAddonLambda(12, labelState)
                composerImpl.o0(labelAdapter)
            }
            val progressClick = labelAdapter as Function1<*, *>

            val progress = progressFraction
            val progressChanged = composerImpl.f(progress)
            val watched = watchedCount
            // Change flags are joined with the non-short-circuit `or`, so f is called on every
            // input in order even after one has returned true.
            val watchedChanged = progressChanged or composerImpl.f(watched)
            val progressHolder = progressState
            val stateChanged = watchedChanged or composerImpl.f(progressHolder) or composerImpl.f(type)
            val hidden = hiddenState
            val hiddenChanged = stateChanged or composerImpl.f(hidden)
            val focused = focusedState
            val focusedChanged = hiddenChanged or composerImpl.f(focused)
            val rating = ratingState
            val ratingChanged = focusedChanged or composerImpl.f(rating) or composerImpl.f(subtitle)
            val runtime = runtimeState
            val runtimeChanged = ratingChanged or composerImpl.f(runtime) or composerImpl.f(count)
            val episodes = episodeCount
            val episodesChanged = runtimeChanged or composerImpl.f(episodes)
            val badge = badgeState
            val badgeChanged = episodesChanged or composerImpl.f(badge)
            val retry = onRetry
            val retryChanged = badgeChanged or composerImpl.f(retry)
            var retryAction = composerImpl.R()
            if (retryChanged || retryAction == empty) {
                // The view-all action captures onRetry and twelve providers or states, and all
                // thirteen are checked, so a change in any of them rebuilds it.
                retryAction = YourActionLambda(retry, progress, watched, progressHolder, type, hidden, focused, rating, subtitle, runtime, count, episodes, badge, 2)
                composerImpl.o0(retryAction)
            }
            val viewAllAction = retryAction as Function0<*>

            val play = onPlay
            val playChanged = composerImpl.f(play)
            val scopeValue = scope
            // scope is checked with h rather than f, and only onPlay and scope are checked before
            // the launch adapter is rebuilt.
            val launchChanged = playChanged or composerImpl.h(scopeValue)
            var launchAdapter = composerImpl.R()
            if (launchChanged || launchAdapter == empty) {
                launchAdapter = ScopeLaunchLambda(play, scopeValue, sortIndex, sortOrder, 0)
                composerImpl.o0(launchAdapter)
            }
            val backdropFocus = launchAdapter as Function1<*, *>

            // The item adapter runs its own checks, calling f again on inputs already checked
            // above and h on the repository. Thirteen inputs, itemContent included, decide whether
            // ItemSelectionLambda is rebuilt.
            val itemInputsChanged = composerImpl.f(progress) or composerImpl.f(play) or composerImpl.f(watched) or composerImpl.f(badge)
            val repo = repository
            val itemStateChanged = itemInputsChanged or composerImpl.h(repo) or composerImpl.f(count) or composerImpl.f(type) or composerImpl.f(hidden) or composerImpl.f(focused) or composerImpl.f(rating) or composerImpl.f(subtitle) or composerImpl.f(runtime)
            val content = itemContent
            val contentChanged = itemStateChanged or composerImpl.f(content)
            var itemAdapter = composerImpl.R()
            if (contentChanged || itemAdapter == empty) {
                itemAdapter = ItemSelectionLambda(content, repo, play, progress, watched, badge, count, type, hidden, focused, rating, subtitle, runtime, 0)
                composerImpl.o0(itemAdapter)
            }
            val itemAction = itemAdapter as Function1<*, *>

            val tap = onTap
            val tapChanged = composerImpl.f(tap)
            // The tap and map adapters each wrap a single value, so each is rebuilt only when
            // onTap or extraData, respectively, changes.
            var tapAdapter = composerImpl.R()
            if (tapChanged || tapAdapter == empty) {
                tapAdapter = ItemClickAdapter(29, tap)
                composerImpl.o0(tapAdapter)
            }
            val tapAction = tapAdapter as Function1<*, *>

            val map = extraData
            val mapChanged = composerImpl.f(map)
            var mapAdapter = composerImpl.R()
            if (mapChanged || mapAdapter == empty) {
                mapAdapter = MapClickAdapter(2, map)
                composerImpl.o0(mapAdapter)
            }
            val mapAction = mapAdapter as Function1<*, *>

            // items, onItemClick, rowModifier and meta's id go through unchanged. The derived
            // title, width, shape, subtitle, count, progress flag and label fill the remaining
            // slots along with the five adapters, and null is the sixth argument.
            CollectionHelpers.CatalogRowContent(
                items,
                onItemClick,
                resolvedTitle,
                width,
                itemShape,
                null,
                rowModifier,
                collectionSubtitle,
                collectionCount,
                showProgress,
                progressLabel,
                progressClick,
                viewAllAction,
                backdropFocus,
                itemAction,
                tapAction,
                mapAction,
                id,
                composer,
                1572864,
                32
            )
        } else {
            composerImpl.X()
        }
        return Unit
    }
}
