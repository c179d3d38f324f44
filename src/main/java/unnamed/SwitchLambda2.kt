/*
 * Packs many small callbacks into one callable object. The two stored arguments are cast to the
 * types chosen by lambdaId and used to run a single action, most often forwarding to a callback,
 * view model or state holder. Case 0 builds a playback request from click extras, and case 17
 * computes a packed position near a text selection anchor from the text state and its layout. Most
 * cases return Unit; cases 9, 17, 21 and the fallback return a computed value. Arguments of the
 * wrong type for a lambdaId fail with ClassCastException at the cast.
 */
package unnamed

import android.content.Context
import android.view.textclassifier.TextClassification
import android.webkit.WebResourceRequest
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.UserProfile
import io.ktor.websocket.WebSocketExtensionFactory
import io.ktor.websocket.WebSocketExtensionsConfig
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Packed offset value meaning "no position". */
private const val UNSPECIFIED_OFFSET = 9205357640488583168L

/**
 * A lambda class bundling two arguments and a [lambdaId] dispatch index.
 * [invoke] switches on [lambdaId] and unpacks the relevant arguments.
 */
class SwitchLambda2(val arg1: Any?, val arg2: Any?, val lambdaId: Int) : () -> Any? {

    /**
     * This is shorthand for case 16: the scope and suspending block become arg1 and arg2, so
     * invoking the object launches the block in that scope.
     */
    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(scope, block, 16)

