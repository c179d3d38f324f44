/*
 * Renders one poster row during composition. The class carries the row's inputs. When invoked with
 * a composer and change flags, it threads a modifier from the outer padding through press,
 * focus-requester, long-press and input-handler steps into fq1.a. It then hands that modifier, the
 * poster item, a content padding, an arrangement and a row-content lambda to LazyLists.lazyRow.
 * Each callback object comes from R and is kept unless one of its inputs reports a change or R
 * returned the tz0.a marker; in that case a fresh object is built from the current fields and
 * passed to o0. R is called in the same order on every pass that takes the build branch.
 */
package unnamed

import androidx.compose.ui.focus.focusRequester
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/**
 * Holds every value one poster row needs as read-only properties, all but selectionState declared
 * directly in the constructor. The instance is itself the composable body, a Function2 of composer
 * and flags. The caches inside invoke decide which derived objects are replaced on each pass.
 */
class PosterCardContentLambda(
    val modifier: nd4,
    val padding: Float,
    val topPadding: Float,
    val onPress: Function0<Unit>,
    val shadow: w62,
    val onLongPress: Function0<Unit>,
    val focusState: CatalogRowData,
    val isSelected: Boolean,
    val hoverState: ObservableValue<*>,
    val pressState: ObservableValue<*>,
    val focusPhase: Direction,
    val isTrailerEnabled: Boolean,
    val trailerState: ObservableValue<*>,
    val posterItem: we3,
    val progressMap: Map<*, *>,
    val onItemClick: MutableState2<*>,
    val onItemLongClick: MutableState2<*>,
    val onPosterClick: Function1<Any?, Unit>,
    val onPosterFocus: Function1<Any?, Unit>,
    val watchedState: ObservableValue<*>,
    val onProgressClick: Function1<Any?, Unit>,
    val onMarkWatched: Function1<Any?, Unit>,
    val onRemove: Function1<Any?, Unit>,
    val onResume: Function1<Any?, Unit>,
    val playerState: ObservableValue<*>,
    val onTrailerStart: Function1<Any?, Unit>,
    val onTrailerStop: MutableState2<*>,
    val onSwipe: Function1<Any?, Unit>,
    val contentSlot: Function3<Any?, Any?, Any?, Unit>,
    val onDismiss: Function1<Any?, Unit>,
    val artwork: StateValueHolder,
    val trailerController: TrailerController,
    val trailerActive: ObservableValue<*>,
    val colors: PosterColors,
    val titleStyle: PosterTextStyle,
    val subtitleStyle: PosterTextStyle,
    val metaStyle: PosterTextStyle,
    val progressState: ObservableValue<*>,
    val seekState: ObservableValue<*>,
    val trailerHoldState: ObservableValue<*>,
    val onFocusChanged: Function0<Unit>,
    val isCompact: Boolean,
    val isLarge: Boolean,
    val cornerRadius: Float,
    val showTitle: Boolean,
    val showProgress: Boolean,
    val trailerTarget: FocusedPosterTrailerPlaybackTarget,
    val onTrailerEnd: Function0<Unit>,
    val onHoldRelease: Function0<Unit>,
    val offsetX: Float,
    val offsetY: Float,
    val widthDp: Float,
    val heightDp: Float,
    val iconSize: Float,
    val glowRadius: Float,
    val showLogo: Boolean,
    val showDescription: Boolean,
    val cardStyle: ContinueWatchingCardStyle,
    val cardElevation: Float,
    val onCardAction: Function1<Any?, Unit>,
    val onCardFocus: Function1<Any?, Unit>,
    val onCardSwipe: Function2<Any?, Any?, Unit>,
    val onCardPress: Function1<Any?, Unit>,
    val onCardHold: Function1<Any?, Unit>,
    val onCardLongPress: MutableState2<*>,
    val onCardContent: Function3<Any?, Any?, Any?, Unit>,
    val onCardAnimate: Function2<Any?, Any?, Unit>,
    val onCardRender: Function3<Any?, Any?, Any?, Unit>,
    val onCardReset: Function0<Unit>,
    val onCardSelected: Function1<Any?, Unit>,
    selectionState: DerivedValue,
    val styleMap: Map<*, *>,
    val labelMap: Map<*, *>
) : Function2<vz0, Int, Unit> {

    // The constructor takes a DerivedValue, but the property is declared as ObservableValue<*>, so
    // DerivedValue must be a subtype and callers see only the wider type. invoke passes this
    // property both to the change check and to PosterRowContent.
    val selectionState: ObservableValue<*> = selectionState

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: vz0, changedFlags: Int) {
        // Only the low two bits decide this. Flags 2 give 2 and 3 = 2, so the value is false,
        // while flags 0, 1 or 3 give true. Flags 6 also give 2 and therefore false, because the
        // higher bits are masked off.
        val paramsChanged = (changedFlags and 3) != 2
        // Lowest flag bit alone, passed to U together with paramsChanged. Flags 3 give forceBit 1
        // and paramsChanged true, while flags 2 give 0 and false.
        val forceBit = changedFlags and 1
        // The cast assumes every composer handed to invoke is a qd2; any other vz0 throws
        // ClassCastException before anything is built.
        val composerImpl = composer as qd2
        // The whole row is built only when U returns true for these two values; otherwise the else
        // branch only calls X.
        if (composerImpl.U(forceBit, paramsChanged)) {
            // The modifier chain starts from the caller's modifier, and each later step takes the
            // previous result as its input, so reordering the steps changes which modifier wraps
            // which.
            val filledModifier = androidx.compose.foundation.layout.b.f(modifier, 1.0f)
            // The local shadows the property and is used twice: for the outer padding here and as
            // an argument of mk2.m for the row's content padding, so both follow the same value.
            val padding = this.padding
            val paddedModifier = yr1.K(
                mk2.g0(
                    androidx.compose.foundation.layout.b.h(filledModifier, padding),
                    0.0f,
                    0.0f,
                    0.0f,
                    topPadding,
                    7
                )
            )
            val onPress = this.onPress
            val onPressChanged = composerImpl.f(onPress)
            var pressCallback = composerImpl.R()
            // Comparing R's result with tz0.a by identity treats the marker like a changed input.
            // On a pass where R returns it, each cached object below is created even if no change
            // check is true.
            val empty = tz0.a
            // Only onPress feeds this check, so a new onPress gives a new CallbackLambda, while
            // changes to other fields reuse the old one.
            if (onPressChanged || pressCallback === empty) {
                pressCallback = CallbackLambda(10, onPress)
                composerImpl.o0(pressCallback)
            }
            // pressCallback is cast to Function1 for by1.j0. Compose's focusRequester(shadow) then
            // links shadow to this point of the chain.
            val focusModifier = by1.j0(paddedModifier, pressCallback as Function1<Any?, Unit>).focusRequester(shadow)
            val onLongPress = this.onLongPress
            val onLongPressChanged = composerImpl.f(onLongPress)
            var longPressCallback = composerImpl.R()
            // Same caching as pressCallback, keyed only on onLongPress; the result is cast to
            // Function0 for k11.r.
            if (onLongPressChanged || longPressCallback === empty) {
                longPressCallback = ActionLambda(12, onLongPress)
                composerImpl.o0(longPressCallback)
            }
            val actionModifier = k11.r(focusModifier, longPressCallback as Function0<Unit>)
            // Each remembered lambda is rebuilt only when one of its inputs changed.
            val focusState = this.focusState
            // The handler's key combines seven inputs with Kotlin's non-short-circuit or, so every
            // check call runs on every pass whatever the earlier results. With || the later calls
            // would be skipped once an earlier one returned true, and the sequence of calls would
            // vary between passes.
            var handlerChanged = composerImpl.f(focusState)
            val isSelected = this.isSelected
            handlerChanged = handlerChanged or composerImpl.g(isSelected)
            val hoverState = this.hoverState
            handlerChanged = handlerChanged or composerImpl.f(hoverState)
            val pressState = this.pressState
            handlerChanged = handlerChanged or composerImpl.f(pressState)
            val focusPhase = this.focusPhase
            // Enums are checked by their ordinal Int through d rather than as objects;
            // trailerTarget and cardStyle below follow the same pattern.
            handlerChanged = handlerChanged or composerImpl.d(focusPhase.ordinal)
            val isTrailerEnabled = this.isTrailerEnabled
            handlerChanged = handlerChanged or composerImpl.g(isTrailerEnabled)
            val trailerState = this.trailerState
            handlerChanged = handlerChanged or composerImpl.f(trailerState)
            var inputHandler = composerImpl.R()
            // The constructor receives exactly the seven values that feed handlerChanged, so no
            // captured value can go stale while the key stays unchanged.
            if (handlerChanged || inputHandler === empty) {
                val handler = PosterInputHandler(
                    focusState, isSelected, hoverState, pressState, focusPhase, isTrailerEnabled, trailerState
                )
                composerImpl.o0(handler)
                inputHandler = handler
            }
            // The handler is applied after the long-press step through t15.H and must be cast to
            // Function1 because R returns an untyped value.
            val inputModifier = t15.H(actionModifier, inputHandler as Function1<Any?, Unit>)
            val posterItem = this.posterItem
            // posterItem and focusState key both rowCallback and rowAction, so a change to either
            // replaces both objects. progressMap, onItemClick and onItemLongClick replace only
            // rowCallback.
            var rowCallbackChanged = composerImpl.f(posterItem) or composerImpl.f(focusState)
            val progressMap = this.progressMap
            rowCallbackChanged = rowCallbackChanged or composerImpl.f(progressMap)
            val onItemClick = this.onItemClick
            rowCallbackChanged = rowCallbackChanged or composerImpl.f(onItemClick)
            val onItemLongClick = this.onItemLongClick
            rowCallbackChanged = rowCallbackChanged or composerImpl.f(onItemLongClick)
            var rowCallback = composerImpl.R()
            if (rowCallbackChanged || rowCallback === empty) {
                rowCallback = RowCallbackLambda(posterItem, focusState, progressMap, onItemClick, onItemLongClick, 10)
                composerImpl.o0(rowCallback)
            }
            val onRowEvent = rowCallback as Function1<Any?, Unit>
            val rowActionChanged = composerImpl.f(posterItem) or composerImpl.f(focusState)
            var rowAction = composerImpl.R()
            if (rowActionChanged || rowAction === empty) {
                rowAction = RowActionLambda(posterItem, focusState, 11)
                composerImpl.o0(rowAction)
            }
            val onRowAction = rowAction as Function0<Unit>
            // fq1.a receives onPosterClick straight from the field, not a cached wrapper,
            // alongside the two cached row callbacks and the modifier carrying the input handler.
            val rowModifier = fq1.a(inputModifier, posterItem, onRowEvent, onPosterClick, onRowAction, 240)
            val contentPadding = mk2.m(0.0f, 0.0f, 0.0f, padding, 7)
            val arrangementHolder = yt.a
            // yt.g builds the arrangement from xs4.a.h on each build pass, with no caching around
            // it.
            val arrangement = yt.g(xs4.a.h)
            // This key covers each argument later passed to PosterRowContent, including
            // isSelected, hoverState, pressState, trailerState and progressMap, which already fed
            // earlier keys. An argument added to that constructor call without a matching check
            // here would stay captured at its old value until some other input changed.
            var contentChanged = composerImpl.f(focusState)
            val onPosterFocus = this.onPosterFocus
            contentChanged = contentChanged or composerImpl.f(onPosterFocus) or composerImpl.f(pressState) or
                composerImpl.f(trailerState)
            val watchedState = this.watchedState
            contentChanged = contentChanged or composerImpl.f(watchedState)
            val onProgressClick = this.onProgressClick
            contentChanged = contentChanged or composerImpl.f(onProgressClick)
            val onMarkWatched = this.onMarkWatched
            contentChanged = contentChanged or composerImpl.f(onMarkWatched)
            val onRemove = this.onRemove
            contentChanged = contentChanged or composerImpl.f(onRemove)
            val onResume = this.onResume
            contentChanged = contentChanged or composerImpl.f(onResume) or composerImpl.f(progressMap)
            val playerState = this.playerState
            contentChanged = contentChanged or composerImpl.f(playerState)
            val onTrailerStart = this.onTrailerStart
            contentChanged = contentChanged or composerImpl.f(onTrailerStart)
            val onTrailerStop = this.onTrailerStop
            contentChanged = contentChanged or composerImpl.f(onTrailerStop)
            val onSwipe = this.onSwipe
            contentChanged = contentChanged or composerImpl.f(onSwipe)
            val contentSlot = this.contentSlot
            contentChanged = contentChanged or composerImpl.f(contentSlot)
            val onDismiss = this.onDismiss
            contentChanged = contentChanged or composerImpl.f(onDismiss)
            val artwork = this.artwork
            contentChanged = contentChanged or composerImpl.f(artwork)
            val trailerController = this.trailerController
            contentChanged = contentChanged or composerImpl.f(trailerController)
            val trailerActive = this.trailerActive
            contentChanged = contentChanged or composerImpl.f(trailerActive)
            val colors = this.colors
            contentChanged = contentChanged or composerImpl.f(colors)
            val titleStyle = this.titleStyle
            contentChanged = contentChanged or composerImpl.f(titleStyle)
            val subtitleStyle = this.subtitleStyle
            contentChanged = contentChanged or composerImpl.f(subtitleStyle)
            val metaStyle = this.metaStyle
            contentChanged = contentChanged or composerImpl.f(metaStyle)
            val progressState = this.progressState
            contentChanged = contentChanged or composerImpl.f(progressState)
            val seekState = this.seekState
            contentChanged = contentChanged or composerImpl.f(seekState)
            val trailerHoldState = this.trailerHoldState
            contentChanged = contentChanged or composerImpl.f(trailerHoldState)
            val onFocusChanged = this.onFocusChanged
            contentChanged = contentChanged or composerImpl.f(onFocusChanged)
            val isCompact = this.isCompact
            // Boolean fields go through g, Float fields through c and object fields through f,
            // matching each value's type.
            contentChanged = contentChanged or composerImpl.g(isCompact)
            val isLarge = this.isLarge
            contentChanged = contentChanged or composerImpl.g(isLarge)
            val cornerRadius = this.cornerRadius
            contentChanged = contentChanged or composerImpl.c(cornerRadius)
            val showTitle = this.showTitle
            contentChanged = contentChanged or composerImpl.g(showTitle) or composerImpl.g(isSelected)
            val showProgress = this.showProgress
            contentChanged = contentChanged or composerImpl.g(showProgress)
            val trailerTarget = this.trailerTarget
            // The ordinal check is written first in this expression. Because or evaluates both
            // sides, all three calls still run left to right, so d runs before the hoverState
            // check.
            contentChanged = composerImpl.d(trailerTarget.ordinal) or contentChanged or composerImpl.f(hoverState)
            val onTrailerEnd = this.onTrailerEnd
            contentChanged = contentChanged or composerImpl.f(onTrailerEnd)
            val onHoldRelease = this.onHoldRelease
            contentChanged = contentChanged or composerImpl.f(onHoldRelease)
            val offsetX = this.offsetX
            contentChanged = contentChanged or composerImpl.c(offsetX)
            val offsetY = this.offsetY
            contentChanged = contentChanged or composerImpl.c(offsetY)
            val widthDp = this.widthDp
            contentChanged = contentChanged or composerImpl.c(widthDp)
            val heightDp = this.heightDp
            contentChanged = contentChanged or composerImpl.c(heightDp)
            val iconSize = this.iconSize
            contentChanged = contentChanged or composerImpl.c(iconSize)
            val glowRadius = this.glowRadius
            contentChanged = contentChanged or composerImpl.c(glowRadius)
            val showLogo = this.showLogo
            contentChanged = contentChanged or composerImpl.g(showLogo)
            val showDescription = this.showDescription
            contentChanged = contentChanged or composerImpl.g(showDescription)
            val cardStyle = this.cardStyle
            contentChanged = contentChanged or composerImpl.d(cardStyle.ordinal)
            val cardElevation = this.cardElevation
            contentChanged = contentChanged or composerImpl.c(cardElevation)
            val onCardAction = this.onCardAction
            contentChanged = contentChanged or composerImpl.f(onCardAction)
            val onCardFocus = this.onCardFocus
            contentChanged = contentChanged or composerImpl.f(onCardFocus)
            val onCardSwipe = this.onCardSwipe
            contentChanged = contentChanged or composerImpl.f(onCardSwipe)
            val onCardPress = this.onCardPress
            contentChanged = contentChanged or composerImpl.f(onCardPress)
            val onCardHold = this.onCardHold
            contentChanged = contentChanged or composerImpl.f(onCardHold)
            val onCardLongPress = this.onCardLongPress
            contentChanged = contentChanged or composerImpl.f(onCardLongPress)
            val onCardContent = this.onCardContent
            contentChanged = contentChanged or composerImpl.f(onCardContent)
            val onCardAnimate = this.onCardAnimate
            contentChanged = contentChanged or composerImpl.f(onCardAnimate)
            val onCardRender = this.onCardRender
            contentChanged = contentChanged or composerImpl.f(onCardRender)
            val onCardReset = this.onCardReset
            contentChanged = contentChanged or composerImpl.f(onCardReset)
            val onCardSelected = this.onCardSelected
            contentChanged = contentChanged or composerImpl.f(onCardSelected)
            val selectionState = this.selectionState
            // The two map properties are checked straight from the fields without locals. Together
            // with selectionState they end the chain, in the same order on every pass.
            contentChanged = contentChanged or composerImpl.f(selectionState) or composerImpl.f(styleMap) or
                composerImpl.f(labelMap)
            var rowContent = composerImpl.R()
            if (contentChanged || rowContent === empty) {
                // The argument order here differs from the order of the key checks above, so
                // matching a parameter to its check has to go by name.
                val content = PosterRowContent(
                    focusState, onPosterFocus, styleMap, trailerController, labelMap, trailerActive, colors,
                    titleStyle, subtitleStyle, metaStyle,
                    progressState, seekState, trailerHoldState, onFocusChanged, isCompact, isLarge, cornerRadius,
                    showTitle, isSelected,
                    showProgress, trailerTarget, hoverState, onTrailerEnd, onHoldRelease, offsetX, offsetY, widthDp,
                    heightDp, iconSize, glowRadius, showLogo, showDescription, cardStyle, cardElevation,
                    onCardAction, onCardFocus,
                    onCardSwipe, onCardPress, onCardHold, onCardLongPress, onCardContent, onCardAnimate, onCardRender,
                    onCardReset, onCardSelected,
                    selectionState, pressState, trailerState, watchedState, onProgressClick, onMarkWatched, onRemove,
                    onResume,
                    progressMap, playerState, onTrailerStart, onTrailerStop, onSwipe, contentSlot, onDismiss, artwork
                )
                composerImpl.o0(content)
                rowContent = content
            }
            // The row receives the original composer rather than the qd2 cast, along with the
            // content lambda cast to Function1 and null, null, false and null in the fifth to
            // eighth positions.
            LazyLists.lazyRow(
                rowModifier, posterItem, contentPadding, arrangement, null, null, false, null,
                rowContent as Function1<Any?, Unit>, composer, 0, 488
            )
        } else {
            // Reached when U returns false for the flags; no modifier, callback or row is built on
            // this pass.
            composerImpl.X()
        }
    }
}
