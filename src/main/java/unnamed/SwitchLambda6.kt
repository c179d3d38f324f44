/*
 * Provides one two-argument callback type reused across many screens. The constructor captures two
 * values and a case number, and invoke casts those captures and its two arguments to the types
 * that case expects. Most cases forward them to a composable view function together with a
 * composer and change flags. The rest update focus or selection state, save a provider value,
 * launch a preview load, pick a recommendation, resolve a list key, or render one subtitle frame
 * and record timing statistics on the session. A capture of the wrong type for a case fails with
 * ClassCastException at the cast.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.libass.AssRender
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Two-argument callback shared by many call sites; [caseId] selects which body runs
 * and [first] / [second] hold the values captured by that body.
 */
@Suppress("UNCHECKED_CAST")
class SwitchLambda6 : Function2<Any?, Any?, Any?> {
    @JvmField val caseId: Int
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(first: Any?, second: Any?, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch returns Unit except three. The subtitle render returns its RenderResult or
        // null, the key lookup returns a key, and the coroutine-context case returns whatever it
        // delegates to.
        when (caseId) {
            0 -> {
                val onFirst = first as Function0<*>
                val onSecond = second as Function0<*>
                val composer = p1 as UiComposer
                // Like most view cases, p1 is the composer and p2 is ignored, and the two captured
                // values become the view's arguments.
                CallbackPairViews.CallbackPair(onFirst, onSecond, composer, ChangedFlags.update(49))
                return Unit
            }
            1 -> {
                val session = first as AssRenderSession
                val targets = second as RenderTargetSet
                val timeMs = p1 as Long
                val index = p2 as Int
                var result: RenderResult? = null
                // Latency bucket index; 2 covers renders between 25 and 42 ms
                var bucket = 2
                // Without a renderer the method returns null and no session statistic changes.
                val renderer: AssRender? = session.rendererHolder.renderer
                if (renderer != null) {
                    val frame = (targets.frameBuffers as Array<FrameBuffer>)[index]
                    val startNanos = System.nanoTime()
                    // The frame's buffer and render options are reused between calls. A null first
                    // result also leaves every counter untouched and yields null.
                    val firstResult = renderer.render(timeMs, frame.buffer, targets.width, targets.height, frame.renderOptions)
                    if (firstResult != null) {
                        val neededLayers = firstResult.layerCount
                        val capacity = frame.layerCapacity
                        val rendered: RenderResult
                        // A regrow happens only while capacity is under four layers. Once a frame
                        // holds four, extra layers are not re-rendered and the first result is
                        // kept. Example: a 1920x1080 target needing 6 layers at capacity 1 gets
                        // min(6, 4) = 4 layers and a direct buffer of 1920*1080*4 = 8,294,400
                        // bytes in native byte order.
                        if (neededLayers > capacity && capacity < 4) {
                            // Grow the buffer to hold up to four layers and render again
                            val layers = Math.min(neededLayers, 4)
                            val buffer = ByteBuffer.allocateDirect(targets.width * targets.height * layers)
                                .order(ByteOrder.nativeOrder())
                            frame.buffer = buffer
                            frame.layerCapacity = layers
                            // If the second render returns null, the whole call returns null. The
                            // frame still keeps its larger buffer and capacity, and no counter is
                            // updated.
                            rendered = renderer.render(timeMs, buffer, targets.width, targets.height, frame.renderOptions)
                                ?: return null
                        } else {
                            rendered = firstResult
                        }
                        result = rendered
                        // The start time is taken before the first render, so after a regrow the
                        // elapsed time covers both renders. Integer division truncates, so
                        // 25,900,000 ns counts as 25 ms.
                        val elapsedMs = (System.nanoTime() - startNanos) / 1000000
                        session.renderCount += 1L
                        session.lastRenderMillis = elapsedMs
                        if (elapsedMs > session.maxRenderMillis) {
                            session.maxRenderMillis = elapsedMs
                        }
                        if (rendered.imageCount > 0) {
                            session.nonEmptyCount += 1L
                        }
                        // Latency buckets are counted only for renders that report a change.
                        // Unchanged renders lengthen unchangedStreak instead, and any changed
                        // render resets it to 0. Example: 10 ms gives bucket 0, 30 ms stays in 2,
                        // 50 ms gives 3 and 90 ms gives 4.
                        if (rendered.changed != 0) {
                            session.changedCount += 1L
                            if (elapsedMs <= 10L) {
                                bucket = 0
                            } else if (elapsedMs <= 25L) {
                                bucket = 1
                            } else if (elapsedMs > 42L) {
                                bucket = if (elapsedMs <= 84L) 3 else 4
                            }
                            session.latencyBuckets.incrementAndGet(bucket)
                            session.unchangedStreak = 0
                        } else {
                            session.unchangedStreak++
                        }
                    }
                }
                return result
            }
            2 -> {
                val onIndexFocused = first as (Int) -> Any?
                val focusState = second as ObservableState<Any?>
                val index = p1 as Int
                val focusTarget = p2 as FocusTarget
                // The focus target is stored before the callback runs, so the callback already
                // sees the new target.
                focusState.value = focusTarget
                onIndexFocused.invoke(index)
                return Unit
            }
            3 -> {
                val layoutViewModel = second as LayoutViewModel
                val onAction = first as Function0<*>
                val composer = p1 as UiComposer
                LayoutSettingsViews.LayoutSettingsPanel(layoutViewModel, onAction, composer, ChangedFlags.update(1))
                return Unit
            }
            4 -> {
                val keys = first as List<*>
                val catalogRow = second as CatalogRow
                val index = p1 as Int
                // An index inside the list returns its precomputed key. A negative or too-large
                // index, such as 5 with three keys, instead passes the index and the row's stable
                // key to KeyJoiner.join with "_" as separator.
                return if (index >= 0 && index < keys.size) keys[index]
                else KeyJoiner.join(index, catalogRow.stableKey(), "_")
            }
            5 -> {
                val catalogListItem = second as CatalogListItem
                val onClick = first as Function0<*>
                val composer = p1 as UiComposer
                CatalogListItemViews.CatalogListItemCard(catalogListItem, onClick, composer, ChangedFlags.update(1))
                return Unit
            }
            6 -> return CombinedContext.a(
                first as Array<CoroutineContext>,
                second as Ref.IntRef,
                p1 as Unit,
                p2 as CoroutineContext.Element
            )
            7 -> {
                val renderer = first as ActionRenderer
                val params = second as ActionParams
                val composer = p1 as UiComposer
                renderer.Render(params, composer, ChangedFlags.update(1))
                return Unit
            }
            8 -> {
                val colors = first as CustomThemeColors
                val modifier = second as UiModifier
                val composer = p1 as UiComposer
                ThemeColorViews.CustomThemeColorsPreview(colors, modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            9 -> {
                val viewModel = first as ProviderSettingsViewModel
                val providerInfo = second as ProviderInfo
                val value = p1 as String
                val onSaved = p2 as Function0<*>
                // The value is saved under the provider's id. onSaved is handed to saveValue,
                // which decides when to call it.
                viewModel.saveValue(providerInfo.id, value, onSaved)
                return Unit
            }
            10 -> {
                val memberTier = first as MemberTier
                val onSelect = second as Function1<*, *>
                val composer = p1 as UiComposer
                OptionRowViews.MemberTierRow(memberTier, onSelect, composer, ChangedFlags.update(1))
                return Unit
            }
            11 -> {
                val source = first as StateSource
                val style = second as SnapshotStyle
                val composer = p1 as UiComposer
                val changedFlags = p2 as Int
                // Worked values: changedFlags 2 or 6 gives (flags and 3) = 2, so shouldRender is
                // false and forceFlag is 0. changedFlags 3 gives shouldRender true and forceFlag
                // 1. shouldExecute combines the two to choose between running the body and
                // skipping the group.
                val shouldRender = (changedFlags and 3) != 2
                val forceFlag = changedFlags and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
                    val changed = composerImpl.changed(source)
                    var remembered = composerImpl.rememberedValue()
                    // Recompute the derived state only when the source changes
                    if (changed || remembered === ComposerSentinels.empty) {
                        remembered = StateFactory.derived(DerivedValueLambda(source))
                        composerImpl.updateRememberedValue(remembered)
                    }
                    // The view receives the current value of the derived state, cast to
                    // DerivedSnapshot, with changed flags 0.
                    SnapshotViews.SnapshotView(style, (remembered as ReadableState<Any?>).value as DerivedSnapshot, composer, 0)
                } else {
                    // When the body is skipped, SnapshotView is not called and the derived state
                    // is neither read nor rebuilt.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val style = first as SnapshotStyle
                val snapshot = second as DerivedSnapshot
                val composer = p1 as UiComposer
                SnapshotViews.SnapshotView(style, snapshot, composer, ChangedFlags.update(1))
                return Unit
            }
            13 -> {
                val controller = first as PlaybackController
                val overlayStyle = second as PlaybackOverlayStyle
                val composer = p1 as UiComposer
                PlaybackOverlayViews.PlaybackOverlay(controller, overlayStyle, composer, ChangedFlags.update(49))
                return Unit
            }
            14 -> {
                val onClick = first as Function0<*>
                val actionSpec = second as ActionSpec
                val composer = p1 as UiComposer
                ActionSpecViews.ActionSpecRow(onClick, actionSpec, composer, ChangedFlags.update(1))
                return Unit
            }
            15 -> {
                val apiKeysViewModel = first as APIKeysViewModel
                val bufferController = second as TorrentBufferController
                val composer = p1 as UiComposer
                ComposeContentBlocks.KeysBlock(apiKeysViewModel, bufferController, composer, ChangedFlags.update(1))
                return Unit
            }
            16 -> {
                val onChange = first as Function1<*, *>
                val block = second as ComposableBlock
                val composer = p1 as UiComposer
                ComposeContentBlocks.CallbackBlock(onChange, block, composer, ChangedFlags.update(1))
                return Unit
            }
            17 -> {
                val viewModel = first as PreviewViewModel
                val selection = second as ObservableState<Any?>
                val preview = p1 as MetaPreview
                val addonBaseUrl = p2 as String
                // The selection is set before the load starts, and PreviewLoader then runs in the
                // view model's scope. The content key passed to the loader is built from the
                // preview's id and apiType.
                selection.value = PreviewSelection(preview, addonBaseUrl)
                val contentKey = ProgressKeyUtil.buildContentKey(preview.id, preview.apiType)
                ScopeProvider.scopeOf(viewModel).launch(
                    block = PreviewLoader(viewModel, preview, contentKey, null, 1) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            18 -> {
                val target = first as FocusedPosterTrailerPlaybackTarget
                val onSelect = second as Function1<*, *>
                val composer = p1 as UiComposer
                OptionRowViews.TrailerTargetRow(target, onSelect, composer, ChangedFlags.update(1))
                return Unit
            }
            19 -> {
                val depthStyle = first as CardDepthStyle
                val modifier = second as UiModifier
                val composer = p1 as UiComposer
                OptionRowViews.CardDepthRow(depthStyle, modifier, composer, ChangedFlags.update(49))
                return Unit
            }
            20 -> {
                val focusMemory = first as ShelfFocusMemory
                val pendingFocus = second as ObservableState<Any?>
                val shelfKey = p1 as String
                val position = p2 as Int
                val pending = pendingFocus.value as Pair<*, *>?
                // Only remember the position when no other shelf is waiting for focus
                if (pending == null || pending == (shelfKey to position)) {
                    // Clearing the pending pair consumes the match once. Recording then updates
                    // both the last shelf key and that shelf's saved position. Example: with ("a",
                    // 3) pending, a call with ("a", 3) clears it and stores 3, while a call with
                    // ("b", 0) changes nothing.
                    pendingFocus.value = null
                    focusMemory.lastShelfKey = shelfKey
                    focusMemory.shelfPositions.put(shelfKey, position)
                }
                return Unit
            }
            21 -> {
                val viewModel = first as LibraryViewModel
                val uiState = second as ObservableState<Any?>
                val composer = p1 as UiComposer
                val changedFlags = p2 as Int
                val shouldRender = (changedFlags and 3) != 2
                val forceFlag = changedFlags and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
                    // The action reference is rebuilt only when the view model instance changes or
                    // nothing is remembered yet. Otherwise the same click handler instance is
                    // reused across recompositions.
                    val changed = composerImpl.changedInstance(viewModel)
                    var remembered = composerImpl.rememberedValue()
                    if (changed || remembered === ComposerSentinels.empty) {
                        remembered = ViewModelActionRef(viewModel as Any, 14)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    val onClick = (remembered as KFunction<*>) as Function0<*>
                    // The button is disabled while the library state reports a sync in progress.
                    // Its colors are the theme's accent and onAccent, read through the composer.
                    val enabled = !(uiState.value as LibraryUiState).syncStatus.isSyncing
                    val colorSchemeKey = ThemeLocals.colorScheme
                    ScopeProvider.ActionButton(
                        onClick, null, enabled, null, null,
                        ButtonStyles.colors(
                            (composerImpl.consume(colorSchemeKey) as ThemeColorScheme).accent,
                            (composerImpl.consume(colorSchemeKey) as ThemeColorScheme).onAccent,
                            0L, 0L, 0L, 0L, composer, 252
                        ),
                        null, null,
                        ComposableLambdas.remember(-157019505, StateContentLambda(15, uiState), composer),
                        composer, 0, 384, 3958
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            22 -> {
                val session = first as PlaybackSession
                val controller = second as PlaybackController
                val recommendation = p1 as PostPlayRecommendation
                val autoPlay = p2 as Boolean
                // The fourth argument is always true here, while autoPlay comes from the caller.
                RecommendationActions.select(session, controller, recommendation, true, autoPlay)
                return Unit
            }
            23 -> {
                val castMember = second as MetaCastMember
                val onClick = first as Function0<*>
                val composer = p1 as UiComposer
                CastMemberViews.CastMemberCard(castMember, onClick, composer, ChangedFlags.update(49))
                return Unit
            }
            24 -> {
                val bufferController = second as TorrentBufferController
                val onDismiss = first as Function0<*>
                val composer = p1 as UiComposer
                BufferControlViews.BufferControlPanel(bufferController, onDismiss, composer, ChangedFlags.update(1))
                return Unit
            }
            25 -> {
                val playerViewModel = first as PlayerViewModel2
                val items = second as List<*>
                val composer = p1 as UiComposer
                PlayerPanelViews.PlayerPanel(playerViewModel, items, composer, ChangedFlags.update(9))
                return Unit
            }
            26 -> {
                val buttonState = second as ButtonState
                val onClick = first as Function0<*>
                val composer = p1 as UiComposer
                ButtonStateViews.StatefulButton(buttonState, onClick, composer, ChangedFlags.update(1))
                return Unit
            }
            27 -> {
                val start = first as Float?
                val end = second as Float?
                val composer = p1 as UiComposer
                RangeViews.RangeIndicator(start, end, composer, ChangedFlags.update(1))
                return Unit
            }
            28 -> {
                val onOpen = first as Function3<Any?, Any?, Any?, *>
                val backdropSource = second as BackdropSource?
                val preview = p2 as MetaPreview
                val backdropUrl = preview.backdropUrl
                // lastBackdropUrl is overwritten on every call, even with null or a blank string.
                // lastVisibleBackdropUrl keeps only the last non-blank URL.
                GlobalCache.lastBackdropUrl = backdropUrl
                if (backdropUrl != null && !backdropUrl.isBlank()) {
                    GlobalCache.lastVisibleBackdropUrl = backdropUrl
                }
                // A missing backdrop source is passed on as an empty source key.
                onOpen.invoke(preview.id, preview.apiType, backdropSource?.sourceKey ?: "")
                return Unit
            }
            else -> {
                val onDone = first as Function0<*>
                val urlState = second as ObservableState<Any?>
                val composer = p1 as UiComposer
                val changedFlags = p2 as Int
                val shouldRender = (changedFlags and 3) != 2
                val forceFlag = changedFlags and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(forceFlag, shouldRender)) {
                    val value = urlState.value as String?
                    var remembered = composerImpl.rememberedValue()
                    // Unlike the other remembered values, this handler has no change check. It is
                    // created once and keeps pointing at the urlState captured when it was first
                    // remembered.
                    if (remembered === ComposerSentinels.empty) {
                        remembered = Function1Impl(23, urlState)
                        composerImpl.updateRememberedValue(remembered)
                    }
                    // The field shows the current URL, which may be null. It writes edits through
                    // the remembered handler, takes its label from the custom avatar URL string
                    // resource and fills the available width.
                    TextInputViews.TextInputRow(
                        value, remembered as Function1<*, *>,
                        ResourceHelper.stringResource(R.string.profile_custom_avatar_url, composer),
                        7, true, 7, onDone,
                        androidx.compose.foundation.layout.b.f(UiModifiers.base, 1.0f),
                        composer, 12807216, 0
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    constructor(first: Any?, second: Any?, flags: Int, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
    }

    /**
     * Arguments arrive in reverse order compared with the other constructors, with the callback
     * second, but they land in the same fields.
     */
    constructor(second: Any?, first: Function0<*>, flags: Int, caseId: Int) {
        this.caseId = caseId
        this.second = second
        this.first = first
    }
}
