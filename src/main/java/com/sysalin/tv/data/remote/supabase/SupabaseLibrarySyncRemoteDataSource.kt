/*
 * Talks to the backend's library sync procedures for one profile at a time. It reads the change
 * cursor, pages through a full snapshot, pulls the changes after a cursor, and pushes upserts and
 * deletes tagged with this client's id. Request arguments are built as kotlinx JSON objects, while
 * response text is parsed with Gson into the domain types.
 */
package com.sysalin.tv.data.remote.supabase

import com.google.gson.Gson
import com.sysalin.tv.domain.model.LibraryChangeDelta
import com.sysalin.tv.domain.model.LibraryEntry
import unnamed.LibraryRemoteGateway
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.AuthManager
import unnamed.SyncClientIdentity

/** The library feed of the app's backend: a snapshot, the changes after a cursor, and pushes. */
class SupabaseLibrarySyncRemoteDataSource(
    val authManager: AuthManager,
    val postgrest: Postgrest,
    val syncClientIdentity: SyncClientIdentity,
) : LibraryRemoteGateway {
    private val gson = Gson()

    /**
     * The response text is trimmed and read as a number, and text that is empty or not a number
     * gives 0.
     */
    override suspend fun getDeltaCursor(profileId: Int): Long =
        postgrest.rpc("sync_library_cursor", buildJsonObject { put("p_profile_id", profileId) }).data.trim().toLongOrNull() ?: 0L

    override suspend fun pullSnapshot(profileId: Int, batchSize: Int): List<LibraryEntry> {
        val entries = ArrayList<LibraryEntry>()
        // Paging stops at the first page shorter than batchSize, so a total that is an exact
        // multiple of batchSize costs one more, empty request.
        do {
            val page = gson.fromJson(
                postgrest.rpc("sync_pull_library_snapshot", buildJsonObject {
                    put("p_profile_id", profileId)
                    // The offset is the count gathered so far, so each page starts where the last
                    // one ended; with a batch of 100, the offsets are 0, 100, 200 and so on.
                    put("p_offset", entries.size)
                    put("p_limit", batchSize)
                }).data,
                Array<LibraryEntry>::class.java,
            ).orEmpty()
            entries.addAll(page)
        } while (page.size >= batchSize)
        return entries
    }

    override suspend fun pullDelta(profileId: Int, cursor: Long, pageSize: Int): List<LibraryChangeDelta> =
        gson.fromJson(
            postgrest.rpc("sync_pull_library_delta", buildJsonObject {
                put("p_profile_id", profileId)
                put("p_after_event_id", cursor)
                put("p_limit", pageSize)
            }).data,
            Array<LibraryChangeDelta>::class.java,
        ).orEmpty().toList()

    override suspend fun push(profileId: Int, upserts: List<LibraryEntry>, deletes: List<String>) {
        postgrest.rpc("sync_push_library", buildJsonObject {
            put("p_profile_id", profileId)
            put("p_origin_client_id", syncClientIdentity.clientId())
            // The upserts go from Gson to text and back into a JSON element, so that they are sent
            // as a nested JSON array and not as a string.
            put("p_upserts", kotlinx.serialization.json.Json.parseToJsonElement(gson.toJson(upserts)))
            put("p_deletes", JsonArray(deletes.map { JsonPrimitive(it) }))
        })
    }
}
