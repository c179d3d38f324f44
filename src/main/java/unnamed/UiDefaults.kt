/*
 * Compose's alignment constants and the three snapshot mutation policies, held as static fields so
 * Java callers can read them directly.
 */
package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment

/** Alignment's constants and the snapshot mutation policies. */
object UiDefaults {
    @JvmField val alignTopStart: Alignment = Alignment.TopStart
    @JvmField val alignStart: Alignment.Horizontal = Alignment.Start
    @JvmField val alignCenterHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val alignTop: Alignment.Vertical = Alignment.Top
    @JvmField val alignCenterVertically: Alignment.Vertical = Alignment.CenterVertically
    /**
     * A write that is equal by equals() to the current value counts as no change and notifies no
     * reader.
     */
    @JvmField val structuralPolicy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
    /**
     * Compares by identity, so an equal but distinct object counts as a change.
     */
    @JvmField val referentialPolicy: SnapshotMutationPolicy<Any?> = referentialEqualityPolicy()
    /**
     * Every write counts as a change, even a write of the same object, so every reader is
     * invalidated.
     */
    @JvmField val neverEqualPolicy: SnapshotMutationPolicy<Any?> = neverEqualPolicy()
}
