/*
 * Loads a page of Trakt comments for a meta and merges it into the view model's UI state, setting
 * a loading flag before the fetch and clearing it afterwards. Every state update first checks that
 * the state still shows the same meta id. A result for a meta the user has since left is therefore
 * dropped. Cancellation is rethrown, while other failures are logged and only clear the loading
 * flag.
 */
package unnamed

import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

internal suspend fun MetaDetailsViewModel.loadTraktComments(
    meta: Meta,
    page: Int,
    append: Boolean,
    highlightedCommentId: Long?,
    highlightedReplyId: Long?
) {
    _uiState.update { state ->
        if (state.meta?.id != meta.id) return@update state
        state.copy(isTraktCommentsLoading = true)
    }
    try {
        val currentState = _uiState.value
        // Only episodes need a video, chosen by the season and episode in the current state; other
        // types pass null.
        val video = if (currentState.contentType == ContentType.EPISODE) {
            findVideo(meta, currentState.season, currentState.episode)
        } else {
            null
        }
        val fetched = repository.loadComments(
            meta = meta,
            sourceType = sourceType,
            sourceKey = sourceKey,
            video = video,
            page = page,
            tmdbResolutionFailed = false
        )
        _uiState.update { state ->
            if (state.meta?.id != meta.id) return@update state
            val existing = state.traktComments
            // Only comments that are not already loaded get appended
            val newComments = fetched.comments.filterNot { comment -> existing.any { it.id == comment.id } }
            // Order is kept: existing ids [1, 2] plus fetched [2, 3] give [1, 2, 3].
            val merged = existing + newComments
            val shouldHighlight = append && state.highlightedTraktComment?.id == highlightedCommentId &&
                state.highlightedTraktComment?.id == highlightedReplyId &&
                newComments.isNotEmpty()
            state.copy(
                isTraktCommentsLoading = false,
                traktComments = merged,
                traktCommentCount = maxOf(state.traktCommentCount, fetched.commentCount),
                traktReplyCount = maxOf(state.traktReplyCount, fetched.replyCount),
                highlightedTraktComment = if (shouldHighlight) {
                    newComments.first()
                } else {
                    state.highlightedTraktComment
                },
                traktCommentsError = null
            )
        }
    } catch (error: CancellationException) {
        // Rethrown so that cancelling the coroutine is neither logged nor swallowed by the generic
        // catch below.
        throw error
    } catch (error: Exception) {
        LogHelper.logConcat("Failed to load more Trakt comments for ", meta.id, ": ", error.message, "MetaDetailsViewModel")
        _uiState.update { state ->
            if (state.meta?.id != meta.id) return@update state
            state.copy(isTraktCommentsLoading = false)
        }
    }
}
