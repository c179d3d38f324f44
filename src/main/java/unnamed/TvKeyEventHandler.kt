/*
 * Handles remote keys on a player screen. When the player is ready and focused, key-down events
 * toggle or set the flag held in `$focusedButton`, expand or collapse the controls, and record
 * seek offsets for left and right. Before the player is ready, no event is consumed, and a fresh
 * press can dispatch USER_INTERACTION.
 */
package unnamed

import android.view.KeyEvent

class TvKeyEventHandler(val `$viewModel`: ProgressPolicy, val `$playerReady`: StateHolder<Any?>, val `$hasFocus`: StateHolder<Any?>, val `$focusedButton`: StateHolder<Any?>, val `$expandedSpeedControl`: StateHolder<Any?>, val `$ffrwArmUntilMs`: LongStateHolder, val `$ffrwStepLevel`: IntStateHolder, val `$lastKeyTime`: LongStateHolder) :
    Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        val `$this$on$iv`: KeyEvent = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent

        if (`$playerReady`.value as Boolean) {
            if (`$hasFocus`.value as Boolean) {
                // Action 0 is ACTION_DOWN, so key-up events return false and pass through.
                if (`$this$on$iv`.action != 0) {
                    return false
                }
                val keyCode: Int = `$this$on$iv`.keyCode
                when (keyCode) {
                    // Enter (66), numpad Enter (160) and D-pad center (23) toggle the flag and
                    // expand the controls. Play/pause (85) toggles without expanding, and play
                    // (126) and pause (127) set the flag outright.
                    66 -> {
                        `$focusedButton`
                            .value = !EpisodeTitleFormatter.isPaused(`$focusedButton`)
                        EpisodeTitleFormatter.setControlsExpanded(`$expandedSpeedControl`, true)
                    }
                    85 -> {
                        `$focusedButton`
                            .value = !EpisodeTitleFormatter.isPaused(`$focusedButton`)
                    }
                    160 -> {
                        `$focusedButton`
                            .value = !EpisodeTitleFormatter.isPaused(`$focusedButton`)
                        EpisodeTitleFormatter.setControlsExpanded(`$expandedSpeedControl`, true)
                    }
                    126 -> {
                        EpisodeTitleFormatter.setPaused(`$focusedButton`, false)
                    }
                    127 -> {
                        EpisodeTitleFormatter.setPaused(`$focusedButton`, true)
                    }
                    19 -> {
                        EpisodeTitleFormatter.setControlsExpanded(`$expandedSpeedControl`, true)
                    }
                    20 -> {
                        EpisodeTitleFormatter.setControlsExpanded(`$expandedSpeedControl`, false)
                    }
                    21 -> {
                        // Seek step grows while the key is held down
                        val repeatCount: Int = `$this$on$iv`.repeatCount
                        // By repeat count, 0 or 1 gives -3000, 2 to 5 gives -5000, 6 to 11 gives
                        // -8000 and 12 or more gives -12000. D-pad right mirrors these values as
                        // positive numbers.
                        `$ffrwArmUntilMs`.longValue = (
                            if (repeatCount >= 12) -12000L
                            else if (repeatCount >= 6) -8000L
                            else if (repeatCount >= 2) -5000L
                            else -3000L
                        )
                        // This rises on every key-down, auto-repeats included, so a hold producing
                        // 10 events adds 10.
                        `$ffrwStepLevel`.intValue = `$ffrwStepLevel`.intValue + 1
                        EpisodeTitleFormatter.setControlsExpanded(`$expandedSpeedControl`, true)
                    }
                    22 -> {
                        val repeatCount: Int = `$this$on$iv`.repeatCount
                        `$ffrwArmUntilMs`.longValue = (
                            if (repeatCount >= 12) 12000L
                            else if (repeatCount >= 6) 8000L
                            else if (repeatCount >= 2) 5000L
                            else 3000L
                        )
                        `$ffrwStepLevel`.intValue = `$ffrwStepLevel`.intValue + 1
                        EpisodeTitleFormatter.setControlsExpanded(`$expandedSpeedControl`, true)
                    }
                    23 -> {
                        `$focusedButton`
                            .value = !EpisodeTitleFormatter.isPaused(`$focusedButton`)
                        EpisodeTitleFormatter.setControlsExpanded(`$expandedSpeedControl`, true)
                    }
                }
            }
            val keyCode: Int = `$this$on$iv`.keyCode
            // This is also reached when unfocused. Every key except Back (4) and Escape (111) is
            // reported as consumed.
            return (keyCode != 4 && keyCode != 111)
        }

        if ((`$this$on$iv`.action == 0) && (`$this$on$iv`.repeatCount == 0)) {
            // Only initial presses count, and one within 120 ms of the last is ignored without
            // moving `$lastKeyTime`. For example, with a last time of 1000, an event at 1100 is
            // skipped and one at 1120 dispatches.
            if ((`$this$on$iv`.eventTime - `$lastKeyTime`.longValue) >= 120L) {
                `$lastKeyTime`.longValue = `$this$on$iv`.eventTime
                `$viewModel`.dispatch(ProgressEvent.USER_INTERACTION)
            }
        }
        return false
    }
}
