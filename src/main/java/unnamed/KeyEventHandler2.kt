/*
 * Turns each key event on the player screen into commands for the PlayerViewModel2, or into focus
 * and state changes, and returns true when the event is consumed. While the subtitle delay overlay
 * is shown, a small focus machine over SliderFocusState (SLIDER, SYNC_LINE, RESET) takes every key
 * except BACK. Otherwise, open panels, a block, an auto post-play mode, a lock or an error make
 * the handler return false. After that, key releases and presses are routed by key code, and seek
 * steps grow with the key's repeat count. The ValueState fields are shared with the rest of the
 * screen and are both read and written here.
 */
package unnamed

import android.view.KeyEvent
import kotlin.ranges.coerceAtLeast

/**
 * Used as a plain (KeyEventWrapper) -> Boolean function. blocked, reverseDirection and the three
 * FocusHandle values are fixed at construction, while every ValueState is read fresh on each
 * event. reverseDirection swaps which horizontal key moves focus between RESET and SYNC_LINE.
 */
class KeyEventHandler2(
    val navigator: PlayerViewModel2,
    val reverseDirection: Boolean,
    val blocked: Boolean,
    val onRewind: FocusHandle,
    val onFallbackRewind: FocusHandle,
    val onLiveRewind: FocusHandle,
    val playerState: ValueState<PlayerUiState>,
    val focusMode: ValueState<SliderFocusState>,
    val sliderOpened: ValueState<Boolean>,
    val overlayState: ValueState<PlayerState2>,
    val controlsState: ValueState<Boolean>,
    val pendingState: ValueState<Boolean>,
    val mutedState: ValueState<Boolean>
) : Function1<KeyEventWrapper, Boolean> {
    /**
     * Returning false lets the event go on to the next handler, such as the focused control; true
     * stops it there. The checks below run in order, so earlier checks take priority over later
     * ones.
     */
    override fun invoke(value: KeyEventWrapper): Boolean {
        val keyEvent = value.nativeKeyEvent
        // While the delay overlay is up, only BACK can reach the general handling below, as the
        // two returns after the when show.
        if (playerState.value.showSubtitleDelayOverlay) {
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                when (focusMode.value) {
                    // On the slider, LEFT and RIGHT change the delay by -100 and +100 per press
                    // and DOWN moves focus to SYNC_LINE. UP and the confirm keys are swallowed
                    // with no effect.
                    SliderFocusState.SLIDER -> {
                        when (keyEvent.keyCode) {
                            KeyEvent.KEYCODE_ENTER,
                            KeyEvent.KEYCODE_NUMPAD_ENTER,
                            KeyEvent.KEYCODE_DPAD_UP,
                            KeyEvent.KEYCODE_DPAD_CENTER -> return true
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                focusMode.value = SliderFocusState.SYNC_LINE
                                return true
                            }
                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                navigator.handleEvent(AdjustDelayCommand(-100))
                                return true
                            }
                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                navigator.handleEvent(AdjustDelayCommand(100))
                                return true
                            }
                        }
                    }
                    SliderFocusState.RESET -> {
                        // The key pair mirrors the SYNC_LINE branch. With reverseDirection false,
                        // RIGHT leads from RESET to SYNC_LINE and LEFT leads from SYNC_LINE to
                        // RESET; with it true, both keys swap.
                        val seekBackwardKey = if (reverseDirection) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
                        val seekForwardKey = if (reverseDirection) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT
                        when (keyEvent.keyCode) {
                            KeyEvent.KEYCODE_DPAD_CENTER,
                            KeyEvent.KEYCODE_ENTER,
                            KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                                // Confirming RESET sends SliderDragCommand and returns focus to
                                // the slider in the same press.
                                navigator.handleEvent(SliderDragCommand())
                                focusMode.value = SliderFocusState.SLIDER
                                return true
                            }
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                focusMode.value = SliderFocusState.SLIDER
                                return true
                            }
                            seekBackwardKey -> {
                                focusMode.value = SliderFocusState.SYNC_LINE
                                return true
                            }
                            // DOWN and the key pointing away from SYNC_LINE are consumed with no
                            // state change.
                            KeyEvent.KEYCODE_DPAD_DOWN,
                            seekForwardKey -> return true
                        }
                    }
                    SliderFocusState.SYNC_LINE -> {
                        val seekBackwardKey = if (reverseDirection) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT
                        val seekForwardKey = if (reverseDirection) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
                        when (keyEvent.keyCode) {
                            KeyEvent.KEYCODE_DPAD_CENTER,
                            KeyEvent.KEYCODE_ENTER,
                            KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                                // Confirming the sync line returns focus to the slider and sets
                                // sliderOpened, and only then sends SliderReleaseCommand.
                                focusMode.value = SliderFocusState.SLIDER
                                sliderOpened.value = true
                                navigator.handleEvent(SliderReleaseCommand)
                                return true
                            }
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                focusMode.value = SliderFocusState.SLIDER
                                return true
                            }
                            seekBackwardKey -> {
                                focusMode.value = SliderFocusState.RESET
                                return true
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN,
                            seekForwardKey -> return true
                        }
                    }
                }
            }
            if (keyEvent.action == KeyEvent.ACTION_UP &&
                (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
            ) {
                return true
            }
            // Every other key or action, including key-down codes not matched above, is consumed.
            // Only BACK falls through, and because showSubtitleDelayOverlay is one of the
            // anyPanelVisible flags below, BACK then returns false and is left to the next
            // handler.
            if (keyEvent.keyCode != KeyEvent.KEYCODE_BACK) {
                return true
            }
        }
        // These are eleven panel and dialog flags. If any one is set, the handler returns false
        // for every key.
        val anyPanelVisible = playerState.value.showEpisodesPanel || playerState.value.showSourcesPanel ||
            playerState.value.showPartyPanel || playerState.value.showChaptersPanel || playerState.value.showAudioOverlay ||
            playerState.value.showSubtitleOverlay || playerState.value.showSubtitleStylePanel || playerState.value.showSpeedDialog ||
            playerState.value.showSubtitleDelayOverlay || playerState.value.showSubtitleTimingDialog || playerState.value.showMoreDialog
        val upNextModal = playerState.value.postPlayMode is PostPlayAutoMode
        // Only PostPlayAutoMode blocks here, not PostPlayManualMode. Any non-null error also makes
        // the handler step aside.
        if (anyPanelVisible || blocked || upNextModal || overlayState.value.locked || playerState.value.error != null) {
            return false
        }
        // Releases only matter for LEFT and RIGHT with controls hidden, where each release sends
        // one FocusSeekCommand. Every other release returns false.
        if (keyEvent.action == KeyEvent.ACTION_UP) {
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (playerState.value.showControls) {
                        return false
                    }
                    navigator.handleEvent(FocusSeekCommand)
                    return true
                }
            }
            return false
        }
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            // With the pause overlay shown, every key-down is consumed. Confirm, PLAY_PAUSE and
            // PLAY send PlayWhenReadyCommand, STOP and PAUSE do nothing, and any other key sends
            // UnhandledKeyCommand.
            if (playerState.value.showPauseOverlay) {
                if (keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyEvent.keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyEvent.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                    keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                ) {
                    navigator.handleEvent(PlayWhenReadyCommand)
                } else if (keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    navigator.handleEvent(PlayWhenReadyCommand)
                } else if (keyEvent.keyCode != KeyEvent.KEYCODE_MEDIA_STOP &&
                    keyEvent.keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE
                ) {
                    navigator.handleEvent(UnhandledKeyCommand)
                }
                return true
            }
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    // With controls visible, confirm keys are left to the focused control, so
                    // nothing is sent.
                    if (playerState.value.showControls) {
                        return false
                    }
                    navigator.handleEvent(PlayWhenReadyCommand)
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    // PLAY and PAUSE send the same PlayWhenReadyCommand, but only when isPlaying
                    // is false or true respectively. So PLAY while already playing, or PAUSE while
                    // paused, is consumed with no command sent.
                    if (!playerState.value.isPlaying) {
                        navigator.handleEvent(PlayWhenReadyCommand)
                    }
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    if (playerState.value.isPlaying) {
                        navigator.handleEvent(PlayWhenReadyCommand)
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (!playerState.value.showControls) {
                        navigator.handleEvent(ShowControlsCommand)
                        return true
                    }
                    // When controls are shown, UP moves focus to onRewind. If that request throws,
                    // the fallback tries onFallbackRewind when the controls UI is active, then
                    // onLiveRewind in PostPlayManualMode, and otherwise resets the navigator.
                    // Exceptions from the fallback requests are dropped, and the key is consumed
                    // either way.
                    try {
                        onRewind.requestFocus()
                    } catch (e: Exception) {
                        if (isUiActive(controlsState)) {
                            try {
                                onFallbackRewind.requestFocus()
                            } catch (e1: Exception) {
                            }
                        } else if (playerState.value.postPlayMode is PostPlayManualMode) {
                            try {
                                onLiveRewind.requestFocus()
                            } catch (e1: Exception) {
                            }
                        } else {
                            navigator.resetState()
                        }
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!playerState.value.showControls) {
                        navigator.handleEvent(ShowControlsCommand)
                        return true
                    }
                    // With controls shown, DOWN is left for focus navigation.
                    return false
                }
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    val uiActive = isUiActive(controlsState)
                    val liveMode = playerState.value.postPlayMode is PostPlayManualMode
                    // Arrow keys seek only when controls are hidden, and not when the controls UI
                    // is active in PostPlayManualMode. Otherwise the arrows go to focus
                    // navigation.
                    if (!(playerState.value.showControls || uiActive && liveMode)) {
                        val direction = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        // repeatCount is 0 on the first press and grows while the key is held.
                        // coerceAtLeast(0) keeps the table below from seeing a negative value.
                        val repeatIndex = keyEvent.repeatCount.coerceAtLeast(0)
                        // Repeat 0-2 gives 10_000, 3-7 gives 20_000, 8-14 gives 30_000, and 15 or
                        // more gives 60_000. For example, LEFT with repeatCount 9 sends
                        // SeekRepeatCommand(-30_000), and RIGHT with repeatCount 1 sends
                        // SeekRepeatCommand(10_000).
                        val increment = when {
                            repeatIndex >= 15 -> 60_000L
                            repeatIndex >= 8 -> 30_000L
                            repeatIndex >= 3 -> 20_000L
                            else -> 10_000L
                        }
                        val offset = if (direction) -increment else increment
                        navigator.handleEvent(SeekRepeatCommand(offset))
                        return true
                    }
                    return false
                }
                // PLAY_PAUSE sends PlayWhenReadyCommand without checking isPlaying.
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    navigator.handleEvent(PlayWhenReadyCommand)
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    // STOP sends the command only while playing, but the key is consumed either
                    // way.
                    if (playerState.value.isPlaying) {
                        navigator.handleEvent(PlayWhenReadyCommand)
                    }
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    // This uses the same step table as the arrow seek, but sends SeekAmountCommand
                    // and is not gated by showControls. So REWIND with repeatCount 16 sends
                    // SeekAmountCommand(-60_000) even with controls visible.
                    val repeat = keyEvent.repeatCount.coerceAtLeast(0)
                    val increment = when {
                        repeat >= 15 -> 60_000L
                        repeat >= 8 -> 30_000L
                        repeat >= 3 -> 20_000L
                        else -> 10_000L
                    }
                    navigator.handleEvent(SeekAmountCommand(-increment))
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    val repeat = keyEvent.repeatCount.coerceAtLeast(0)
                    val increment = when {
                        repeat >= 15 -> 60_000L
                        repeat >= 8 -> 30_000L
                        repeat >= 3 -> 20_000L
                        else -> 10_000L
                    }
                    navigator.handleEvent(SeekAmountCommand(increment))
                    return true
                }
                KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS,
                KeyEvent.KEYCODE_CHANNEL_UP,
                KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    // These keys are only taken when the chapter list is non-empty. The Boolean
                    // argument is true for MEDIA_NEXT and CHANNEL_UP, and false for MEDIA_PREVIOUS
                    // and CHANNEL_DOWN.
                    if (playerState.value.chapters.isEmpty()) {
                        return false
                    }
                    navigator.handleEvent(
                        ToggleSubtitleCommand(
                            keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_NEXT ||
                                keyEvent.keyCode == KeyEvent.KEYCODE_CHANNEL_UP
                        )
                    )
                    return true
                }
                KeyEvent.KEYCODE_INFO -> {
                    // pendingState records whether controls were hidden when the stream info
                    // overlay was toggled on. On the next INFO press, that case resets the
                    // navigator, while a press with controls showing sets mutedState and sends
                    // ShowOverlayCommand. pendingState is then cleared, so the following toggle
                    // starts fresh.
                    if (playerState.value.showStreamInfoOverlay) {
                        navigator.handleEvent(ToggleMuteCommand)
                        if (pendingState.value) {
                            navigator.resetState()
                        } else if (playerState.value.showControls) {
                            mutedState.value = true
                            navigator.handleEvent(ShowOverlayCommand)
                        }
                        pendingState.value = false
                    } else {
                        pendingState.value = !playerState.value.showControls
                        navigator.handleEvent(ToggleOverlayCommand)
                    }
                    return true
                }
            }
        }
        // This is reached by key-down codes not listed above and by actions other than DOWN and
        // UP.
        return false
    }
}
