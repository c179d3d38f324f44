/*
 * Routes Android view drag events to a tree of drop-target nodes rooted at dropRoot. Each
 * DragEvent is wrapped once, then handled by action. On start the tree is traversed and the nodes
 * in activeTargets are told the drag has started. Enter, location, exit and drop go straight to
 * the root. On end the tree is traversed with a clearing visitor and activeTargets is emptied.
 * activeTargets persists across events and is cleared only on ACTION_DRAG_ENDED.
 */
package unnamed

import android.view.DragEvent
import android.view.View
import kotlin.jvm.internal.Ref

class DragEventListener(owner: DensityAwareFunction?) : View.OnDragListener,
    DragEventHandler {
    val dropRoot: LayoutNode3 = LayoutNode3().apply { packedSize = 0L }
    val activeTargets: ObjectArrayHolder<LayoutNode3> = ObjectArrayHolder(0)

    override val dragCallback: DragCallback = DragCallback(
        this
    )

    override fun onDrag(v: View?, event: DragEvent): Boolean {
        val wrappedEvent = DragEvent2(
            event, 3
        )
        val targets: ObjectArrayHolder<LayoutNode3> = activeTargets
        val root = dropRoot
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val result = Ref.BooleanRef()
                traverseDropTargets(
                    root, DragVisitor(
                        wrappedEvent, root, result
                    )
                )
                // The visitor writes into this ref during traversal, so it must be read only after
                // the traversal returns.
                val accepted = result.element
                // Every node that accepted the drag is told that it has started
                val iterator = HolderIterator(targets)
                while (iterator.hasNext()) {
                    (iterator.next() as LayoutNode3).onDragStarted(wrappedEvent)
                }
                // Returning true from ACTION_DRAG_STARTED is how Android learns that this view
                // wants the rest of the drag's events.
                return accepted
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                root.onDragEntered(
                    wrappedEvent
                )
                // Android uses the return value only for ACTION_DRAG_STARTED and ACTION_DROP, so
                // false here has no effect.
                return false
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                root.onDragLocation(
                    wrappedEvent
                )
                return false
            }

            // The root's result is reported back to the system as whether the drop was consumed.
            DragEvent.ACTION_DROP -> return root.onDrop(
                wrappedEvent
            )

            DragEvent.ACTION_DRAG_ENDED -> {
                traverseDropTargets(
                    root, ClearEvent(
                        wrappedEvent, 2
                    )
                )
                // Clearing happens after the end traversal, so the next drag starts with an empty
                // target list.
                targets.clear()
                return false
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                root.onDragExited(
                    wrappedEvent
                )
                return false
            }
        }

        // Any other action is ignored.
        return false
    }
}
