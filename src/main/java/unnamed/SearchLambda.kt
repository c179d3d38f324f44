/*
 * Holds the bodies of search and progress suspend lambdas. searchKind checks a capability, then
 * delegates to AuthFlowController.search. searchLabel sends a QueryRequest and returns the result
 * together with the endpoints and state it used. searchFlow observes progress either through the
 * given source or, without one, by combining the local profile flow with remote updates. It then
 * forwards every value to the collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Bodies of the search and progress suspend lambdas.
 */
class SearchLambda {
    companion object {
        suspend fun searchKind(
            endpoints: ApiEndpoints,
            state: CollectorState,
            kind: ContentKind,
            filters: List<Any?>,
            query: String,
        ): Any? {
            // The capability check runs before the cast, so an unsupported service fails with
            // UNSUPPORTED rather than a ClassCastException.
            if (!supportsCapability(endpoints, ServiceCapability.SEARCH)) {
                throw ServiceException(FailureReason.UNSUPPORTED, null)
            }
            // The endpoints are cast to AuthFlowController, so any other ApiEndpoints
            // implementation throws here.
            return AuthFlowController.search(
                endpoints as AuthFlowController, state, kind, filters, query, 30
            )
        }

        suspend fun searchLabel(
            endpoints: ApiEndpoints,
            state: CollectorState,
            target: QueryTarget,
        ): Triple<ApiEndpoints, CollectorState, Any?> {
            val request = QueryRequest(target, QueryFlags(true), null, null)
            val result = AuthFlowController.send(endpoints as AuthFlowController, state, request)
            // The endpoints and state are returned alongside the result so the caller can continue
            // with the same pair.
            return Triple(endpoints, state, result)
        }

        suspend fun searchFlow(
            collector: FlowCollector<Any?>,
            syncer: CatalogSyncer,
            contentId: String,
            secondaryId: String,
            source: ProgressSource?,
        ) {
            val flow: Flow<Any?> =
                if (source == null) {
                    val local = syncer.localStore
                    // The active profile value is cast to Number. A null or non-numeric value
                    // throws here.
                    val profile = (local.settings.activeProfile.value as Number).toInt()
                    val profileFlow = local.observeProfile(profile)
                    val mapped = StateFlowMapper(profileFlow, contentId, 8)
                    val remote = syncer.remoteStore
                    val updates = remote.updates
                    // combine emits only after both inputs have emitted once, then again on each
                    // new value from either.
                    combine(
                        mapped,
                        ContentFlowFilter(updates, contentId, 6),
                        ProgressVisibilityLambda(3, 3, null),
                    )
                } else {
                    // secondaryId is used only in this branch.
                    source.observe(contentId, secondaryId)
                }
            // emitAll suspends until the chosen flow completes.
            collector.emitAll(flow)
        }
    }
}
