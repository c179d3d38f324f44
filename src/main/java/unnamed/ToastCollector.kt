/*
 * A flow collector that shows each emitted value as a short toast. Mode 0 expects plain strings.
 * Any other mode expects PartyEvent values and maps each event type to a string resource, filling
 * in the member name, the media title or a choice based on the host-only flag. A value of the
 * wrong type for the mode throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

class ToastCollector(val context: Context, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val message = value as String
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            else -> {
                val event = value as PartyEvent
                val msg = when (event) {
                    is MemberJoined -> context.getString(2131822708, event.name)
                    is MemberLeft -> context.getString(2131822709, event.name)
                    PartyEnded -> context.getString(2131822718)
                    Kicked -> context.getString(2131822684)
                    is MediaChanged -> context.getString(2131822707, event.media.title)
                    is HostOnlyChanged -> context.getString(if (event.enabled) 2131822680 else 2131822679)
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
