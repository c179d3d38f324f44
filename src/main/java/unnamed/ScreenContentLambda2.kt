/*
 * Packs the captured values of several screen callbacks into eight untyped slots plus a caseIndex,
 * then, on invoke, casts the slots back and runs the matching action. Each secondary constructor
 * fixes a slot layout and a case number, and invoke relies on that exact layout. A slot filled in
 * one place and read as another type throws ClassCastException. Lazy-list cases add keyed items to
 * the scope, effect cases attach listeners and return a disposal object, and the others update
 * state holders or call view models. Each case returns either Unit or that disposal object.
 */
package unnamed

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.sysalin.tv.domain.model.CatalogRow
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ScreenContentLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Stores items in the first slot and the view model in the last, reordering the focus targets
     * and states to match case 0's casts in invoke.
     */
    constructor(
        firstFocus: FocusTarget,
        secondFocus: FocusTarget,
        thirdFocus: FocusTarget,
        viewModel: HomeSettingsViewModel,
        firstState: StateHolder<*>,
        secondState: StateHolder<*>,
        thirdState: StateHolder<*>,
        items: List<*>
    ) : this(
        first = items,
        second = firstFocus,
        third = secondFocus,
        fourth = thirdFocus,
        fifth = firstState,
        sixth = secondState,
        seventh = thirdState,
        eighth = viewModel,
        caseIndex = 0
    )

    /**
     * The controller goes first and the state holders fill slots five to eight. caseIndex 7 is
     * handled by invoke's else branch.
     */
    constructor(
        uiState: StateHolder<*>,
        firstState: StateHolder<*>,
        controller: ThemeController,
        firstFocus: FocusTarget,
        secondFocus: FocusTarget,
        thirdFocus: FocusTarget,
        secondState: StateHolder<*>,
        thirdState: StateHolder<*>
    ) : this(
        first = controller,
        second = firstFocus,
        third = secondFocus,
        fourth = thirdFocus,
        fifth = uiState,
        sixth = firstState,
        seventh = secondState,
        eighth = thirdState,
        caseIndex = 7
    )

    /**
     * The loading and review holders go into slots three and four, and the remaining holders fill
     * five to eight. This order must match case 5, which reads loadingState from third and
     * reviewState from fourth.
     */
    constructor(
        viewModel: SearchViewModel,
        currentQuery: String,
        expandedState: StateHolder<*>,
        overlayState: StateHolder<*>,
        queryState: StateHolder<*>,
        loadingState: StateHolder<*>,
        reviewState: StateHolder<*>,
        resultsState: StateHolder<*>
    ) : this(
        first = viewModel,
        second = currentQuery,
        third = loadingState,
        fourth = reviewState,
        fifth = expandedState,
        sixth = overlayState,
        seventh = queryState,
        eighth = resultsState,
        caseIndex = 5
    )

    /**
     * thirdText is stored in the eighth slot, after the state holders, and case 4 reads it back
     * from there.
     */
    constructor(
        recognizer: SpeechRecognizer?,
        listeningState: StateHolder<*>,
        context: Context,
        firstText: String?,
        secondText: String?,
        thirdText: String?,
        resultState: StateHolder<*>,
        errorState: StateHolder<*>
    ) : this(
        first = recognizer,
        second = context,
        third = firstText,
        fourth = secondText,
        fifth = listeningState,
        sixth = resultState,
        seventh = errorState,
        eighth = thirdText,
        caseIndex = 4
    )

    /**
     * Takes the holders typed but lists fourth after seventh, then puts every value into its
     * same-named slot with the given caseIndex. The name, not the position in the list, decides
     * the slot.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fifth: StateHolder<*>?,
        sixth: StateHolder<*>?,
        seventh: StateHolder<*>?,
        fourth: Any?,
        eighth: StateHolder<*>?,
        caseIndex: Int
    ) : this(
        first = first,
        second = second,
        third = third,
        fourth = fourth,
        fifth = fifth,
        sixth = sixth,
        seventh = seventh,
        eighth = eighth,
        caseIndex = caseIndex
    )

    /**
     * input is the case's runtime argument: a list scope, a route, an effect scope, a PIN or a
     * query. It is cast to the type that case expects, so a mismatched input throws.
     */
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val items = first as List<*>
                val firstFocus = second as FocusTarget
                val firstState = fifth as StateHolder<*>
                val viewModel = eighth as HomeSettingsViewModel
                val secondFocus = third as FocusTarget
                val thirdFocus = fourth as FocusTarget
                val secondState = sixth as StateHolder<*>
                val thirdState = seventh as StateHolder<*>
                val scope = input as LazyListScope2
                val keySelector = ListLambdaDispatcher(13)
                val size = items.size
                // items is both the source of the size and the list the key and content-type
                // lambdas index into. The scope gets size, key, content type and content for all
                // items in one call.
                val key = ListItemKey(keySelector, items, 9)
                val contentType = ToStringArgsKt(items, 15)
                // items is passed twice, once for each of two separate parameters of
                // LayoutSectionContent.
                val content = LayoutSectionContent(items, items, firstFocus, firstState, viewModel, secondFocus, thirdFocus, secondState, thirdState)
                scope.items(size, key, contentType, ComposableBlock(802480018, content, true))
                Unit
            }

            1 -> {
                val confirm = first as ConfirmCallback?
                val onNavigate = second as Function1<String, Any?>
                val catalogState = third as CatalogState2
                val currentRoute = fourth as String?
                val firstState = fifth as StateHolder<Any?>
                val secondState = sixth as StateHolder<Any?>
                val thirdState = seventh as StateHolder<Any?>
                val selectedState = eighth as StateHolder<Any?>
                val targetRoute: String = input as String

                // A pending confirmation is cancelled before navigating. Its declared type is
                // ConfirmCallback, but it must also be a Cancellable, or the cast throws.
                if (confirm != null) {
                    (confirm as Cancellable).cancel()
                }

                // The callback sees the target route before RouteNavigator moves the catalog state
                // from the current route to it.
                onNavigate.invoke(targetRoute)

                RouteNavigator.navigate(
                    catalogState,
                    currentRoute,
                    targetRoute
                )

                val b = false
                firstState.value = b
                secondState.value = b
                thirdState.value = b
                // Three holders are reset to false, while the selected holder records whether the
                // route did not change. For example, current "home" and target "home" gives true,
                // and "home" to "search" gives false.
                selectedState.value = currentRoute == targetRoute
                Unit
            }

            2 -> {
                val player: Player = first as ExoPlayer
                val view = second as PlayerView
                val controller = third as PlaybackController
                val firstState = fifth as StateHolder<*>
                val secondState = sixth as StateHolder<*>
                val thirdState = seventh as StateHolder<*>
                val fourthState = fourth as StateHolder<*>
                val fifthState = eighth as StateHolder<*>
                // Checks only that the effect scope has the expected type. The scope itself is not
                // used.
                input as EffectScope

                // The listener gets the controller, view and all five holders. It is registered
                // before the runnable is posted, so it is already attached when the posted work
                // runs.
                val listener = PlayerViewListener(controller, view, firstState, secondState, thirdState, fourthState, fifthState)
                player.addListener(listener)
                view.post(PlayerViewRunnable(view, firstState, secondState, thirdState, 0))
                // This returned object is the disposal handle built from the same player and
                // listener that were just registered.
                DisposeCallback(player, listener, 12)
            }

            3 -> {
                val state = first as ProfilePinState?
                val viewModel = second as ProfileViewModel
                // busy is read once per call. When it is true, a PIN entry or removal is dropped
                // without launching anything.
                val busy: MutableStateFlow<*> = viewModel.busy
                val context = third as Context
                val firstState = fifth as StateHolder<*>
                val secondState = sixth as StateHolder<*>
                val thirdState = seventh as StateHolder<*>
                val onSelect = fourth as Function1<*, *>
                val lastState = eighth as StateHolder<*>
                val pin = input as String

                // A null state or any type other than the five listed reaches the else branch and
                // throws NoWhenBranchMatchedException.
                when (state) {
                    is ProfilePinEntry -> {
                        val id = state.profile.id
                        val label = state.label
                        val handler = PinResultHandler(context, state, firstState, secondState, thirdState, 0)
                        if (!(busy.value as Boolean)) {
                            // The save task runs in the view model's scope with the profile id,
                            // the typed PIN, the entry's label and a handler built from the
                            // context and three holders.
                            ViewModelScopes.scopeOf(viewModel).launch(block = SavePinTask(viewModel, id, pin, label, handler))
                        }
                    }

                    is ProfilePinUnlock -> {
                        viewModel.submitPin(pin, state.profile.id, PinCallback(onSelect, state, context, secondState, firstState, 11))
                    }

                    is ProfilePinSwitch -> {
                        // The switch callback also captures the PIN itself, unlike the unlock
                        // callback, which captures onSelect.
                        viewModel.submitPin(pin, state.profile.id, PinCallback(state, pin, context, secondState, firstState))
                    }

                    is ProfilePinRemoval -> {
                        val id = state.profile.id
                        // Removal builds its handler with secondState and firstState in the
                        // opposite order from PIN entry and uses a different trailing number.
                        val handler = PinResultHandler(context, state, secondState, firstState, thirdState, 1)
                        if (!(busy.value as Boolean)) {
                            ViewModelScopes.scopeOf(viewModel).launch(block = RemovePinTask(viewModel, id, pin, handler))
                        }
                    }

                    is ProfilePinReset -> {
                        // Reset is the only branch that passes lastState.
                        viewModel.submitPin(pin, state.profile.id, PinResultHandler(state, context, secondState, firstState, lastState))
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            4 -> {
                val speechRecognizer = first as SpeechRecognizer?
                val listeningState = fifth as StateHolder<*>
                val context = second as Context
                val firstText = third as String?
                val secondText = fourth as String?
                val thirdText = eighth as String?
                val resultState = sixth as StateHolder<*>
                val errorState = seventh as StateHolder<*>
                input as EffectScope

                val listener = SpeechResultListener(listeningState, context, firstText, secondText, thirdText, resultState, errorState)
                // A null recognizer gets no listener, but a disposer is still returned for it.
                speechRecognizer?.setRecognitionListener(listener)
                RecognizerDisposer(speechRecognizer, 11)
            }

            5 -> {
                val viewModel = first as SearchViewModel
                val currentQuery = second as String
                val expandedState = fifth as StateHolder<Any?>
                val overlayState = sixth as StateHolder<*>
                val queryState = seventh as StateHolder<Any?>
                val loadingState = third as StateHolder<*>
                val reviewState = fourth as StateHolder<*>
                val resultsState = eighth as StateHolder<*>
                val submittedQuery = input as String

                // The view model is notified first. The search box is then collapsed and the
                // overlay hidden for every submission, whatever its length.
                viewModel.onEvent(QuerySubmitted.INSTANCE)
                expandedState.value = false
                SearchStateSetters.setOverlayVisible(overlayState, false)

                // Queries shorter than two characters clear the stored query. For example, "a"
                // sets queryState to null and reports no results, while "ab" is stored.
                if (submittedQuery.length >= 2) {
                    queryState.value = submittedQuery
                    SearchStateSetters.setLoading(loadingState, false)

                    // The check uses currentQuery, captured when this lambda was built, not
                    // submittedQuery. Results count only if that query has at least two characters
                    // and at least one catalog row has a non-empty item list.
                    val hasResults = currentQuery.length >= 2 &&
                        ((reviewState.value as ReviewState).rows as Iterable<*>).any {
                            ((it as CatalogRow).items as Collection<*>).isNotEmpty()
                        }

                    SearchStateSetters.setHasResults(resultsState, hasResults)
                } else {
                    queryState.value = null
                    SearchStateSetters.setLoading(loadingState, false)
                    SearchStateSetters.setHasResults(resultsState, false)
                }
                Unit
            }

            6 -> {
                val entries = first as List<*>
                val map = second as Map<*, *>
                val firstAction = third as Function0<*>
                val secondAction = fourth as Function0<*>
                val onSelect = fifth as Function1<*, *>
                val firstHandler = sixth as Function2<*, *, *>
                val secondHandler = seventh as Function2<*, *, *>
                val onToggle = eighth as Function1<*, *>
                val scope = input as LazyListScope2

                // Same pattern as case 0, but entries come from the first slot and all seven
                // remaining captures go into ListItemContent.
                val keySelector = EntryKeySelector(13)
                val size = entries.size
                val key = ItemKeyLambda(keySelector, entries, 13)
                val contentType = ItemContentType(entries, 13)
                val content = ListItemContent(entries, map, firstAction, secondAction, onSelect, firstHandler, secondHandler, onToggle)
                scope.items(
                    size,
                    key,
                    contentType,
                    ComposableBlock(802480018, content, true)
                )
                Unit
            }

            else -> {
                // Reached for caseIndex 7 and any other unmatched value.
                val uiState = fifth as StateHolder<*>
                val firstState = sixth as StateHolder<*>
                val controller = first as ThemeController
                val firstFocus = second as FocusTarget
                val secondFocus = third as FocusTarget
                val thirdFocus = fourth as FocusTarget
                val secondState = seventh as StateHolder<*>
                val thirdState = eighth as StateHolder<*>
                val scope = input as LazyListScope2

                // The options are read from the holder at invoke time, so the list and its size
                // follow the current ThemeUiState, not the state at construction.
                val list = (uiState.value as ThemeUiState).options
                val keySelector = OptionKeySelector(17)
                val size = list.size

                scope.items(
                    size,
                    ItemKeyLambda(
                        keySelector,
                        list,
                        15
                    ),
                    ItemContentType(
                        list,
                        15
                    ),
                    ComposableBlock(
                        2039820996,
                        LayoutSectionContent(
                            list,
                            firstState,
                            controller,
                            firstFocus,
                            secondFocus,
                            thirdFocus,
                            uiState,
                            secondState,
                            thirdState
                        ),
                        true
                    )
                )
                Unit
            }
        }
    }
}
