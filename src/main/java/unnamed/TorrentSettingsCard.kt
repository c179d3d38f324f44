/*
 * Builds the torrent settings group of a settings screen. It turns shared setting states into a
 * long list of callbacks and hands them, with two flags and a status value, to
 * TorrentSettingsSections.torrentSettingsContent. Each call to invoke reads the current torrent
 * status and a settings snapshot. It then walks a fixed sequence of remembered slots on the
 * composer. A slot is rebuilt and stored only when it holds the Empty sentinel, or, for handlers,
 * when the scope, the action handler or the settings holder reports a change. The same settingSlot
 * state objects are captured by many of these callbacks at once, and since slots are read back
 * purely by position, the order of the blocks is part of the contract between passes.
 */
package unnamed

import com.sysalin.tv.core.torrent.TorrentSettingsData
import kotlinx.coroutines.CoroutineScope

/**
 * Acts as a three-argument function over a group scope, a composer and an Int of flags. The
 * constructor keeps three things: the navigator, coroutine scope and action handler used by the
 * handlers built in invoke; two state holders read once per pass; and twenty-two setting states.
 * Slots 1 to 21 go into TorrentSettingsState and TorrentSettingsStateUpdate. settingSlot22 only
 * reaches LaunchStateSettingChange and LaunchStateSettingCommand.
 */
