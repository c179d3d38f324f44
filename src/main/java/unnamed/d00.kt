/*
 * Keeps every argument of one AudioTrackDialog call so Compose can recompose it when its restart
 * scope runs. invoke passes the fields in declaration order, then the composer and lf3.b0(changed
 * or 1). The force argument is not used.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of AudioTrackDialog. */
class d00(
    private val visible: Boolean, private val tracks: List<*>, private val selectedIndex: Int, private val audioDelayMs: Int,
    private val amplification: Int, private val amplificationEnabled: Boolean, private val centerMixLevel: Int,
    private val centerMixEnabled: Boolean, private val nightMode: ib5, private val nightModeAvailable: Boolean,
    private val persistAmplification: Boolean, private val onTrackSelected: Function1<*, *>,
    private val onAudioDelayChange: Function1<*, *>, private val onAmplificationChange: Function1<*, *>,
    private val onCenterMixLevelChange: Function1<*, *>, private val onNightModeChange: Function1<*, *>,
    private val onPersistAmplificationChange: Function1<*, *>, private val onDismiss: Function0<*>, private val modifier: g05,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The argument order must match AudioTrackDialog's parameters exactly. The many Function1
        // fields share one erased type, so a swapped pair would still compile.
        AudioTrackDialog(visible, tracks, selectedIndex, audioDelayMs, amplification, amplificationEnabled, centerMixLevel,
            centerMixEnabled, nightMode, nightModeAvailable, persistAmplification, onTrackSelected, onAudioDelayChange,
            onAmplificationChange, onCenterMixLevelChange, onNightModeChange, onPersistAmplificationChange, onDismiss, modifier,
            composer, lf3.b0(changed or 1))
    }
}
