/*
 * Packs several unrelated zero-argument actions into one Function0: the three untyped slots hold
 * captured values and kind picks which body invoke runs. Each body casts the slots to the types it
 * needs, so a slot of the wrong type for its kind fails with ClassCastException only when invoke
 * runs. The secondary constructors fix kind to 5 or 6 and put their arguments in the slot order
 * those bodies read.
 */
package unnamed

import java.util.NoSuchElementException
import kotlin.jvm.internal.Ref
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan

/**
 * The slots are read-only after construction; any kind outside 0..9 runs the final else branch.
 */
class DispatchingLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function0<Any?> {

    // the flag state is stored in [third], the value state in [second]
    constructor(
        exitClickFocusRequester: FocusRequestHandle,
        suppressMoreCycleSideEffects: ObservableState<Any?>,
        hasFocus: ObservableState<Any?>,
    ) : this(exitClickFocusRequester, hasFocus, suppressMoreCycleSideEffects, 5)

    constructor(
        session: ComposeSession,
        owner: ScopeOwner,
        scope: ScopeState,
        marker: CompositionMarker,
    ) : this(session, owner, scope, 6)

    override fun invoke(): Any? {
        when (kind) {
            // The sheet flag is raised before the view model is closed and onBack runs, so it is
            // already set when either of them executes.
            0 -> {
                val vm = first as SettingsViewModel
                val onBack = second as Function0<*>
                val showDeviceSheetState = third as ObservableState<Any?>

                showDeviceSheetState.value = true
                vm.close()
                onBack.invoke()
                return Unit
            }
            1 -> {
                val logger = first as AppLogger
                val pool = second as StateHolder<Any?>
                val pooledBuffer = third as Ref.IntRef
                logger.release()
                // Lock-free conditional decrement: each pass reads the packed int and tries to
                // swap in the new value, retrying only if another thread changed it in between.
                // With current 0x18000005 the tag bits give 3, so a tag of 3 stores 0x18000004,
                // while a tag of 2 writes the value back unchanged and the loop still ends. The
                // 0xf mask keeps the sign bit out of the comparison.
                val counter = pool.packedState
                val tag = pooledBuffer.element
                var current: Int
                do {
                    current = counter.get()
                    // decrement only while the tag in bits 27..30 still matches
                } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == tag) current - 1 else current))
                return Unit
            }
            2 -> {
                val repository = first as LibraryRepository2
                val bounds = LibraryRepository2.resolveBounds(
                    repository,
                    second as PlacementCoordinates,
                    third as BoundsSource,
                )
                // When no bounds can be resolved the result is null and nothing is scrolled;
                // otherwise the responder's result is returned.
                return if (bounds != null) repository.responder.bringIntoView(bounds) else null
            }
            3 -> {
                return ConnectPlan.a(first as CertificatePinner, second as Handshake, third as Address)
            }
            4 -> {
                val node = first as ScrollIntoViewNode
                val target = second as ScrollTarget
                val animationState = third as ScrollAnimationState
                val requests = node.requests
                // Drains pending requests from the newest end: each request whose bounds are null
                // or already visible is removed and resumed with success. The loop stops at an
                // empty vector or at the first request still off screen, which stays queued.
                while (true) {
                    val vector = requests.content as ObjectVector
                    var size = vector.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    size--
                    val bounds = (vector.items[size] as ViewRequest).boundsProvider.invoke() as Bounds?
                    if (bounds != null && !ScrollIntoViewNode.isVisible(node, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val current = requests.content as ObjectVector
                    (current.removeAt(current.size - 1) as ViewRequest).continuation.resumeWith(Result.success(Unit))
                }
                // Once the focused bounds are visible, the keep-in-view flag is cleared and later
                // passes stop checking focus.
                if (node.keepFocusedInView) {
                    val focused = node.focusedBoundsProvider.invoke() as Bounds?
                    if (focused != null && ScrollIntoViewNode.isVisible(node, focused, 0L, 0L, 3)) {
                        node.keepFocusedInView = false
                    }
                }
                // The destination is recomputed on every invocation, after the queue has been
                // drained.
                target.destination = ScrollIntoViewNode.computeDestination(node, animationState, 0L)
                return Unit
            }
            5 -> {
                val exitClickFocusRequester = first as FocusRequestHandle
                val suppressMoreCycleSideEffects = third as ObservableState<Any?>
                val hasFocus = second as ObservableState<Any?>

                // The cancel handle is returned when the flag holds true or hasFocus holds any
                // Int; the given requester is returned only when the flag is false and hasFocus is
                // null.
                val isFocused = suppressMoreCycleSideEffects.value as Boolean || hasFocus.value as Int? != null
                return if (isFocused) FocusRequestHandle.cancel else exitClickFocusRequester
            }
            6 -> {
                val session = first as ComposeSession
                val owner = second as ScopeOwner
                val scope = third as ScopeState
                // Each piece of session state is saved before it is replaced and restored in a
                // finally block, innermost first. Process therefore runs with this owner and
                // scope, with pending indices and map cleared and the context inactive, and the
                // previous values come back even if process throws.
                val context = session.context
                val previousOwner = context.owner
                try {
                    context.owner = owner
                    val previousScope = session.currentScope
                    val previousIndices = session.pendingIndices
                    val previousMap = session.pendingMap
                    session.pendingIndices = null
                    session.pendingMap = null
                    try {
                        session.currentScope = scope
                        val wasActive = context.active
                        try {
                            context.active = false
                            session.process(null, null)
                        } finally {
                            context.active = wasActive
                        }
                    } finally {
                        session.currentScope = previousScope
                        session.pendingIndices = previousIndices
                        session.pendingMap = previousMap
                    }
                } finally {
                    context.owner = previousOwner
                }
                return Unit
            }
            7 -> {
                val contentState = first as ComputedState
                val listState = second as ListState
                val itemScope = third as ListItemScope
                val content = contentState.value as ListContentScope
                // A fresh key map and provider are built on each call from the current content and
                // the list's current nearest range.
                val keyIndexMap = KeyIndexMap(listState.scrollPosition.nearestRange.value as IntRange, content)
                return ListItemProvider(listState, content, itemScope, keyIndexMap)
            }
            8 -> {
                val anchor = first as Anchor?
                val cursor = second as Cursor
                val pending = third as PendingSegments
                // Moving by the anchor offset minus the position lands the cursor on the anchor:
                // at position 10 with the anchor at offset 4, the cursor moves by -6. With no
                // anchor the cursor stays where it is.
                if (anchor != null) {
                    cursor.moveBy(cursor.offsetOf(anchor) - cursor.position)
                }
                val segments = Segments.collect(cursor, null, cursor.position, null)
                val last = segments.lastOrNull() as Segment?
                val group = last?.group
                // Pending segments for the last collected group are appended after the collected
                // ones; when nothing was collected the group is null.
                var following = pending.forGroup(group)
                if (group != null && following.isNotEmpty()) {
                    // the first following segment takes over the group of the last collected one
                    val head = following.first() as Segment
                    following = listOf(Segment(head.index, head.style, group)) + following.drop(1)
                }
                return SegmentResult(segments + following, pending.snapshot())
            }
            9 -> {
                val holder = third as Holder
                // Builds a message that names both conflicting values and the field name taken
                // from the holder's content; the message is returned, not thrown.
                return StringBuilderUtils.appendAndClose(
                    StringBuilder("Attempting to assign conflicting values '").append(first)
                        .append("' and '").append(second).append("' to field '"),
                    (holder.content as FieldInfo).name,
                    '\'',
                )
            }
            else -> {
                first as ExpressionVisitor
                val visitor = second as RankedItem
                val resolver = third as Resolver
                // A null node, or a node of any other type, matches neither branch and is ignored.
                val node = visitor.value as ExpressionNode?

                if (node is QualifiedExpression) {
                    val handler = node.handler
                    // When a handler is set it takes the node; the target is resolved directly
                    // only when there is no handler.
                    if (handler != null) {
                        (handler as DefaultNodeHandler).handle(node)
                    } else {
                        try {
                            resolver.resolve(node.target)
                        } catch (e: IllegalArgumentException) {
                            // a target that cannot be resolved is skipped
                        }
                    }
                } else if (node is Property) {
                    val handler = node.handler
                    if (handler != null) {
                        (handler as DefaultNodeHandler).handle(node)
                    }
                }
                return Unit
            }
        }
    }
}
