package unnamed

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment

/** Alignment's constants and the snapshot mutation policies. */
object UiDefaults {
    val alignTopStart: Alignment = Alignment.TopStart
    val alignStart: Alignment.Horizontal = Alignment.Start
    val alignCenterHorizontally: Alignment.Horizontal = Alignment.CenterHorizontally
    val alignTop: Alignment.Vertical = Alignment.Top
    val alignCenterVertically: Alignment.Vertical = Alignment.CenterVertically
    val structuralPolicy: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
    val referentialPolicy: SnapshotMutationPolicy<Any?> = referentialEqualityPolicy()
    val neverEqualPolicy: SnapshotMutationPolicy<Any?> = neverEqualPolicy()
}