class TorrentSettingsCard(
    val screenNavigator: SettingsScreenNavigator,
    val scope: CoroutineScope,
    val actionHandler: ActionHandler2,
    torrentSettings: MutableState2<Any?>,
    torrentStatus: MutableState2<Any?>,
    val settingSlot1: MutableState2<Any?>,
    val settingSlot2: MutableState2<Any?>,
    val settingSlot3: MutableState2<Any?>,
    val settingSlot4: MutableState2<Any?>,
    val settingSlot5: MutableState2<Any?>,
    val settingSlot6: MutableState2<Any?>,
    val settingSlot7: MutableState2<Any?>,
    val settingSlot8: MutableState2<Any?>,
    val settingSlot9: MutableState2<Any?>,
    val settingSlot10: MutableState2<Any?>,
    val settingSlot11: MutableState2<Any?>,
    val settingSlot12: MutableState2<Any?>,
    val settingSlot13: MutableState2<Any?>,
    val settingSlot14: MutableState2<Any?>,
    val settingSlot15: MutableState2<Any?>,
    val settingSlot16: MutableState2<Any?>,
    val settingSlot17: MutableState2<Any?>,
    val settingSlot18: MutableState2<Any?>,
    val settingSlot19: MutableState2<Any?>,
    val settingSlot20: MutableState2<Any?>,
    val settingSlot21: MutableState2<Any?>,
    val settingSlot22: MutableState2<Any?>,
) : Function3<SettingsGroupScope, UiComposer?, Int, Unit> {
    /**
     * Stored under the StateFlowHolder type. invoke reads its value and casts it to
     * TorrentSettingsData, so the holder must carry that type whenever the card runs, or the cast
     * throws. It is also the key checked by composer.changed for the settings update callback.
     */
    val torrentSettings: StateFlowHolder = torrentSettings
    /**
     * Read once per pass, cast to PlayerSettings and passed as is to the content call. A null or
     * differently typed value makes that cast throw before any slot is touched.
     */
    val torrentStatus: StateFlowHolder = torrentStatus

    /**
     * Runs one pass in a fixed order. First it decides whether to do any work, then reads the two
     * holders. Next it fetches or rebuilds every callback from the composer's remembered slots.
     * Finally it hands the whole set to torrentSettingsContent together with the composer p2 and a
     * fixed Int. When the composer says the pass can be skipped, none of that runs and the
     * composer jumps to the end of its group.
     */
    override fun invoke(p1: SettingsGroupScope, p2: UiComposer?, p3: Int) {
        // p2 is declared nullable but is cast to UiComposerImpl straight away. A null, or any
        // other UiComposer implementation, throws here, so callers must pass that implementation.
        val composer = p2 as UiComposerImpl
        // Both arguments come from the bits of p3. For p3 = 16, p3 and 1 is 0 and p3 and 0x11 is
        // 16, so the second argument is false. For p3 = 17 the values are 1 and 17, so the second
        // argument is true. The second argument is false only when bit 4 is set and bit 0 is
        // clear.
        if (composer.shouldExecute(p3 and 1, (p3 and 0x11) != 16)) {
            // The status is read before any remembered slot and is the only value taken from
            // torrentStatus in this pass.
            val torrentStatusValue = torrentStatus.value as PlayerSettings
            // Both flags are read from the settings snapshot at this moment and passed to the
            // content as values. A later change to the holder reaches the content only on a new
            // pass that reads it again.
            val p2pEnabled = (torrentSettings.value as TorrentSettingsData).p2pEnabled
            val hideTorrentStats = (torrentSettings.value as TorrentSettingsData).hideTorrentStats
            // Identity-compared sentinel: a slot that returns it has no stored value yet, and
            // every block below tests for it with ===.
            val empty = UiComposerDefaults.Empty

            // Section actions are remembered once; they only capture the setting states.
            var remembered = composer.rememberedValue()
            // Read-then-fill pattern used by every block. rememberedValue returns what the current
            // slot holds, and only the sentinel causes a new object to be built and written back.
            // These section blocks check no keys, so the object stored on the first pass keeps the
            // settingSlot objects it captured then, even if the card is later constructed with
            // different ones.
            if (remembered === empty) {
                // Slots 1 to 21 are passed in natural order with tag 3. The twenty
                // TorrentSettingsState blocks in this method use tags 0 to 19, each exactly once.
                // The tag, together with which slot comes first, is what tells the instances
                // apart.
                remembered = TorrentSettingsState(
                    settingSlot1, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot14, settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19,
                    settingSlot20, settingSlot21, 3,
                )
                // Without this write, the next pass would find the sentinel again and build a
                // fresh instance. The callback handed to the content would then be a new object on
                // every pass.
                composer.updateRememberedValue(remembered)
            }
            // The cast to Function0 requires TorrentSettingsState to be a no-argument function. If
            // the blocks are reordered so that this slot holds another kind of value, the cast
            // fails with a ClassCastException.
            val torrentStats = remembered as Function0<*>

            // The same rememberedValue call is repeated with no other argument. The code relies on
            // each call yielding the value stored at the next position. Inserting, removing or
            // reordering a block therefore shifts every later slot, and the casts below would
            // receive objects built for a different block.
            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot20 leads and settingSlot1 takes its place at position 20, with
                // settingSlot21 still last; tag 13.
                remembered = TorrentSettingsState(
                    settingSlot20, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot14, settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19,
                    settingSlot1, settingSlot21, 13,
                )
                composer.updateRememberedValue(remembered)
            }
            val engineState = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // From here on the layout changes. The leading slot is pulled out of the run, the
                // remaining slots from 2 to 19 follow in order, and then settingSlot1,
                // settingSlot20 and settingSlot21 close the list at positions 19 to 21. Here
                // settingSlot7 leads, with tag 14.
                remembered = TorrentSettingsState(
                    settingSlot7, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot8,
                    settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 14,
                )
                composer.updateRememberedValue(remembered)
            }
            val memory = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot8 leads with tag 15, in the layout described for the settingSlot7
                // block.
                remembered = TorrentSettingsState(
                    settingSlot8, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 15,
                )
                composer.updateRememberedValue(remembered)
            }
            val preload = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot9 leads with tag 16.
                remembered = TorrentSettingsState(
                    settingSlot9, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 16,
                )
                composer.updateRememberedValue(remembered)
            }
            val bufferSize = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot10 leads with tag 18, not 17. Tag 17 goes to the settingSlot12 block
                // that is read between torrentChange17 and torrentChange18.
                remembered = TorrentSettingsState(
                    settingSlot10, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 18,
                )
                composer.updateRememberedValue(remembered)
            }
            val uploadSpeedLimit = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot11 leads with tag 19, the highest tag among the TorrentSettingsState
                // blocks.
                remembered = TorrentSettingsState(
                    settingSlot11, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 19,
                )
                composer.updateRememberedValue(remembered)
            }
            val listeningPort = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot2 leads with tag 0. Because slot 2 is already first, the run starts
                // at settingSlot3, and the list is still slots 1 to 21 with each appearing once.
                remembered = TorrentSettingsState(
                    settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7, settingSlot8,
                    settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 0,
                )
                composer.updateRememberedValue(remembered)
            }
            val encryptedMode = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot3 leads, settingSlot2 moves to position 2, and the run resumes at
                // settingSlot4; tag 1.
                remembered = TorrentSettingsState(
                    settingSlot3, settingSlot2, settingSlot4, settingSlot5, settingSlot6, settingSlot7, settingSlot8,
                    settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 1,
                )
                composer.updateRememberedValue(remembered)
            }
            val droidPollIntervalText = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot4 leads with tag 2.
                remembered = TorrentSettingsState(
                    settingSlot4, settingSlot2, settingSlot3, settingSlot5, settingSlot6, settingSlot7, settingSlot8,
                    settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 2,
                )
                composer.updateRememberedValue(remembered)
            }
            val droidPollInterval = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot5 leads with tag 4; tag 3 went to the first block, which keeps
                // natural order.
                remembered = TorrentSettingsState(
                    settingSlot5, settingSlot2, settingSlot3, settingSlot4, settingSlot6, settingSlot7, settingSlot8,
                    settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 4,
                )
                composer.updateRememberedValue(remembered)
            }
            val minReadahead = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot6 leads with tag 5.
                remembered = TorrentSettingsState(
                    settingSlot6, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot7, settingSlot8,
                    settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 5,
                )
                composer.updateRememberedValue(remembered)
            }
            val maxReadahead = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // settingSlot13 leads with tag 6. Slots 7 and 8 are not lifted here, so this block
                // and the next ones pair slots and tags differently from the blocks above.
                remembered = TorrentSettingsState(
                    settingSlot13, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 6,
                )
                composer.updateRememberedValue(remembered)
            }
            val warmupTimeout = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                // This block and the ones that follow, through the settingSlot19 block, repeat the
                // layout with tags rising by one: settingSlot14 gets 7, then settingSlot15 gets 8,
                // settingSlot16 gets 9, settingSlot17 gets 10, settingSlot18 gets 11 and
                // settingSlot19 gets 12.
                remembered = TorrentSettingsState(
                    settingSlot14, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 7,
                )
                composer.updateRememberedValue(remembered)
            }
            val warmupTimeoutText = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = TorrentSettingsState(
                    settingSlot15, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot14, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 8,
                )
                composer.updateRememberedValue(remembered)
            }
            val chunkSizeText = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = TorrentSettingsState(
                    settingSlot16, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot14, settingSlot15, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 9,
                )
                composer.updateRememberedValue(remembered)
            }
            val chunkSizeKb = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = TorrentSettingsState(
                    settingSlot17, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot14, settingSlot15, settingSlot16, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 10,
                )
                composer.updateRememberedValue(remembered)
            }
            val aggressiveCacheText = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = TorrentSettingsState(
                    settingSlot18, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot14, settingSlot15, settingSlot16, settingSlot17, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 11,
                )
                composer.updateRememberedValue(remembered)
            }
            val aggressiveCache = remembered as Function0<*>

            remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = TorrentSettingsState(
                    settingSlot19, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot12, settingSlot13,
                    settingSlot14, settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot1,
                    settingSlot20, settingSlot21, 12,
                )
                composer.updateRememberedValue(remembered)
            }
            // This is the last section block before the keyed handlers. From the next block on,
            // the sentinel check is combined with instance checks.
            val diskCacheLimitText = remembered as Function0<*>

            // Change handlers are recreated whenever the scope or the handler instance changes.
            var invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            // Both changedInstance calls run every time, because or is an eager infix function;
            // with || the second check would be skipped whenever the first is true. The result is
            // then joined with the sentinel test, so a handler is also built on a pass where its
            // slot is still empty.
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchSettingChange takes the scope, the action handler and a tag. Tags 16 to 27
                // and then 29 are built in a row here, and tags 0 to 4 are built further down,
                // each in its own slot.
                remembered = LaunchSettingChange(scope, actionHandler, 16)
                composer.updateRememberedValue(remembered)
            }
            // Cast to a one-argument function. It is passed to the content in the argument
            // position that matches this block's place in the sequence.
            val settingChange16 = remembered as Function1<*, *>

            // The flag is recomputed for each block rather than shared, so each handler's rebuild
            // decision comes from the checks made right next to its own slot.
            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 17)
                composer.updateRememberedValue(remembered)
            }
            val settingChange17 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 18)
                composer.updateRememberedValue(remembered)
            }
            val settingChange18 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 19)
                composer.updateRememberedValue(remembered)
            }
            val settingChange19 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 20)
                composer.updateRememberedValue(remembered)
            }
            val settingChange20 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 21)
                composer.updateRememberedValue(remembered)
            }
            val settingChange21 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 22)
                composer.updateRememberedValue(remembered)
            }
            val settingChange22 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 23)
                composer.updateRememberedValue(remembered)
            }
            val settingChange23 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 24)
                composer.updateRememberedValue(remembered)
            }
            val settingChange24 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 25)
                composer.updateRememberedValue(remembered)
            }
            val settingChange25 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 26)
                composer.updateRememberedValue(remembered)
            }
            val settingChange26 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 27)
                composer.updateRememberedValue(remembered)
            }
            val settingChange27 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // Tag 29 follows tag 27 directly; this method builds no LaunchSettingChange with
                // tag 28.
                remembered = LaunchSettingChange(scope, actionHandler, 29)
                composer.updateRememberedValue(remembered)
            }
            val settingChange29 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchTorrentSettingChange blocks start here with the same scope and handler.
                // Their tags run 0 to 7, then continue after the two-argument block below.
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 0)
                composer.updateRememberedValue(remembered)
            }
            // Torrent change handlers reach the content in the same order as their tags. The
            // exceptions are where the paired handler, the setting commands and stateAction17 are
            // placed between them.
            val torrentChange0 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 1)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange1 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 2)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange2 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 3)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange3 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 4)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange4 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 5)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange5 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 6)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange6 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 7)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange7 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // This slot holds a two-argument handler, LaunchPairedSettingChange with tag 22,
                // and is cast to Function2. It sits between torrentChange7 and torrentChange9 in
                // both the slot order and the content call.
                remembered = LaunchPairedSettingChange(scope, actionHandler, 22)
                composer.updateRememberedValue(remembered)
            }
            val pairedChange22 = remembered as Function2<*, *, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // Torrent change tags resume at 9; this method builds no
                // LaunchTorrentSettingChange with tag 8.
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 9)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange9 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 10)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange10 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchSettingCommand yields a no-argument action (Function0). Tags 0, 1 and 2
                // are used over these three blocks, which are keyed on the scope and handler like
                // the one-argument handlers.
                remembered = LaunchSettingCommand(scope, actionHandler, 0)
                composer.updateRememberedValue(remembered)
            }
            val settingCommand0 = remembered as Function0<*>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingCommand(scope, actionHandler, 1)
                composer.updateRememberedValue(remembered)
            }
            val settingCommand1 = remembered as Function0<*>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingCommand(scope, actionHandler, 2)
                composer.updateRememberedValue(remembered)
            }
            val settingCommand2 = remembered as Function0<*>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchTorrentSettingChange continues here with tags 11 to 14, then 16 and 17.
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 11)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange11 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 12)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange12 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 13)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange13 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 14)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange14 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 16)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange16 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 17)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange17 = remembered as Function1<*, *>

            // This keyless TorrentSettingsState block sits among the keyed ones. settingSlot12
            // leads, with tag 17. Like the earlier section blocks, it is built only when the slot
            // is empty, and a new scope or handler does not replace it.
            remembered = composer.rememberedValue()
            if (remembered === empty) {
                remembered = TorrentSettingsState(
                    settingSlot12, settingSlot2, settingSlot3, settingSlot4, settingSlot5, settingSlot6, settingSlot7,
                    settingSlot8, settingSlot9, settingSlot10, settingSlot11, settingSlot13, settingSlot14,
                    settingSlot15, settingSlot16, settingSlot17, settingSlot18, settingSlot19, settingSlot1,
                    settingSlot20, settingSlot21, 17,
                )
                composer.updateRememberedValue(remembered)
            }
            // Passed to the content between torrentChange17 and torrentChange18, matching its slot
            // position.
            val stateAction17 = remembered as Function0<*>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // Torrent change tags 18 to 23, then 25 to 29, follow; tag 24 is not built for
                // this type.
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 18)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange18 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 19)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange19 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 20)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange20 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 21)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange21 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 22)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange22 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 23)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange23 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 25)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange25 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 26)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange26 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 27)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange27 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 28)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange28 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchTorrentSettingChange(scope, actionHandler, 29)
                composer.updateRememberedValue(remembered)
            }
            val torrentChange29 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchEngineSettingChange blocks use tags 0 and 1 here, and tags 3 to 6 further
                // down, where they are interleaved with state handlers.
                remembered = LaunchEngineSettingChange(scope, actionHandler, 0)
                composer.updateRememberedValue(remembered)
            }
            val engineChange0 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchEngineSettingChange(scope, actionHandler, 1)
                composer.updateRememberedValue(remembered)
            }
            val engineChange1 = remembered as Function1<*, *>

            // Keyed differently from the rest: composer.changed(torrentSettings) takes the place
            // of the scope check. This update function is rebuilt when the settings holder or the
            // action handler instance changes, and a new coroutine scope alone leaves it in place.
            invalid = composer.changed(torrentSettings) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // Receives the action handler, the settings holder and slots 1 to 21 in the order
                // 21, 2 to 19, 1, 20. It is the only callback here that captures torrentSettings
                // itself.
                remembered = TorrentSettingsStateUpdate(
                    actionHandler, torrentSettings, settingSlot21, settingSlot2, settingSlot3, settingSlot4,
                    settingSlot5, settingSlot6, settingSlot7, settingSlot8, settingSlot9, settingSlot10,
                    settingSlot11, settingSlot12, settingSlot13, settingSlot14, settingSlot15, settingSlot16,
                    settingSlot17, settingSlot18, settingSlot19, settingSlot1, settingSlot20,
                )
                composer.updateRememberedValue(remembered)
            }
            // Cast to a one-argument function and passed right after p2pEnabled in the content
            // call.
            val settingsUpdate = remembered as Function1<*, *>

            // Depends only on the action handler. SettingsViewModelAction takes no scope, so a new
            // scope leaves the stored action in place.
            invalid = composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // Tag 2 is the only SettingsViewModelAction built in this method.
                remembered = SettingsViewModelAction(actionHandler, 2)
                composer.updateRememberedValue(remembered)
            }
            val viewModelAction = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchStateSettingChange also captures settingSlot22, with tags 8 to 12 and 4 to
                // 7 used across the method. Only the scope and handler are checked, so a new
                // settingSlot22 object with the same scope and handler keeps the old handler.
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 8)
                composer.updateRememberedValue(remembered)
            }
            // Stored as a one-argument function, like the engine and setting change handlers it is
            // interleaved with.
            val stateChange8 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 9)
                composer.updateRememberedValue(remembered)
            }
            val stateChange9 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // Engine change tag 3 sits between state changes 9 and 10, the same order in which
                // these values appear in the content call.
                remembered = LaunchEngineSettingChange(scope, actionHandler, 3)
                composer.updateRememberedValue(remembered)
            }
            val engineChange3 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 10)
                composer.updateRememberedValue(remembered)
            }
            val stateChange10 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 11)
                composer.updateRememberedValue(remembered)
            }
            val stateChange11 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 12)
                composer.updateRememberedValue(remembered)
            }
            val stateChange12 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchEngineSettingChange(scope, actionHandler, 4)
                composer.updateRememberedValue(remembered)
            }
            // Engine change tags 4, 5 and 6 occupy three consecutive slots and three consecutive
            // content arguments.
            val engineChange4 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchEngineSettingChange(scope, actionHandler, 5)
                composer.updateRememberedValue(remembered)
            }
            val engineChange5 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchEngineSettingChange(scope, actionHandler, 6)
                composer.updateRememberedValue(remembered)
            }
            val engineChange6 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchSettingChange appears again with tags 0 to 4, interleaved with state
                // handlers. These are separate slots from the tag 16 to 29 handlers built earlier.
                remembered = LaunchSettingChange(scope, actionHandler, 0)
                composer.updateRememberedValue(remembered)
            }
            val settingChange0 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 4)
                composer.updateRememberedValue(remembered)
            }
            // State change tag 4 comes after settingChange0 and before settingChange1, and the
            // content call follows exactly this interleaving.
            val stateChange4 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 1)
                composer.updateRememberedValue(remembered)
            }
            val settingChange1 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 5)
                composer.updateRememberedValue(remembered)
            }
            val stateChange5 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 6)
                composer.updateRememberedValue(remembered)
            }
            val stateChange6 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 2)
                composer.updateRememberedValue(remembered)
            }
            val settingChange2 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 3)
                composer.updateRememberedValue(remembered)
            }
            val settingChange3 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchSettingChange(scope, actionHandler, 4)
                composer.updateRememberedValue(remembered)
            }
            val settingChange4 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // LaunchStateSettingCommand is the no-argument form that also captures
                // settingSlot22; tags 0 and 1 are the only ones built.
                remembered = LaunchStateSettingCommand(scope, actionHandler, settingSlot22, 0)
                composer.updateRememberedValue(remembered)
            }
            val stateCommand0 = remembered as Function0<*>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                remembered = LaunchStateSettingChange(scope, actionHandler, settingSlot22, 7)
                composer.updateRememberedValue(remembered)
            }
            val stateChange7 = remembered as Function1<*, *>

            invalid = composer.changedInstance(scope) or composer.changedInstance(actionHandler)
            remembered = composer.rememberedValue()
            if (invalid || remembered === empty) {
                // Last remembered slot of the pass. A new block added after it also needs a
                // matching argument at the same position in the content call.
                remembered = LaunchStateSettingCommand(scope, actionHandler, settingSlot22, 1)
                composer.updateRememberedValue(remembered)
            }
            val stateCommand1 = remembered as Function0<*>

            // All values reach torrentSettingsContent by position, so this argument order must
            // match both the order of the blocks above and that function's parameter list. Two
            // handlers of the same function type can be swapped without a type error, which would
            // wire a setting to the wrong handler. p2 is forwarded as the composer, followed by a
            // fixed Int that is passed unchanged on every pass.
            TorrentSettingsSections.torrentSettingsContent(
                screenNavigator,
                torrentStatusValue,
                torrentStats,
                engineState,
                memory,
                preload,
                bufferSize,
                uploadSpeedLimit,
                listeningPort,
                encryptedMode,
                droidPollIntervalText,
                droidPollInterval,
                minReadahead,
                maxReadahead,
                warmupTimeout,
                warmupTimeoutText,
                chunkSizeText,
                chunkSizeKb,
                aggressiveCacheText,
                aggressiveCache,
                diskCacheLimitText,
                settingChange16,
                settingChange17,
                settingChange18,
                settingChange19,
                settingChange20,
                settingChange21,
                settingChange22,
                settingChange23,
                settingChange24,
                settingChange25,
                settingChange26,
                settingChange27,
                settingChange29,
                torrentChange0,
                torrentChange1,
                torrentChange2,
                torrentChange3,
                torrentChange4,
                torrentChange5,
                torrentChange6,
                torrentChange7,
                pairedChange22,
                torrentChange9,
                torrentChange10,
                settingCommand0,
                settingCommand1,
                settingCommand2,
                torrentChange11,
                torrentChange12,
                torrentChange13,
                torrentChange14,
                torrentChange16,
                torrentChange17,
                stateAction17,
                torrentChange18,
                torrentChange19,
                torrentChange20,
                torrentChange21,
                torrentChange22,
                torrentChange23,
                torrentChange25,
                torrentChange26,
                torrentChange27,
                torrentChange28,
                torrentChange29,
                engineChange0,
                engineChange1,
                p2pEnabled,
                settingsUpdate,
                hideTorrentStats,
                viewModelAction,
                stateChange8,
                stateChange9,
                engineChange3,
                stateChange10,
                stateChange11,
                stateChange12,
                engineChange4,
                engineChange5,
                engineChange6,
                settingChange0,
                stateChange4,
                settingChange1,
                stateChange5,
                stateChange6,
                settingChange2,
                settingChange3,
                settingChange4,
                stateCommand0,
                stateChange7,
                stateCommand1,
                p2,
                920350080,
            )
        } else {
            // Skip branch: neither holder is read, no slot is touched and torrentSettingsContent
            // is not called. The stored callbacks stay as they were for the next pass that does
            // execute.
            composer.skipToGroupEnd()
        }
    }
}