    /**
     * Each call rereads arg1 and arg2, so one instance repeats its action every time it is
     * invoked. Any lambdaId outside 0 to 21, including negative ones, goes to the else branch.
     */
    override fun invoke(): Any? {
        when (lambdaId) {
            0 -> {
                val event = arg1 as ClickEvent
                val state = arg2 as CatalogState2
                // When tryAutoPlayStream returns true, the click counts as handled and no extras
                // are read.
                if (AppUtils.tryAutoPlayStream(event, state)) return Unit
                val extras = event.extras()
                // extras may be null, and orEmpty then turns each required field into an empty
                // string. So a click with no extras ends in onMissingFields.
                val videoId = extras?.getString("videoId").orEmpty()
                val contentType = extras?.getString("contentType").orEmpty()
                val title = extras?.getString("title").orEmpty()
                if (videoId.isBlank() || contentType.isBlank() || title.isBlank()) {
                    state.onMissingFields()
                    return Unit
                }
                val poster = extras?.getString("poster")
                val backdrop = extras?.getString("backdrop")
                val logo = extras?.getString("logo")
                // Numeric extras use toIntOrNull, so "3" gives 3 while "3a" or a missing key gives
                // null instead of throwing.
                val season = extras?.getString("season")?.toIntOrNull()
                val episode = extras?.getString("episode")?.toIntOrNull()
                val episodeTitle = extras?.getString("episodeTitle")
                val releaseInfo = extras?.getString("year")
                val contentId = extras?.getString("contentId")
                val contentName = extras?.getString("contentName")
                // toBooleanStrictOrNull accepts only "true" and "false", so "TRUE", "yes" or a
                // missing key all leave the flag false.
                val returnToDetail = extras?.getString("returnToDetailOnBack")?.toBooleanStrictOrNull() == true
                val returnToHome = extras?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
                val profileId = extras?.getString("profileId")?.toIntOrNull()
                state.openStream(
                    PlaybackRequest.create(
                        videoId = videoId,
                        contentType = contentType,
                        title = title,
                        poster = poster,
                        backdrop = backdrop,
                        logo = logo,
                        season = season,
                        episode = episode,
                        episodeTitle = episodeTitle,
                        null,
                        releaseInfo = releaseInfo,
                        contentId = contentId,
                        contentName = contentName,
                        null,
                        pauseDescription = true,
                        returnToDetailOnBack = returnToDetail,
                        returnToHomeOnBack = returnToHome,
                        profileId = profileId,
                    ),
                    SwitchLambda(24),
                )
                return Unit
            }
            1 -> {
                val item = arg1 as PartyMember
                @Suppress("UNCHECKED_CAST")
                (arg2 as ValueState<PartyMember?>).value = item
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val isChecked = arg1 as (Any?) -> Unit
                val setting = arg2 as P2pSettings
                isChecked(P2pStateLambda2(23, setting, null))
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val onFinished = arg1 as (Any?) -> Unit
                @Suppress("UNCHECKED_CAST")
                val onDismiss = arg2 as () -> Unit
                // onFinished always runs before onDismiss.
                onFinished(P2pStateLambda(2, 26, null))
                onDismiss()
                return Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val onRequestFocus = arg1 as () -> Unit
                val focusRequester = arg2 as FocusHandle
                // A failing focus request is swallowed by runCatching, so onRequestFocus still
                // runs.
                runCatching { focusRequester.requestFocus() }
                onRequestFocus()
                return Unit
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val onToggle = arg1 as (Boolean) -> Unit
                val scraper = arg2 as ScraperInfo
                // Passes the opposite of the scraper's current enabled flag, so each call flips
                // it.
                onToggle(!scraper.enabled)
                return Unit
            }
            6 -> {
                val st = arg1 as ButtonState
                @Suppress("UNCHECKED_CAST")
                val repoUrl = arg2 as ValueState<String>
                // Blank text, including text of only spaces, submits nothing and leaves the field
                // unchanged. A submitted URL is cleared afterwards, so a second click does not
                // submit it again.
                if (!repoUrl.value.isBlank()) {
                    st.submit(AddRepository(repoUrl.value))
                    repoUrl.value = ""
                }
                return Unit
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val onBackgroundSelected = arg1 as (Any?) -> Unit
                val item = arg2 as ProfileBackgroundCatalogItem
                onBackgroundSelected(item)
                return Unit
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val onProfileSelected = arg1 as (Any?) -> Unit
                val profile = arg2 as UserProfile
                onProfileSelected(profile)
                return Unit
            }
            9 -> {
                val description = arg1 as String
                val descriptor = arg2 as Serializer
                // The resolved value is returned to the caller instead of Unit.
                return ResourceHelper.resolve(
                    description,
                    ResourceKeys.defaultArray,
                    emptyArray<ElementDescriptor>(),
                    SerializerLambda(descriptor, 0)
                )
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val onSelect = arg1 as (Any?) -> Unit
                val item = arg2 as FilterItem
                onSelect(item)
                return Unit
            }
            11 -> {
                val vm = arg1 as CatalogHolder
                @Suppress("UNCHECKED_CAST")
                val isQuerySearchEnabled = arg2 as ValueState<Boolean>
                // ClearSearchAction is dispatched before the search flag is set to true.
                vm.dispatch(ClearSearchAction)
                setSearchFlag(isQuerySearchEnabled, true)
                return Unit
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val onClearRequested = arg1 as (Any?) -> Unit
                val focusRequester = arg2 as FocusHandle
                // Focus moves before the clear callback runs, and the callback receives an empty
                // string. A failing focus request does not stop it.
                runCatching { focusRequester.requestFocus() }
                onClearRequested("")
                return Unit
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = arg1 as (Any?) -> Unit
                val item = arg2 as ValueHolder
                // The callback receives the wrapped value, not the holder itself.
                onClick(item.value)
                return Unit
            }
            14 -> {
                val focusRequester = arg1 as FocusHandle
                @Suppress("UNCHECKED_CAST")
                val focusArmed = arg2 as ValueState<Boolean>
                // The flag is set before the focus request, so it stays true even when the request
                // throws and the exception is dropped.
                focusArmed.value = true
                try {
                    focusRequester.requestFocus()
                } catch (e: Exception) {
                }
                return Unit
            }
            15 -> {
                val context = arg1 as Context
                val classifier = arg2 as TextClassification
                TextClassifierHelper.applyClassifier(context, classifier)
                return Unit
            }
            16 -> {
                val scope = arg1 as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val block = arg2 as suspend () -> Unit
                // UNDISPATCHED starts the block on the calling thread at once, running it up to
                // its first suspension point before invoke returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED) { block() }
                return Unit
            }
            17 -> {
                val state = arg1 as TextFieldValueState
                @Suppress("UNCHECKED_CAST")
                val widthState = arg2 as ValueState<ExtraComposePathsEntry>
                // Only the high 32 bits of this packed value are used below. They are read as a
                // raw Int and halved with integer division to give the allowed distance between x
                // and the line.
                val anchorEdgeWidthPx = widthState.value.value
                val rawOffset = state.position()
                // Packs the clamped x and the vertical center of the anchor's line into one offset.
                val approximateOffset = run approximateOffset@{
                    // Each missing input yields UNSPECIFIED_OFFSET instead of a partial result: no
                    // position, empty or absent text, no active modal, or no selection record or
                    // content.
                    if (rawOffset == null) return@approximateOffset UNSPECIFIED_OFFSET
                    val packedOffset = rawOffset.packed
                    val annotated = state.annotated()
                    if (annotated == null || annotated.text.length == 0) return@approximateOffset UNSPECIFIED_OFFSET
                    val anchor = when (state.activeModal.value) {
                        null -> return@approximateOffset UNSPECIFIED_OFFSET
                        // Masking with 4294967295L keeps the low half without sign extension.
                        SelectableModal.Cursor, SelectableModal.SelectionStart ->
                            (state.currentSelection().packed shr 32).toInt()
                        SelectableModal.SelectionEnd ->
                            (state.currentSelection().packed and 4294967295L).toInt()
                    }
                    val overlayState = state.selection?.record() ?: return@approximateOffset UNSPECIFIED_OFFSET
                    val textFieldValueState = state.selection?.content?.annotated
                        ?: return@approximateOffset UNSPECIFIED_OFFSET
                    // The mapped anchor is clamped into 0..text length, so lineOf never gets an
                    // offset past the text; for example, 12 in a 10-character text becomes 10.
                    val safeAnchorOffset = state.layout.offsetAt(anchor).coerceIn(0, textFieldValueState.text.length)
                    // x is the Float whose raw bits sit in the high 32 bits of the position value.
                    val x = Float.fromBits((overlayState.valueAt(packedOffset) shr 32).toInt())
                    val layout = overlayState.layout
                    val pageBounds = layout.bounds
                    val pageLine = pageBounds.lineOf(safeAnchorOffset)
                    val lineStart = layout.startOf(pageLine)
                    val lineEnd = layout.endOf(pageLine)
                    // minOf and maxOf allow lineStart to be larger than lineEnd. For example, x
                    // 250 on a line spanning 40 to 200 gives clampedX 200.
                    val clampedX = x.coerceIn(minOf(lineStart, lineEnd), maxOf(lineStart, lineEnd))
                    // A zero width skips this check. Continuing the example with a half width of
                    // 10, |250 - 200| = 50 exceeds it, so the result is UNSPECIFIED_OFFSET. With x
                    // at 205, the distance of 5 passes and x is pulled to 200.
                    if (anchorEdgeWidthPx != 0L && abs(x - clampedX) > (anchorEdgeWidthPx shr 32).toInt() / 2) {
                        return@approximateOffset UNSPECIFIED_OFFSET
                    }
                    val lineTop = pageBounds.lineTop(pageLine)
                    // This is the midpoint of the line; for example, top 100 and bottom 140 give
                    // 120.
                    val lineCenterY = lineTop + (pageBounds.lineBottom(pageLine) - lineTop) / 2f
                    (clampedX.toRawBits().toLong() shl 32) or (lineCenterY.toRawBits().toLong() and 4294967295L)
                }
                // The value is wrapped in PositionOffset even when it is UNSPECIFIED_OFFSET.
                return PositionOffset(approximateOffset)
            }
            18 -> {
                val viewModel = arg1 as ThemeViewModel
                val style = arg2 as SettingsUiStyle
                viewModel.onEvent(SetUiStyleEvent(style))
                return Unit
            }
            19 -> {
                val viewModel = arg1 as ReviewViewModel
                @Suppress("UNCHECKED_CAST")
                val isLoading = arg2 as ValueState<Boolean>
                // The UI state is reset to ReviewUiState(null, null, 3) before the IO job is
                // launched. isLoading is set only after the launch call returns.
                viewModel.uiState.value = ReviewUiState(null, null, 3)
                scopeOf(viewModel).launch(Dispatchers.IO, block = SuspendSwitchLambda(16, viewModel, null))
                isLoading.value = true
                return Unit
            }
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val toggle = arg1 as (Any?) -> Unit
                val status = arg2 as ConnectionState
                // Passes the opposite of the current connected flag.
                toggle(!status.connected)
                return Unit
            }
            21 -> {
                val streamFactory = arg1 as WebSocketExtensionFactory<*, *>
                val config = arg2 as Function1<*, *>
                // The call's result is returned unchanged instead of Unit.
                return WebSocketExtensionsConfig.b(streamFactory, config)
            }
            else -> return com.lagradost.cloudstream3.network.a(arg1 as WebResourceRequest, arg2 as String)
        }
    }
}
