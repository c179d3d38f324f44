/*
 * Runs one of six bodies chosen by kind as a two-argument suspend lambda: kind 0 searches Trakt
 * public lists, 1 writes a clamped day count through an editor, 2 applies a display option, 3
 * syncs TV watch-next programs with a progress list, 4 runs a keyed block for an id, and 5 deletes
 * the updates folder and runs two repository blocks before a refresh. invoke always runs a fresh
 * copy made by create; kind 1 finishes in one step, while the others go through the label 0 and 1
 * steps around runBody.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.ContentUris
import android.net.Uri
import android.util.Log
import com.sysalin.tv.data.remote.dto.trakt.TraktListSummaryDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.domain.model.WatchProgress
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.math.abs
import kotlinx.coroutines.flow.update

class WatchNextSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    val kind: Int
    val owner: Any?

    // Resume label; the retention variant keeps its day count here instead.
    var label: Int = 0
    var payload: Any? = null

    /**
     * Used only for kind 1. The day count rides in label, so this copy never takes the resume
     * steps.
     */
    constructor(days: Int, state: FilterState, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 1
        owner = state
        label = days
    }

    /**
     * Used for kinds 0, 2, 3 and 5. What payload and owner hold differs by kind, as the casts in
     * create and runBody show.
     */
    constructor(kind: Int, payload: Any?, owner: Any?, continuation: Continuation<Any?>?) : super(2, continuation) {
        this.kind = kind
        this.payload = payload
        this.owner = owner
    }

    /**
     * Kind 4 keeps the store in owner and the id in payload, the reverse of kind 5.
     */
    constructor(store: PlaylistStore, id: String, continuation: Continuation<Any?>?) : super(2, continuation) {
        kind = 4
        owner = store
        payload = id
    }

    /**
     * Makes a fresh, unstarted copy bound to completion, so each call gets its own label. Only
     * kind 1 keeps the value argument, which applyPageSize then reads as the editor.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (kind) {
            0 -> WatchNextSuspendLambda(0, payload as String, owner as TraktPublicListSourceResolver, continuation)
            1 -> {
                val lambda = WatchNextSuspendLambda(label, owner as FilterState, continuation)
                lambda.payload = value
                lambda
            }
            2 -> WatchNextSuspendLambda(2, payload as FilterViewModel, owner as DisplayOption, continuation)
            3 -> WatchNextSuspendLambda(3, payload as TvRecommendationManager, owner as List<*>, continuation)
            4 -> WatchNextSuspendLambda(owner as PlaylistStore, payload as String, continuation)
            else -> WatchNextSuspendLambda(5, payload as PlaylistStore, owner as UpdatePackage, continuation)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Running a copy leaves this instance untouched; the return is either the body's result or
        // the suspension marker.
        return (create(p1, p2 as Continuation<*>) as WatchNextSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (kind == 1) {
            result.getOrThrow()
            applyPageSize(payload as Emitter, owner as FilterState)
            return Unit
        }
        // Label 0 means not started. Label 1 means the body already ran and this call resumes with
        // its outcome.
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                // Runs the selected body with this lambda as its completion; a later resume lands in label 1.
                return suspend { runBody() }.startCoroutineUninterceptedOrReturn(this)
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Kind 1 never reaches this point; kinds 2, 4 and 5 finish with Unit.
     */
    private suspend fun runBody(): Any? = when (kind) {
        0 -> searchTraktLists(owner as TraktPublicListSourceResolver, payload as String)
        2 -> {
            applyDisplayOption(payload as FilterViewModel, owner as DisplayOption)
            Unit
        }
        3 -> updateWatchNext(payload as TvRecommendationManager, owner as List<WatchProgress>)
        4 -> {
            clearWatchNext(owner as PlaylistStore, payload as String)
            Unit
        }
        else -> {
            resetPlaylists(payload as PlaylistStore, owner as UpdatePackage)
            Unit
        }
    }

    private fun applyPageSize(editor: Emitter, filter: FilterState) {
        val days = this.label
        // Zero is kept as zero, and any other count is clamped: 3 becomes 7, 30 stays 30 and 400
        // becomes 365.
        editor.set(filter.daysKey, if (days == 0) 0 else days.coerceIn(7, 365))
    }

    private suspend fun searchTraktLists(source: TraktPublicListSourceResolver, query: String): List<CatalogListItem> {
        // A blank query returns no items without sending a request.
        if (query.isBlank()) {
            return emptyList()
        }
        val response = TraktPublicListSourceResolver.request(source, TraktSearchRequest(source, query, null, 1))
        if (!response.raw.isSuccessful) {
            // Any unsuccessful status ends the search, with a message built from the status code
            // and a string resource.
            throw IllegalStateException(TraktPublicListSourceResolver.errorMessage(source, response.raw.code(), source.getString(2131821234)).toString())
        }
        // A null body counts as no results. Only results typed list, in any letter case, whose
        // list converts to an item are kept, in response order.
        val items = (response.body as List<TraktSearchResultDto>?) ?: emptyList()
        val result = ArrayList<CatalogListItem>()
        for (dto in items) {
            val list: TraktListSummaryDto? = if (dto.type.equals("list", ignoreCase = true)) dto.list else null
            val item: CatalogListItem? = if (list != null) source.toListItem(list, null) else null
            if (item != null) result.add(item)
        }
        return result
    }

    private suspend fun applyDisplayOption(viewModel: FilterViewModel, option: DisplayOption) {
        val store = viewModel.store
        // uiState is updated only after this call returns; if the call throws, the option is not
        // applied.
        CoroutineBuilders.withContext(FilterState.dispatcherOf(store), PairBlock(18, store, option, null))
        viewModel.uiState.update { it.copy(displayOption = option) }
    }

    private suspend fun updateWatchNext(manager: TvRecommendationManager, progressList: List<WatchProgress>): Any {
        // Any exception in the sync is logged as a warning instead of being thrown to the caller.
        return try {
            val key = TvRecommendationManager.loadWatchNextKey(manager)
            val selected = WatchNextFilter.select(key, progressList)
            val selectedIds = selected.map { WatchNextPrograms.internalIdOf(it) }.toSet()
            // Every published id that the selection dropped is removed, whether or not its program
            // row can be found.
            for (internalId in manager.programs.publishedIds() - selectedIds) {
                val programs = manager.programs
                try {
                    val programId = programs.programIdFor(internalId)
                    if (programId != null) {
                        val uri: Uri = ContentUris.withAppendedId(WatchNextUris.CONTENT_URI, programId)
                        programs.context.contentResolver.delete(uri, null, null)
                    }
                } catch (e: Exception) {
                    // A failed removal still drops the cached entry below.
                }
                // The cached snapshot is removed even when the delete failed or no program id was
                // found.
                manager.published.remove(internalId)
            }
            for (progress in selected) {
                val internalId = WatchNextPrograms.internalIdOf(progress)
                val name = progress.name
                val position = progress.position
                val duration = progress.duration
                val poster = progress.poster
                val backdrop = progress.backdrop
                val season = progress.season
                val episode = progress.episode
                val snapshot = ProgramSnapshot(name, position, duration, poster, backdrop, season, episode)
                val previous = manager.published[internalId]
                // Republishes only when the title is new, when a shown field changed, or when the
                // position moved by 2000 or more. From a previous position of 60000, a new 61500
                // is skipped and a new 62000 is republished.
                if (previous == null || previous.name != name || previous.poster != poster
                    || previous.backdrop != backdrop || previous.season != season
                    || previous.episode != episode || previous.duration != duration
                    || abs(previous.position - position) >= 2000L
                ) {
                    val program = manager.programs.buildProgram(progress)
                    manager.programs.publish(program, internalId)
                    // The snapshot is stored only after publish returns. An unchanged title, or a
                    // publish that throws, keeps the older values for the next comparison.
                    manager.published[internalId] = snapshot
                }
            }
            Unit
        } catch (e: Exception) {
            Log.w("TvRecommendation", "updateWatchNext failed", e)
        }
    }

    private suspend fun clearWatchNext(store: PlaylistStore, id: String) {
        val repository = store.repository
        CoroutineBuilders.withContext(repository.dispatcher, KeyedBlock(id, repository, null, 1))
    }

    private suspend fun resetPlaylists(store: PlaylistStore, update: UpdatePackage) {
        val cache = store.updateFiles
        // Deletes the updates folder under the app's files first. A partial failure of
        // deleteRecursively is ignored, and the steps below still run.
        File(cache.context.filesDir, "updates").deleteRecursively()
        val cacheRepository = cache.repository
        CoroutineBuilders.withContext(cacheRepository.dispatcher, MultiBlock(null, null, cacheRepository, null, 19))
        val repository = store.repository
        CoroutineBuilders.withContext(repository.dispatcher, PairBlock(20, repository, update, null))
        // Refresh runs last, so it follows the file removal and both repository blocks.
        store.refresh(true, false)
    }

}
