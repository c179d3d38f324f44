/*
 * Dispatches on caseId to one of twelve actions and casts target to the type each case expects, so
 * a mismatched target throws ClassCastException. Cases return a value, null, or Unit for
 * side-effect actions.
 */
package unnamed

import android.app.RemoteAction
import kotlinx.coroutines.launch
import kotlin.reflect.KType
import kotlin.jvm.internal.Ref
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

class SwitchInvoker(
    private val target: Any,
    private val caseId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // Any caseId outside 0..10 falls to the else branch, which treats target as an
        // UpdatePackage.
        return when (caseId) {
            0 -> {
                // Builds the "kotlinx.serialization.Polymorphic" descriptor and ties it
                // to the serializer's base class.
                val self = target as PolymorphicBaseSerializer<*>
                val kis = arrayOf<SerialDescriptor>()
                val vu = ResultHandler(self, 24)
                val mi = ResourceHelper.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    SerialKinds.polymorphic,
                    kis,
                    vu,
                )
                ContextualDescriptor(mi, self.baseClass)
            }
            1 -> RealWebSocket.b(target as RealWebSocket)
            2 -> RealWebSocket.a(target as WebSocketWriter)
            3 -> RealWebSocket.c(target as Ref.ObjectRef<*>)
            // Throws on an empty list because only index 0 is read. The classifier it returns may
            // be null.
            4 -> (target as List<KType>)[0].classifier
            5 -> {
                (target as ClearableState).clear()
                // Returning Unit gives side-effect cases a non-null result.
                Unit
            }
            6 -> {
                // Starts on the first section's category, or on Appearance when there is none.
                val category = (target as ArrayList<SettingsSection>).firstOrNull()?.category
                    ?: SettingsCategory.APPEARANCE
                ComposeUiUtils.createStructuralState(category)
            }
            7 -> {
                val self = target as PositionHolder
                val g = self.positionState
                val v = g.value as SizeValue
                // A packed value equal to this constant, or one flagged invalid, yields null. Only
                // other values reach the mapper.
                if (v.packedValue == 9205357640488583168L || SizeValue.isInvalid(v.packedValue)) null
                else self.mapper.map(v.packedValue)
            }
            8 -> RemoteActionBridge.convert(target as RemoteAction)
            9 -> {
                val self: NodeBase = target as TrackedNode
                // An inactive node returns FocusTarget.NONE without calling the resolver.
                if (self.isActive) ResourceHelper.resolve(self) else FocusTarget.NONE
            }
            10 -> {
                val self = target as SetStateOwner
                // The pending state is set before the refresh task is launched, so it is in place
                // before any update that task makes.
                self.uiState.value = PendingState.instance
                ScopeProvider.scopeOf(self).launch(block = StateRefreshTask(self, null))
                Unit
            }
            else -> {
                (target as UpdatePackage).refresh(true, true)
                Unit
            }
        }
    }
}
