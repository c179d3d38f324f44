/*
 * Two-argument function reference whose variant picks the behavior: variant 0 starts a sign-in
 * coroutine with two strings, and any other variant reacts to a focus-status change on a focusable
 * node. The focus path compares the two statuses, then updates pinning, focused-bounds
 * notification, semantics and interaction events in that order. Throughout, it keeps the pinned
 * handle and focus interaction fields in step with the focus flag.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DualArgHandler(arity: Int, receiver: Any?, ownerClass: Class<*>?, name: String?, signature: String?, id: Int, val variant: Int) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, id), Function2<Any?, Any?, Any?> {
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.variant) {
            0 -> {
                val p1String = p1 as String
                val p2String = p2 as String
                val receiver = this.receiver as SignInController
                // Launches on the controller's own scope, so the sign-in work follows that scope's
                // lifetime.
                ScaffoldUtils.scopeOf(receiver).launch(
                    block = SignInCoroutine(receiver, p1String, p2String, null, 0) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                val header = p1 as FocusStatus
                val returnStatus = p2 as FocusStatus
                val trackManager = this.receiver as FocusableElementNode
                // Nothing happens for a detached node, or when p2's focused flag equals p1's; p2
                // is treated as the new status.
                if (trackManager.attached) {
                    val tmpStatus = (returnStatus as FocusStatusImpl).isFocused()
                    if (tmpStatus != (header as FocusStatusImpl).isFocused()) {
                        trackManager.onFocusChange?.invoke(tmpStatus)
                        val tag = FocusedBoundsNode.traverseKey
                        if (tmpStatus) {
                            trackManager.nodeCoroutineScope().launch(
                                block = SuspendTask(2, trackManager, null) as suspend CoroutineScope.() -> Unit
                            )
                            // The ref starts empty and is read after observeReads; a null result
                            // leaves pinnedHandle null.
                            val sensorStatus = Ref.ObjectRef<PinnedHandle?>()
                            StateBuilder.observeReads(trackManager, SwitchAction(sensorStatus, trackManager, 11))
                            val pinned = sensorStatus.element
                            // The handle is acquired before being stored, matching the release
                            // done on focus loss.
                            if (pinned != null) pinned.acquire()
                            trackManager.pinnedHandle = pinned
                            val pressure = trackManager.layoutCoordinates
                            // Bounds are reported only when coordinates exist and are attached and
                            // the node is still attached.
                            if (pressure != null) {
                                if (pressure.isAttached() && trackManager.attached) {
                                    FocusedBoundsNotifier.notifyFocusedBounds(trackManager, tag)
                                }
                            }
                        } else {
                            // Releases and clears the stored handle so a later gain starts from
                            // null.
                            val value = trackManager.pinnedHandle
                            if (value != null) value.release()
                            trackManager.pinnedHandle = null
                            if (trackManager.attached) {
                                FocusedBoundsNotifier.notifyFocusedBounds(trackManager, tag)
                            }
                        }
                        // Semantics are invalidated on every actual change, gain or loss.
                        GeometryUtils.invalidateSemantics(trackManager)
                        val gnssStatus = trackManager.interactionSource
                        if (gnssStatus != null) {
                            if (tmpStatus) {
                                // Any earlier gained interaction gets a matching lost event first,
                                // so at most one gained interaction is stored.
                                val previous = trackManager.focusInteraction
                                if (previous != null) {
                                    trackManager.emitInteraction(gnssStatus, FocusLostInteraction(previous))
                                    trackManager.focusInteraction = null
                                }
                                val aggregatedStateFlow = FocusGainedInteraction()
                                trackManager.emitInteraction(gnssStatus, aggregatedStateFlow)
                                trackManager.focusInteraction = aggregatedStateFlow
                            } else {
                                // With no stored interaction, losing focus emits nothing.
                                val value = trackManager.focusInteraction
                                if (value != null) {
                                    trackManager.emitInteraction(gnssStatus, FocusLostInteraction(value))
                                    trackManager.focusInteraction = null
                                }
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
