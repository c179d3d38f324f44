/*
 * Loads metadata for one preview in one of two ways, chosen by kind. Kind 0 takes the first
 * matching emission from the repository's meta flow. Any other kind calls the loader's detail
 * fetch. Both paths return null when no usable data comes back.
 */
package unnamed

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

class MetaFetchLambda(
    private val owner: MetaLoader,
    private val source: MetaPreview,
    private val kind: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> {
            // The cast throws unless the repository is a MetaRepositoryImpl.
            val flow = (owner.repository as MetaRepositoryImpl)
                .getMetaFlow(source.apiType, source.id, source.sourceAddonBaseUrl)
            // Suspends until an emission satisfies the predicate.
            val result = flow.first(SharedSuspendLambda(2, 28, null))
            if (result is FetchSuccess) result.data as Meta else null
        }
        else -> try {
            MetaLoader.loadDetails(owner, source)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
