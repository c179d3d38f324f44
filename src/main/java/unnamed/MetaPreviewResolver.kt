/*
 * Packs several no-argument lambdas into one class, with kind choosing which body invoke runs.
 * Kinds 0 to 2 forward a captured video click to CreditFilterKt.onVideoClick. Any other kind
 * resolves the hero banner. It reads the current hero, focus, preview map, pending ids and row
 * states. It returns a Triple of the background image, the details to show and a loading flag.
 * Captures are stored as untyped fields and cast back in invoke, so each constructor must fill
 * them in the order its branch expects.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

/**
 * Same-shaped lambdas merged into one class; [kind] selects the body that [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class MetaPreviewResolver : Function0<Any?> {
    /**
     * Values 0, 1 and 2 take the click branch; any other value takes the hero branch.
     */
    @JvmField val kind: Int
    @JvmField val firstCapture: Any?
    @JvmField val secondCapture: Any?
    @JvmField val thirdCapture: Any?
    @JvmField val textState: PropertyHolder<Any?>
    /**
     * In the hero constructor this holds the set of pending preview ids; in the click constructor
     * it holds a PropertyHolder passed on to onVideoClick.
     */
    @JvmField val firstState: ReadableValue<*>
    @JvmField val fourthCapture: Any?
    @JvmField val secondState: ReadableValue<*>

    /**
     * Always builds the hero-resolving variant (kind 3), with the hero, focused id, details model
     * and rows in the generic capture slots.
     */
    constructor(
        heroState: ReadableValue<*>,
        focusedIdState: ReadableValue<*>,
        details: MetaDetailsViewModel,
        pendingIdsState: ReadableValue<*>,
        rowKeyState: PropertyHolder<Any?>,
        previewsState: ReadableValue<*>,
        rows: RowsSnapshot
    ) {
        kind = 3
        firstCapture = heroState
        secondCapture = focusedIdState
        thirdCapture = details
        firstState = pendingIdsState
        textState = rowKeyState
        secondState = previewsState
        fourthCapture = rows
    }

    /**
     * Builds the click variant. Kinds 0, 1 and 2 all run the same body in invoke.
     */
    constructor(
        onClick: Function1<*, *>,
        video: Video,
        scope: CoroutineScope,
        textState: PropertyHolder<Any?>,
        firstState: PropertyHolder<Any?>,
        onAction: Function2<*, *, *>,
        secondState: PropertyHolder<Any?>,
        kind: Int
    ) {
        this.kind = kind
        firstCapture = onClick
        secondCapture = video
        thirdCapture = scope
        this.textState = textState
        this.firstState = firstState
        fourthCapture = onAction
        this.secondState = secondState
    }

    override fun invoke(): Any? {
        when (kind) {
            0, 1, 2 -> {
                val onClick = firstCapture as (String) -> Unit
                val video = secondCapture as Video
                val scope = thirdCapture as CoroutineScope
                val first = firstState as PropertyHolder<Any?>
                val onAction = fourthCapture as Function2<Any?, Any?, Unit>
                val second = secondState as PropertyHolder<Any?>
                // The argument order differs from the capture order: onClick is passed last.
                CreditFilterKt.onVideoClick(video, scope, textState, first, onAction, second, onClick)
                return Unit
            }
            else -> {
                val heroState = firstCapture as ReadableValue<*>
                val focusedIdState = secondCapture as ReadableValue<*>
                val details = thirdCapture as MetaDetailsViewModel
                val rows = fourthCapture as RowsSnapshot
                val hero = heroState.value as HeroItem?
                val id = hero?.preview?.id
                val focusedId = focusedIdState.value as String?
                val isSameAsFocused = focusedId != null && focusedId == id
                // Looks up the hero's preview in the preview map only when the hero has an id;
                // otherwise there is no preview.
                val preview = if (id != null) (secondState.value as Map<*, *>)[id] as MetaPreview? else null
                // Builds details from the fetched preview. Release text, runtime text, secondary
                // line, alternate image and tags fall back to or come from the hero's own details.
                val enriched: HeroDetails? = if (preview != null) {
                    val name = preview.name
                    val logo = preview.logo
                    val description = preview.description
                    val secondaryLine = hero?.details?.secondaryLine
                    val isSeries = MetaFormatter.isSeriesType(preview.apiType)
                    val releaseText = MetaFormatter.formatReleaseText(preview.type, preview.releaseInfo, preview.released, true)
                        ?: hero?.details?.releaseText
                    val runtimeText = RuntimeFormatter.format(preview.runtime) ?: hero?.details?.runtimeText
                    val imdbRating = preview.imdbRating
                    val ratingText = if (imdbRating != null) {
                        // Formats with one decimal in Locale.US so the separator is always a dot,
                        // for example 7.46 becomes "7.5".
                        String.format(Locale.US, "%.1f", imdbRating.toFloat())
                    } else {
                        null
                    }
                    val ageRating = preview.ageRating
                    val status = preview.status
                    val country = preview.country
                    // Uppercases with Locale.ROOT so the result does not depend on the device
                    // locale, for example "en" becomes "EN".
                    val language = preview.language?.uppercase(Locale.ROOT)
                    // Keeps at most the first three genres.
                    val genres = ItemLists.of(preview.genres.take(3))
                    val poster = preview.poster
                    val backdropUrl = preview.backdropUrl
                    val alternateImageUrl = hero?.details?.alternateImageUrl
                    val mdbListRatings = preview.mdbListRatings
                    val mdbListRatingOrder = preview.mdbListRatingOrder
                    val primaryTag = hero?.details?.primaryTag
                    val secondaryTag = hero?.details?.secondaryTag
                    HeroDetails(
                        name, logo, description, secondaryLine, isSeries, releaseText, runtimeText,
                        imdbRatingText = ratingText,
                        ageRating = ageRating,
                        status = status,
                        country = country,
                        language = language,
                        genres = genres,
                        poster = poster,
                        backdropUrl = backdropUrl,
                        alternateImageUrl = alternateImageUrl,
                        mdbListRatings = mdbListRatings,
                        mdbListRatingOrder = mdbListRatingOrder,
                        primaryTag = primaryTag,
                        secondaryTag = secondaryTag
                    )
                } else {
                    null
                }
                // With a hero, its own details are shown unless it is not the focused item and
                // enriched details exist. In that case the enriched ones replace them.
                val shown: HeroDetails? = if (hero == null) {
                    null
                } else {
                    var current = hero.details
                    if (!isSameAsFocused && enriched != null) {
                        current = enriched
                    }
                    current
                }
                val detailsEnabled = details.detailsEnabled
                val isPending = id != null && (firstState.value as Set<*>).contains(id)
                // && binds tighter than ||, so loading is true when there is no hero, or the hero
                // is the focused item. It is also true when no enriched details exist, the id is
                // non-null, details are enabled and the id is not pending. For example, hero id
                // "a", focus "b", no preview, details enabled and "a" not pending gives true.
                val loading = hero == null || isSameAsFocused || enriched == null && id != null && detailsEnabled && !isPending
                val rowKey = textState.value as String?
                val row = if (rowKey != null) rows.rowsByKey[rowKey] as RowState? else null
                // First non-blank backdrop among the items of the current row
                var rowBackdrop: String? = null
                // A missing row key or row leaves rowBackdrop null.
                val rowItems = row?.entries?.items
                if (rowItems != null) {
                    for (entry in rowItems) {
                        var candidate = (entry as HeroItem).details.backdropUrl
                        // Blank strings are treated like null, so a whitespace-only URL is skipped
                        // and the search continues.
                        if (candidate == null || candidate.isBlank()) candidate = null
                        if (candidate != null) {
                            rowBackdrop = candidate
                            break
                        }
                    }
                }
                // Candidates are passed in this order: shown backdrop, shown alternate image,
                // shown poster, then the row backdrop.
                val background = MetaFormatter.pickBackground(
                    shown?.backdropUrl,
                    shown?.alternateImageUrl,
                    shown?.poster,
                    rowBackdrop
                )
                // The result is the background, the details to show (null when there is no hero)
                // and the loading flag.
                return Triple(background, shown, loading)
            }
        }
    }
}
