/*
 * Keeps the member's access in a StateFlow that is backed by a local cache and refreshed from a
 * remote source. accessState re-runs whenever debug settings, auth state or refreshTrigger change:
 * it first re-emits the current memberAccess, then, for a full account with a user id, fetches and
 * saves fresh access, or otherwise clears the cache and emits MemberAccess.none. transformLatest
 * cancels an in-flight fetch when newer inputs arrive. requestRefresh bumps refreshTrigger unless
 * the same user was fetched recently, and a startup fetch bumps it on success.
 */
package unnamed

import android.os.SystemClock
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.MemberAccess
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MemberAccessCoordinator(
    debugSettingsDataStore: DownloadSettingsImpl,
    val authManager: AuthManager,
    private val remoteDataSource: MemberAccessRemoteDataSource,
    val memberAccessDataStore: DiscoverState
) {
    /**
     * SupervisorJob keeps a failing child from cancelling the other coroutines launched in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    val refreshTrigger = MutableStateFlow(0L)
    @Volatile
    private var lastFetchedAt: Long? = null
    @Volatile
    private var cachedUserId: String? = null
    @Volatile
    var memberAccess: MemberAccess

    val accessState: StateFlow<MemberAccess>

    init {
        val access = memberAccessDataStore.readCached()
        memberAccess = access ?: MemberAccess.none

        accessState = combine(
            debugSettingsDataStore.settings,
            authManager.authState,
            refreshTrigger
        ) { settings, authState, trigger ->
            Triple(settings, authState, trigger)
        }.distinctUntilChanged().transformLatest { (_, authState, _) ->
            emit(memberAccess)
            if (authState is AuthState.FullAccount && authState.userId != null) {
                // With a cached value the fetch is tried once; with nothing cached it goes through
                // the retry helper. runCatching swallows a failure, leaving the value emitted
                // above in place.
                val result = if (memberAccessDataStore.readCached() != null) {
                    kotlin.runCatching { remoteDataSource.getMemberAccess() }
                } else {
                    kotlin.runCatching { fetchMemberAccessWithRetry() }
                }
                result.onSuccess { fetched ->
                    memberAccess = fetched
                    cachedUserId = authState.userId
                    lastFetchedAt = SystemClock.elapsedRealtime()
                    memberAccessDataStore.save(fetched)
                    emit(fetched)
                }
            } else {
                cachedUserId = null
                lastFetchedAt = null
                memberAccessDataStore.save(null)
                memberAccess = MemberAccess.none
                emit(MemberAccess.none)
            }
        }.distinctUntilChanged().stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = access ?: MemberAccess.none
        )

        // With nothing cached at startup, this fetch only fills the store and leaves memberAccess
        // and the flow untouched.
        if (access == null) {
            scope.launch {
                kotlin.runCatching { remoteDataSource.getMemberAccess() }
                    .onSuccess { fetched ->
                        memberAccessDataStore.save(fetched)
                    }
            }
        }
        // This startup fetch updates memberAccess and bumps refreshTrigger so accessState re-runs
        // and emits the new value.
        scope.launch {
            kotlin.runCatching { remoteDataSource.getMemberAccess() }
                .onSuccess { fetched ->
                    memberAccess = fetched
                    cachedUserId = authManager.authState.value.takeIf { it is AuthState.FullAccount }?.let {
                        (it as AuthState.FullAccount).userId
                    }
                    lastFetchedAt = SystemClock.elapsedRealtime()
                    memberAccessDataStore.save(fetched)
                    refreshTrigger.update { it + 1 }
                }
        }
    }

    fun requestRefresh() {
        val authState = authManager.authState.value as? AuthState.FullAccount ?: return
        val userId = authState.userId ?: return
        // A different user ignores the stored timestamp, so switching accounts always goes on to
        // trigger a refresh.
        val lastFetch = if (cachedUserId == userId) lastFetchedAt else null
        val now = SystemClock.elapsedRealtime()
        // Skip when the same user was refreshed within the last 15 minutes.
        if (lastFetch != null && now - lastFetch in 0 until 15 * 60 * 1000L) {
            // E.g. a fetch 600000 ms ago returns here, while one exactly 900000 ms ago does not,
            // since until excludes the end; a negative gap also refreshes.
            return
        }
        refreshTrigger.update { it + 1 }
    }

    // Retries after 1s, 2s and 4s before giving up with the last error.
    private suspend fun fetchMemberAccessWithRetry(): MemberAccess {
        var attempt = 0
        while (true) {
            try {
                return remoteDataSource.getMemberAccess()
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Exception) {
                // When attempt reaches 3 the last error is thrown, so at most four calls are made.
                val wait = when (attempt) {
                    0 -> 1_000L
                    1 -> 2_000L
                    2 -> 4_000L
                    else -> throw throwable
                }
                attempt += 1
                delay(wait)
            }
        }
    }
}
