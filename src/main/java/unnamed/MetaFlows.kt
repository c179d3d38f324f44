package unnamed

import kotlinx.coroutines.flow.Flow

/** The meta of one title as the meta repository loads it. */
object MetaFlows {
    fun observe(repository: MetaRepository, type: String, id: String): Flow<Any?> = repository.observeMeta(type, id)
}
