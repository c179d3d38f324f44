/*
 * Packs fifteen suspend actions into one class. caseId picks the branch, and first and second are
 * untyped operands that each branch casts to the types it needs, so a mismatched pair fails with
 * ClassCastException when invoked. Several branches push a JsonObject through a named Postgrest
 * RPC. Others start a data-store update through AppUtils.runWithScope and return Unit. The Trakt
 * branches execute a request and turn missing or failed responses into IllegalStateException.
 */
package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.nextCatalogSkip
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject

class SyncPushAction(
    private val caseId: Int,
    private val first: Any?,
    private val second: Any?,
) {
    /**
     * Shortcut for case 3, which uses only the syncer and ignores second.
     */
    constructor(syncer: AccountSyncer) : this(3, syncer, null)

    suspend operator fun invoke(): Any? {
        return when (caseId) {
            0 -> (first as PostgrestSyncRepository).postgrest.rpc("sync_push_addons", second as JsonObject)
            1 -> withContext(SubtitleFetcher.dispatcher, WithContextSyncBlock(1, first as String, second as String, null))
            2 -> (first as CollectionSyncService).postgrest.rpc("sync_push_collections", second as JsonObject)
            // A throw from pushAll is caught and replaced by a SyncFailure holding the exception
            // and the syncer's source count; either way the pair's second element is true.
            3 -> runCatching { (first as AccountSyncer).pushAll(true) }.let { 
                Pair(it.getOrElse { e -> SyncFailure(e, (first as AccountSyncer).countSource().count()) }, true)
            }
            
            4 -> {
                val store = (first as DebridAuthViewModel).dataStore
                val enabled = (second as SyncFlags).enabled
                AppUtils.runWithScope(store.dataFlow(), FlagSetterLambda(store, enabled, null, 1))
                // Unit is returned without waiting on any result from runWithScope.
                Unit
            }
            5 -> {
                val store = (first as DebridAuthViewModel).dataStore
                // When parseInfo yields null or no id, the fallback string is written in place of
                // an id.
                AppUtils.runWithScope(store.dataFlow(), PreferenceUpdateLambda(10, store, ProviderRegistry3.parseInfo(second as String)?.id ?: "", null))
                Unit
            }
            6 -> {
                val store = (first as DebridAuthViewModel).dataStore
                AppUtils.runWithScope(store.dataFlow(), PreferenceUpdateLambda(11, store, second as DebridStreamPreferences, null))
                Unit
            }
            7 -> (first as HomeCatalogSettingsSyncService).postgrest.rpc("sync_push_home_catalog_settings", second as JsonObject)
            8 -> {
                val store = (first as SettingsViewModel).dataStore
                AppUtils.runWithScope(store.dataFlow(), SuspendActionLambda2(1, null, second as List<*>, store, null))
                Unit
            }
            9 -> (first as PluginsHolder2).postgrest.rpc("sync_push_plugins", second as JsonObject)
            10 -> (first as HomeStateSource).postgrest.rpc("sync_push_provider_credentials", second as JsonObject)
            11 -> {
                val holder = (first as CatalogRowHolder2).serverCatalog
                val row = second as CatalogRow
                // The skip offset is derived from the row itself before the page load is
                // requested.
                val skip = nextCatalogSkip(row)
                holder.loadCatalogPage(row, skip)
            }
            12 -> (first as StreamResolver).resolve(second as LocalMeta)
            13 -> {
                val store = first as TraktListSource
                val client = store.client
                val request = ApplyThemeAction(4, store, second as String, null)
                // A client result that is not an ApiResponse throws on the cast; a null result
                // becomes an IllegalStateException with the no-response message.
                val response = client.execute(request) as ApiResponse?
                val apiResponse = response ?: throw IllegalStateException(store.context.getString(R.string.trakt_error_no_response))
                // A 204 reply counts as success here even when isSuccessful is false.
                if (!apiResponse.raw.isSuccessful && apiResponse.raw.code != 204) {
                    throw IllegalStateException(store.formatError(apiResponse.raw.code, store.context.getString(R.string.trakt_error_remove_list)))
                }
                Unit
            }
            else -> {
                val store = first as TraktListSource
                val client = store.client
                val request = ApplyThemeAction(5, store, second as ArrayList<*>, null)
                val response = client.execute(request) as ApiResponse?
                val apiResponse = response ?: throw IllegalStateException(store.context.getString(R.string.trakt_error_no_response))
                // Unlike case 13, no status code is exempt: any unsuccessful reply throws with the
                // unlike-list message.
                if (!apiResponse.raw.isSuccessful) {
                    throw IllegalStateException(store.formatError(apiResponse.raw.code, store.context.getString(R.string.trakt_error_unlike_list)))
                }
                Unit
            }
        }
    }
}
