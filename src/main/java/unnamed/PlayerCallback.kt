/*
 * Adapts one PlayerViewModel2 action to a single-argument function: the kind fixed at construction
 * picks the action, the argument is cast to that action's type, and most kinds return Unit after
 * dispatching an event.
 */
package unnamed

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.Video

class PlayerCallback(private val host: PlayerViewModel2, private val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * An argument of the wrong type fails with ClassCastException, and any kind below 0 or above
     * 23 falls through to SetStreamEvent.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        // Kinds 0 to 2 call the party controller directly instead of handleEvent.
        0 -> { host.playerState.partyController.removeMember((p as PartyMember).id); Unit }
        1 -> { host.playerState.partyController.setPartyMode(p as Boolean); Unit }
        2 -> { host.playerState.partyController.setPartyActive(p as Boolean); Unit }
        3 -> { host.handleEvent(SetSkipEvent(p as Int)); Unit }
        4 -> { host.handleEvent(SetAudioTrackEvent(p as String)); Unit }
        5 -> { host.handleEvent(SelectStreamEvent(p as Stream)); Unit }
        6 -> { host.handleEvent(SetPositionEvent(p as Long)); Unit }
        7 -> { host.handleEvent(SeekCommand(p as Long)); Unit }
        8 -> { host.handleEvent(SetZoomEvent(p as Int)); Unit }
        9 -> { host.handleEvent(SetAspectEvent(p as Int)); Unit }
        // Kind 10 dispatches nothing and returns a PlayerDisposableResult bound to the host with
        // kind 1.
        10 -> { p as EffectScope; PlayerDisposableResult(host, 1) }
        11 -> { host.handleEvent(SetBufferEvent(p as Int)); Unit }
        12 -> { host.handleEvent(SetAudioDelayEvent(p as Int)); Unit }
        13 -> { host.handleEvent(OnSetNightMode(p as NightMode)); Unit }
        14 -> { host.handleEvent(SetPersistAudioAmplificationEvent(p as Boolean)); Unit }
        15 -> { host.handleEvent(SetSubtitleSizeEvent(p as Int)); Unit }
        16 -> { host.handleEvent(SetSubtitleEvent(p as Subtitle)); Unit }
        17 -> { host.handleEvent(p as PlayerEvent); Unit }
        18 -> { host.handleEvent(SetSpeedEvent(p as Float)); Unit }
        // Forwards only the cue's value, not the Cue2 itself.
        19 -> { host.handleEvent(SetSubtitleCueEvent((p as Cue2).value)); Unit }
        20 -> { host.handleEvent(SetSubtitleDelayEvent(p as Int)); Unit }
        21 -> { host.handleEvent(SetSubtitleLanguageEvent(p as String)); Unit }
        // Kinds 22 and 23 differ only in the Boolean passed to SetVideoEvent.
        22 -> { host.handleEvent(SetVideoEvent(p as Video, false)); Unit }
        23 -> { host.handleEvent(SetVideoEvent(p as Video, true)); Unit }
        else -> { host.handleEvent(SetStreamEvent(p as Stream)); Unit }
    }
}
