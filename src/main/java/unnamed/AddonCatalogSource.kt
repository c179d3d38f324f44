/*
 * Pages through one add-on catalog and streams each page as a row result. Each pass builds a URL
 * for the current skip, fetches it, maps the metas to previews and emits a Success, then moves
 * skip forward by pageSize until a short or empty page ends the loop. A count of items emitted so
 * far decides two things: whether pages are marked as appends, and whether a failure gives an
 * Error or an empty appending Success.
 */
package unnamed

import com.sysalin.tv.domain.model.ContentType
import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlin.coroutines.cancellation.CancellationException

class AddonCatalogSource(
    val context: Context,
    val api: AddonApi
) {

    fun catalogFlowWithExtras(
        addonBaseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        type: String,
        pageSize: Int,
        initialSkip: Int,
        extraArgs: Map<String, String> = emptyMap(),
        append: Boolean
    ): Flow<CatalogRowResult> = flow {
        // These variables are local to the flow builder, so every collection pages on its own,
        // starting from initialSkip.
        var skip = initialSkip
        var hasMore = true
        var itemsEmittedThisSession = 0

        // The loop ends when the collector is cancelled or the previous page showed the end of the
        // catalog.
        while (currentCoroutineContext().isActive && hasMore) {
            val baseUrl = addonBaseUrl.trimEnd('/')

            val url = buildCatalogUrl(
                baseUrl = baseUrl,
                catalogId = catalogId,
                type = type,
                skip = skip,
                extraArgs = extraArgs
            )

            // This flag is set just before each emit, so the catch below can tell a collector
            // failure from a fetch or mapping failure. It starts false again on every pass.
            var emitting = false
            try {
                val response = api.getCatalog(url)
                // A non-2xx status becomes an exception, so it takes the same failure path as
                // network errors.
                if (!response.isSuccessful) throw IllegalStateException("Catalog request failed: HTTP ${response.code()}")

                // A missing body or null metas counts as an empty page.
                val dtos = response.body()?.metas.orEmpty()

                if (dtos.isEmpty()) {
                    hasMore = false
                    // If the very first page is empty, nothing is emitted and the flow simply
                    // completes. Otherwise this empty final page tells the row that paging is
                    // over.
                    if (itemsEmittedThisSession > 0) {
                        emitting = true
                        emit(
                            CatalogRowResult.Success(
                                catalogId = catalogId,
                                catalogName = catalogName,
                                addonId = addonId,
                                addonName = addonName,
                                type = ContentType.fromString(type),
                                items = emptyList(),
                                hasMore = false,
                                isLoading = false,
                                currentPage = skip / pageSize,
                                append = true
                            )
                        )
                    }
                } else {
                    itemsEmittedThisSession += dtos.size
                    val items = dtos.map { it.toDomain(type).toPreview() }

                    emitting = true
                    // Example with pageSize 20, initialSkip 0 and append false. A first page of 20
                    // emits currentPage 0, append false and hasMore true, and skip becomes 20. A
                    // second page of 5 emits currentPage 1, append true (25 > 5) and hasMore
                    // false, which ends the loop.
                    emit(
                        CatalogRowResult.Success(
                            catalogId = catalogId,
                            catalogName = catalogName,
                            addonId = addonId,
                            addonName = addonName,
                            type = ContentType.fromString(type),
                            items = items,
                            hasMore = dtos.size >= pageSize,
                            isLoading = false,
                            currentPage = skip / pageSize,
                            append = append || itemsEmittedThisSession > dtos.size
                        )
                    )

                    if (dtos.size < pageSize) {
                        hasMore = false
                    } else {
                        skip += pageSize
                    }
                }
            } catch (e: CancellationException) {
                // CancellationException is caught before Exception, so cancellation ends the flow
                // quietly instead of being reported as an Error.
                break
            } catch (e: Exception) {
                // Exceptions thrown by the collector during emit are rethrown rather than turned
                // into a result.
                if (emitting) throw e
                // After earlier pages loaded, an empty Success with hasMore true keeps the row's
                // items and leaves paging open. Here currentPage points at the page that failed.
                if (itemsEmittedThisSession > 0) {
                    emit(
                        CatalogRowResult.Success(
                            catalogId = catalogId,
                            catalogName = catalogName,
                            addonId = addonId,
                            addonName = addonName,
                            type = ContentType.fromString(type),
                            items = emptyList(),
                            hasMore = true,
                            isLoading = false,
                            currentPage = skip / pageSize,
                            append = true
                        )
                    )
                } else {
                    emit(
                        CatalogRowResult.Error(
                            catalogId = catalogId,
                            catalogName = catalogName,
                            addonId = addonId,
                            addonName = addonName,
                            message = e.message ?: "Failed to load catalog"
                        )
                    )
                }
                break
            }
        }
    }
}
