/*
 * Two suspend helpers write remote results into Compose state or into a membership snapshot.
 * refreshAccountStatus either clears its four states, or fetches the account with
 * credentials.token and publishes a success or failure message while letting coroutine
 * cancellation propagate. updateLibraryMembership finds the list, checks its item type, resolves
 * the item and returns early when membership already matches. Otherwise it posts one add or
 * remove, checks the counts in the reply and returns a MembershipData with that list rebuilt.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.LibraryEntryInput
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

suspend fun refreshAccountStatus(
    reset: Boolean,
    failureMessage: String,
    successMessage: String,
    isLoading: MutableState<Boolean>,
    isDone: MutableState<Boolean>,
    statusMessage: MutableState<String?>,
    account: MutableState<AccountInfo?>,
    service: AccountService,
    credentials: AccountCredentials,
    missingClientIdMessage: String?,
) {
    // A reset clears every state and never calls the service.
    if (reset) {
        isLoading.value = false
        isDone.value = false
        statusMessage.value = null
        account.value = null
        return
    }
    isLoading.value = true
    isDone.value = false
    statusMessage.value = null
    val result = runCatching { service.fetchAccount(credentials.token) }
    val error = result.exceptionOrNull()
    // runCatching also traps CancellationException, so it is rethrown here to keep a cancelled
    // coroutine from being reported as a failed fetch.
    if (error is CancellationException) throw error
    account.value = result.getOrNull()
    isLoading.value = false
    // The failure text stays unless an account arrived, or unless the error mentions
    // PREMIUMIZE_CLIENT_ID and a specific message was supplied; a null account with no error also
    // counts as failure.
    var message = failureMessage
    if (account.value == null) {
        val clientIdMissing = result.exceptionOrNull()?.message?.contains("PREMIUMIZE_CLIENT_ID") == true
        if (clientIdMissing && missingClientIdMessage != null) {
            message = missingClientIdMessage
        }
    } else {
        message = successMessage
    }
    statusMessage.value = message
}

suspend fun updateLibraryMembership(
    targetActive: Boolean,
    input: LibraryEntryInput,
    listKey: String,
    selectedItem: ListMembershipItem?,
    mutations: ListMutationHandler,
    accountScope: MdbListAuthScope,
    membership: MembershipData,
): MembershipData {
    // A key missing from the tabs is an error for both add and remove.
    val list = membership.tabs().find { it.key == listKey }
        ?: throw IllegalArgumentException("This list is no longer available")
    // Removing from a list that rejects the item type returns the snapshot unchanged, while adding
    // to one fails the require below.
    if (!targetActive && !LibrarySourceMapper.acceptsItemType(list, input.itemType)) return membership
    require(LibrarySourceMapper.acceptsItemType(list, input.itemType)) { "This list does not accept this item" }
    val currentItems = membership.itemsByList[listKey] ?: emptyList()
    // Without a selection, the entry is the current one of the same media type whose ids contain
    // input.itemId.
    val item = selectedItem
        ?: currentItems.firstOrNull {
            it.type == input.itemType.toMediaType() && input.itemId in it.media.ids.allIds()
        }
    if (item == null && !targetActive) return membership
    requireNotNull(item) { "An external movie or show ID is required" }
    // No request is sent when the list already has the item for an add, or already lacks it for a
    // remove.
    if (currentItems.any { item.sameItemAs(it) } == targetActive) return membership
    val operation = if (targetActive) "add" else "remove"
    val path = listKey.toListPath() + "/" + operation
    val saveToWatchlist = listKey == "mdblist:watchlist"
    val ids = buildJsonObject {
        item.media.ids.imdb?.let { put("imdb", it) }
        item.media.ids.tmdb?.let { put("tmdb", it.toLong()) }
        item.media.ids.tvdb?.let { put("tvdb", it.toLong()) }
        item.media.ids.trakt?.let { put("trakt", it.toLong()) }
    }
    // Only ids that are present were added, so an item with none fails here before any request.
    if (ids.isEmpty()) {
        throw IllegalArgumentException("An external movie or show ID is required")
    }
    val sectionKey = if (item.type == MediaType.MOVIE) "movies" else "shows"
    // The watchlist expects each entry wrapped in an "ids" object.
    val entry = if (saveToWatchlist) buildJsonObject { put("ids", ids) } else ids
    // Example: a movie with only a tmdb id becomes {"movies":[{"tmdb":N}]} on a plain list and
    // {"movies":[{"ids":{"tmdb":N}}]} on the watchlist.
    val body = buildJsonObject { put(sectionKey, JsonArray(listOf(entry))) }
    val response = mutations.api.post(path, body.toString(), accountScope).body
    val payload = parseJson(response).jsonObject
    val typeKey = if (item.type == MediaType.MOVIE) "movies" else "shows"
    val affected = countOf(typeKey, payload, if (targetActive) "added" else "removed")
        ?: throw UnexpectedResponseException()
    val unchanged = countOf(typeKey, payload, if (targetActive) "existing" else "not_found") ?: 0L
    // Exactly one item was sent, so the counts must sum to 1: for an add, added 1 with existing 0,
    // or added 0 with existing 1; a negative count fails.
    if (affected < 0L || unchanged < 0L || affected + unchanged != 1L) {
        throw UnexpectedResponseException()
    }
    // An add whose reply reports not_found is rejected even when the sum matched.
    if (targetActive && (countOf(typeKey, payload, "not_found") ?: 0L) != 0L) {
        throw UnexpectedResponseException()
    }
    // Dropping the item first means an add appends it exactly once.
    val withoutItem = currentItems.filterNot(item::sameItemAs)
    val nextItem = if (targetActive) {
        val listedAt = mutations.nextId()
        // The new rank follows the highest one: ranks 2 and 5 give 6, and a list with no ranks
        // gives 1.
        val rank = (currentItems.mapNotNull { it.rank }.maxOrNull() ?: 0) + 1
        listOf(
            item.copy(
                listedAt = listedAt,
                rank = rank,
            ),
        )
    } else {
        emptyList()
    }
    // Only this list's items are replaced and its error entry is removed.
    return membership.copy(
        itemsByList = membership.itemsByList + (listKey to withoutItem + nextItem),
        errorsByList = membership.errorsByList - listKey,
    )
}
