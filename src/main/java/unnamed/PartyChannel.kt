package unnamed

import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.RealtimeChannel
import io.github.jan.supabase.realtime.broadcastFlow
import io.github.jan.supabase.realtime.channel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/** A watch party's realtime channel: broadcasts in and out, presence under the member's key. */
class PartyChannel(
    private val realtime: Realtime,
    partyId: String,
    val presenceKey: String,
) {
    val realtimeChannel: RealtimeChannel = realtime.channel("party:$partyId") {
        presence { key = presenceKey }
    }

    /**
     * Subscribes and hands every broadcast and status change to [manager] until cancelled. The
     * listeners are in place before the subscription starts, so no early message is missed.
     */
    suspend fun connect(manager: WatchPartyManager) = coroutineScope {
        for (event in EVENTS) {
            launch(start = CoroutineStart.UNDISPATCHED) {
                realtimeChannel.broadcastFlow<JsonObject>(event).collect { manager.handleBroadcast(event, it) }
            }
        }
        launch(start = CoroutineStart.UNDISPATCHED) {
            realtimeChannel.status.collect { manager.onChannelSubscribed(it == RealtimeChannel.Status.SUBSCRIBED) }
        }
        realtimeChannel.subscribe()
    }

    suspend fun broadcast(event: String, payload: JsonObject) {
        realtimeChannel.broadcast(event, payload)
    }

    suspend fun leave() {
        realtime.removeChannel(realtimeChannel)
    }

    private companion object {
        val EVENTS = listOf(
            "member_joined", "status", "stream", "ended", "media", "state", "state_request", "control", "member_left",
        )
    }
}
