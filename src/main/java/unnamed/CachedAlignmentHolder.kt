/*
 * Supplies the row layout policy, returning the shared default instance when both inputs are the
 * defaults and otherwise a policy remembered in the composition that is rebuilt only when an input
 * changes.
 */
package unnamed

import androidx.compose.ui.Alignment

object CachedAlignmentHolder {
    @JvmField
    val defaultPolicy = RowLayoutPolicy(Arrangements.defaultRow, Alignments.defaultRowVertical)

    /** Returns the shared policy for the default arrangement and alignment, else a remembered one. */
    @JvmStatic
    fun rowPolicy(
        arrangement: HorizontalArrangement,
        vertical: Alignment.Vertical,
        composer: ComposerHandle,
        changedFlags: Int,
    ): RowLayoutPolicy {
        // The default path stores nothing, but it still opens and closes a replace group so the
        // composer's group structure stays the same.
        if (arrangement == Arrangements.defaultRow && vertical == Alignments.defaultRowVertical) {
            val composerImpl = composer as ComposerImplementation
            composerImpl.startReplaceGroup(-1073830487)
            composerImpl.end(false)
            return defaultPolicy
        }
        val composerImpl = composer as ComposerImplementation
        composerImpl.startReplaceGroup(-1073779616)
        // Example with changedFlags 48: the arrangement bits are 0, and 0 xor 6 = 6 > 4, so
        // composer.changed decides; the vertical bits are 0x30, giving 0 and 48 ≠ 32, so vertical
        // counts as unchanged without a lookup.
        val arrangementChanged =
            ((changedFlags and 0xe) xor 6) > 4 && composerImpl.changed(arrangement) || (changedFlags and 6) == 4
        val verticalChanged =
            ((changedFlags and 0x70) xor 0x30) > 32 && composerImpl.changed(vertical) || (changedFlags and 0x30) == 32
        val invalid = arrangementChanged or verticalChanged
        var policy = composerImpl.rememberedValue()
        if (invalid || policy === ComposerConstants.EMPTY) {
            policy = RowLayoutPolicy(arrangement, vertical)
            composerImpl.updateRememberedValue(policy)
        }
        val result = policy as RowLayoutPolicy
        composerImpl.end(false)
        return result
    }
}
