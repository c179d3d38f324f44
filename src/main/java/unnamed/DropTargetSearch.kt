package unnamed

import kotlin.jvm.internal.Ref

/**
 * Visits descendant nodes and stops at the first one that is an active drop target containing the event position.
 */
class DropTargetSearch(
    private val result: Ref.ObjectRef<LayoutNode3>,
    private val parentNode: LayoutNode3,
    private val event: DragEvent2,
) : (TraversalNode) -> TraversalResult {

    /**
     * Only the first match is stored. CancelTraversal stops the visit, so a later match never
     * overwrites it.
     */
    override fun invoke(modifierLocalTraversalScope: TraversalNode): TraversalResult {
        val candidate = modifierLocalTraversalScope as LayoutNode3
        val dragAndDropState = NodeOwners.requireOwner(parentNode).dragAndDropManager as DragAndDropState
        if (dragAndDropState.activeTargets.contains(candidate) && NodeChecks.contains(candidate, ComposeUtils.getDragPosition(this.event))) {
            this.result.element = candidate
            return TraversalResult.CancelTraversal
        }
        return TraversalResult.ContinueTraversal
    }
}
