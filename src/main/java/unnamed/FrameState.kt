/*
 * Immutable holder pairing a frame result with its index and visibility.
 */
package unnamed

class FrameState(
    val index: Int,
    val frame: RenderResult,
    val visible: Boolean,
) : SettingsComponents()
