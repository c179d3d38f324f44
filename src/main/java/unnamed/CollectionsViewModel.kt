/*
 * Backs the collections screens by mirroring the stored collections into a UI state flow and
 * loading one folder's addon catalogs into a separate folder state. It also moves collections in
 * and out as JSON. Import takes two steps: validateJson checks the text and, only if it passes,
 * keeps it as pendingJson; confirmImport then parses that kept text and replaces the stored
 * collections. Export writes the collections held in the UI state to a file in Downloads, and
 * syncCollections pushes them through the sync service. Both report through the same
 * isTransferring and error fields.
 */
package unnamed

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.google.gson.reflect.TypeToken
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CollectionsViewModel(
    val collectionsDataStore: CollectionsDataStore,
    val collectionSyncService: CollectionSyncService,
    val context: Context,
    val addonRepository: AddonRepository,
    val catalogRepository: CatalogRepository,
) : BaseViewModel() {

    /**
     * Starts with no collections and loading set; the collector in init clears loading on the data
     * store's first emission.
     */
    val mutableUiState: MutableStateFlow<CollectionsUiState> =
        MutableStateFlow(
            CollectionsUiState(
                emptyList(),
                true,
                false,
                "",
                null,
                TransferMode.FILE,
                "",
                null,
                null,
                false
            )
        )

    val uiState: StateFlow<CollectionsUiState> = mutableUiState.asStateFlow()

    /**
     * Runs for the view model's lifetime, and each emission replaces the whole list, so deletes
     * and imports saved to the store show up here without further calls.
     */
    init {
        viewModelScope.launch {
            collectionsDataStore.collections.collect { collections ->
                mutableUiState.update { it.copy(isLoading = false, collections = collections) }
            }
        }
    }

    /** The folder that the folder page shows, with the titles of its addon catalogs, and each catalog's row (the page's tabs). */
    data class FolderState(val folder: CollectionFolder? = null, val items: List<MetaPreview> = emptyList(), val isLoading: Boolean = true, val failed: Boolean = false, val rows: List<CatalogRow> = emptyList())

    /**
     * Replaced as a whole by loadFolder: first with just the folder (still loading), then with the
     * finished result.
     */
    val folderState = MutableStateFlow(FolderState())

    /**
     * Holds the running folder load so that a new call can cancel it; otherwise a slower earlier
     * load could finish last and overwrite the folder now shown.
     */
    private var folderJob: Job? = null

    /**
     * Loads the folder [folderId] of the collection [collectionId]: the first page of each of its
     * addon catalogs, in source order, without repeats. A source whose addon is not installed adds
     * nothing; when every catalog fails, the state says so.
     */
    fun loadFolder(collectionId: String, folderId: String) {
        folderJob?.cancel()
        folderJob = viewModelScope.launch {
            // Takes one snapshot of the stored collections rather than following them. If either
            // id is not found, folder is null, there are no sources, and the final state is empty
            // with failed false.
            val folder = collectionsDataStore.collections.first().firstOrNull { it.id == collectionId }
                ?.folders?.firstOrNull { it.id == folderId }
            folderState.value = FolderState(folder)
            // Only addon catalog sources are loaded; any other kind of source in the folder is
            // ignored.
            val sources = folder?.sources.orEmpty().filterIsInstance<AddonCatalogCollectionSource>()
            val addons = addonRepository.addons.first()
            val items = LinkedHashMap<String, MetaPreview>()
            val rows = ArrayList<CatalogRow>()
            var failures = 0
            for (source in sources) {
                // A missing addon is skipped without counting as a failure.
                val addon = addons.firstOrNull { it.id == source.addonId } ?: continue
                // The catalog entry is used only for its display name; when no entry matches both
                // id and type, the catalog id serves as the name.
                val catalog = addon.catalogs.firstOrNull { it.id == source.catalogId && it.apiType == source.type }
                // Sources are fetched one after another, each waiting for its first emission that
                // is not AddonLoading; a genre on the source is sent as the only extra.
                val result = catalogRepository.getCatalog(
                    addonBaseUrl = addon.baseUrl,
                    addonId = addon.id,
                    addonName = addon.displayName,
                    catalogId = source.catalogId,
                    catalogName = catalog?.name ?: source.catalogId,
                    type = source.type,
                    extras = if (source.genre != null) mapOf("genre" to source.genre) else emptyMap(),
                ).first { it !is AddonLoading }
                // Any result other than an AddonSuccess that carries a row counts as one failure.
                val row = (result as? AddonSuccess<*>)?.data as CatalogRow?
                if (row == null) failures++ else {
                    rows += row
                    // Items are keyed by type and id, and putIfAbsent keeps the first copy. If
                    // source A gives movie:1, movie:2 and source B gives movie:2, series:1, items
                    // become movie:1, movie:2, series:1, while rows keeps both rows unchanged.
                    row.items.forEach { items.putIfAbsent(it.apiType + ":" + it.id, it) }
                }
            }
            // failed needs every source to fail. With 3 sources and 3 failures it is true. With 3
            // sources where one addon is missing and two fail, 2 != 3, so it is false. With no
            // sources it is false.
            folderState.value = FolderState(folder, items.values.toList(), isLoading = false, failed = sources.isNotEmpty() && failures == sources.size, rows = rows)
        }
    }

    /** Pushes the collections to the account, showing the transfer while it runs. */
    suspend fun syncCollections(context: Context) {
        mutableUiState.update { it.copy(isTransferring = true, error = null) }
        try {
            collectionSyncService.pushCollections()
            mutableUiState.update { it.copy(isTransferring = false) }
        } catch (e: kotlinx.coroutines.CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of being reported as a
            // sync error.
            throw e
        } catch (e: Exception) {
            // An exception without a message falls back to a string resource.
            mutableUiState.update { it.copy(isTransferring = false, error = e.message ?: context.getString(2131821964)) }
        }
    }

    /** Removes the collection with this id from the stored collections. */
    suspend fun deleteCollection(id: String) {
        // Saves the filtered snapshot as the whole list, and an id that matches nothing saves the
        // same list back; the UI then updates through the init collector.
        collectionsDataStore.saveCollections(collectionsDataStore.collections.first().filter { it.id != id })
    }

    /** Reads the backup file (Downloads/chataka-collections.json) into the import check, in the view model's scope. */
    fun importFromFile(context: Context) {
        // Mode 0 launches the read in the view model's scope and returns at once.
        CollectionsFileLoader(this, context, null, 0).invokeSuspend(Result.success(Unit))
    }

    /**
     * Writes the collections (serializeCollections) to the backup file that the import reads,
     * Downloads/chataka-collections.json, replacing an earlier one; a failure shows as the error.
     */
    fun exportToFile(context: Context) {
        // Serialized before launching, so the file holds the collections in the UI state at the
        // moment of the call.
        val json = serializeCollections()
        mutableUiState.update { it.copy(isTransferring = true, error = null) }
        viewModelScope.launch(Dispatchers.IO) {
            val failure = runCatching {
                // From API 29 the file is written through MediaStore; older versions write to the
                // public Downloads directory directly.
                if (Build.VERSION.SDK_INT >= 29) {
                    val resolver = context.contentResolver
                    val downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                    // Reuses the first Downloads entry with the same display name, so a repeat
                    // export overwrites it instead of adding another file.
                    val existing = resolver.query(downloadsUri, arrayOf(MediaStore.Downloads._ID), "${MediaStore.Downloads.DISPLAY_NAME} = ?", arrayOf("chataka-collections.json"), null)
                        ?.use { cursor -> if (cursor.moveToFirst()) ContentUris.withAppendedId(downloadsUri, cursor.getLong(0)) else null }
                    // With no existing entry a new one is inserted. If the insert or
                    // openOutputStream gives null, error() throws, and runCatching turns that into
                    // the reported failure. Mode wt truncates before writing.
                    val uri = existing ?: resolver.insert(downloadsUri, ContentValues().apply { put(MediaStore.Downloads.DISPLAY_NAME, "chataka-collections.json") })
                    (uri?.let { resolver.openOutputStream(it, "wt") } ?: error("chataka-collections.json")).use { it.write(json.toByteArray()) }
                } else {
                    File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "chataka-collections.json").writeText(json)
                }
            }.exceptionOrNull()
            // On success, failure is null, which clears error; otherwise its message is shown, or
            // its toString when the message is null.
            mutableUiState.update { it.copy(isTransferring = false, error = failure?.let { e -> e.message ?: e.toString() }) }
        }
    }

    /**
     * Saves the import that passed the check (pendingJson) in place of the stored collections;
     * the check is then cleared and importCompleted set. Without a checked import nothing changes.
     */
    suspend fun confirmImport() {
        // pendingJson is set only by a passing validateJson, so an import cannot be confirmed
        // without a successful check.
        val json = mutableUiState.value.pendingJson ?: return
        // The anonymous TypeToken subclass keeps the generic list-of-maps type available at
        // runtime for the mapper.
        val type = object : TypeToken<List<Map<String, Any?>>>() {}.type
        val entities: List<Map<String, Any?>> = collectionsDataStore.entityMapper.fromJson(json, type)
        // Entries for which fromEntity returns null are dropped, so the saved list can be shorter
        // than the checked one.
        collectionsDataStore.saveCollections(entities.mapNotNull { CollectionsDataStore.fromEntity(it) })
        mutableUiState.update { it.copy(pendingJson = null, validation = null, importCompleted = true, error = null) }
    }

    /**
     * Serializes what the UI state holds, so before the store's first emission this produces an
     * empty list.
     */
    fun serializeCollections(): String {
        val collections = mutableUiState.value.collections
        return collectionsDataStore.entityMapper.toJson(
            collections.map { CollectionsDataStore.toEntity(it) }
        )
    }

    /**
     * Checks the text level by level and stops at the first problem. A pass keeps the text as
     * pendingJson; a failure clears it and sets error. Positions in messages are 1-based.
     */
    fun validateJson(json: String) {
        val ctx = collectionsDataStore.appContext
        fun fail(message: String) = ValidationResult(isValid = false, error = message)

        // The labelled run block lets each check return its failure straight out of the nested
        // loops.
        val result: ValidationResult = run validation@{
            if (json.isBlank()) {
                return@validation fail(ctx.getString(2131821451))
            }

            try {
                val type = object : TypeToken<List<Map<String, Any?>>>() {}.type
                val rawList: List<*>? = collectionsDataStore.entityMapper.fromJson(json, type)
                if (rawList == null) {
                    return@validation fail(ctx.getString(2131821452))
                }
                // An empty list fails, so an import never replaces the collections with nothing.
                if (rawList.isEmpty()) {
                    return@validation fail(ctx.getString(2131821450))
                }

                // Matching is case-sensitive: POSTER and poster pass, but Poster fails.
                val validShapes = setOf("POSTER", "LANDSCAPE", "SQUARE", "poster", "wide", "square")
                var folderCount = 0

                // A collection entry that is not a map throws at the hard cast below, and the
                // catch turns that into the generic failure message.
                rawList.forEachIndexed { collIdx, entry ->
                    val coll = entry as Map<*, *>
                    val collId = coll["id"] as? String
                    if (collId.isNullOrBlank()) {
                        return@validation fail(ctx.getString(2131821459, collIdx + 1))
                    }

                    val title = coll["title"] as? String
                    // Only a missing or non-string title fails; a blank title is accepted.
                    if (title == null) {
                        return@validation fail(ctx.getString(2131821460, collId))
                    }

                    val folders = coll["folders"] as? List<*>
                    // folders must be a list but may be empty, in which case the collection adds
                    // nothing to folderCount.
                    if (folders == null) {
                        return@validation fail(ctx.getString(2131821456, title))
                    }

                    folders.forEachIndexed { fIdx, folderEntry ->
                        val folder = folderEntry as? Map<*, *>
                        if (folder == null) {
                            return@validation fail(ctx.getString(2131821453, title, fIdx + 1))
                        }

                        val folderId = folder["id"] as? String
                        if (folderId.isNullOrBlank()) {
                            return@validation fail(ctx.getString(2131821454, title, fIdx + 1))
                        }

                        val folderTitle = folder["title"] as? String
                        if (folderTitle == null) {
                            return@validation fail(ctx.getString(2131821455, title, folderId))
                        }

                        // Must have at least "sources" or "catalogSources"
                        val sources = folder["sources"] as? List<*>
                            ?: folder["catalogSources"] as? List<*>
                        // When sources is absent or not a list, catalogSources is used instead; if
                        // neither is a list, the check fails.
                        if (sources == null) {
                            return@validation fail(ctx.getString(2131821465, title, folderTitle))
                        }

                        // tileShape is optional; only a value that is present and outside
                        // validShapes fails.
                        val shape = folder["tileShape"] as? String
                        if (shape != null && shape !in validShapes) {
                            return@validation fail(ctx.getString(2131821457, title, folderTitle, shape))
                        }

                        sources.forEachIndexed { sIdx, srcEntry ->
                            val src = srcEntry as? Map<*, *>
                            if (src == null) {
                                return@validation fail(ctx.getString(2131821463, title, folderTitle, sIdx + 1))
                            }

                            // Lowercased with the root locale, so TMDB matches tmdb on any device
                            // language; a missing provider counts as an addon source.
                            val provider = (src["provider"] as? String)?.lowercase(Locale.ROOT)

                            val isAddon = provider == null || provider == "addon"
                            val isTmdb = provider == "tmdb"
                            val isTrakt = provider == "trakt"

                            if (isAddon) {
                                if (src["addonId"] !is String || src["type"] !is String || src["catalogId"] !is String) {
                                    return@validation fail(ctx.getString(2131821464, title, folderTitle, sIdx + 1))
                                }
                            } else if (isTmdb) {
                                if (src["tmdbSourceType"] !is String) {
                                    return@validation fail(ctx.getString(2131821461, title, folderTitle, sIdx + 1))
                                }
                            } else if (isTrakt) {
                                // traktListId must be a number; a numeric string fails.
                                if (src["traktListId"] !is Number) {
                                    return@validation fail(ctx.getString(2131821462, title, folderTitle, sIdx + 1))
                                }
                            }
                            // Any other provider is accepted as is.
                        }
                        folderCount++
                    }
                }

                // For example, two collections with 3 and 1 folders give collectionCount 2 and
                // folderCount 4.
                ValidationResult(
                    isValid = true,
                    collectionCount = rawList.size,
                    folderCount = folderCount
                )
            } catch (e: Exception) {
                // Parse errors and the collection cast above end up here; a missing message leaves
                // the detail empty.
                fail(ctx.getString(2131821458, e.message ?: ""))
            }
        }

        mutableUiState.update {
            if (result.isValid) {
                it.copy(error = null, validation = result, pendingJson = json)
            } else {
                // Clearing pendingJson stops an earlier passing import from being confirmed after
                // a failed check.
                it.copy(error = result.error, validation = null, pendingJson = null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun readBackupFile(viewModel: CollectionsViewModel, ctx: Context): String? {
            val cr = ctx.contentResolver
            val downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Downloads._ID)
            val selection = "${MediaStore.Downloads.DISPLAY_NAME} = ?"
            val args = arrayOf("chataka-collections.json")
            return cr.query(downloadsUri, projection, selection, args, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID))
                    val uri = ContentUris.withAppendedId(downloadsUri, id)
                    cr.openInputStream(uri)?.use { stream ->
                        stream.bufferedReader().readText()
                    }
                } else {
                    null
                }
            }
        }
    }
}
