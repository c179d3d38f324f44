package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.exceptions.UnauthorizedRestException
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * The account session, backed by the backend's auth service. [authState] starts as Loading and
 * follows the session: a signed-in account is a FullAccount, no session is SignedOut.
 */
class AuthManager(
    val auth: Auth,
    val postgrest: Postgrest,
    val client: OkHttpClient,
    val secondaryClient: OkHttpClient,
    val authSessionNoticeDataStore: AuthSessionNoticeDataStore,
    val profileSessionCoordinator: ProfileSessionCoordinator,
    val authDiagnosticsRepository: AuthDiagnosticsRepository,
    val serverConfiguration: ServerConfiguration,
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _authState = MutableStateFlow<AuthState>(AuthState.Loading)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    /** Every change of the auth state, for observers that act on sign-in and sign-out. */
    val updates: Flow<AuthState> get() = authState

    init {
        scope.launch {
            auth.sessionStatus.collect { status ->
                when (status) {
                    is SessionStatus.Authenticated -> {
                        val user = status.session.user
                        _authState.value = if (user != null) {
                            AuthState.FullAccount(userId = user.id, email = user.email)
                        } else {
                            AuthState.SignedOut
                        }
                    }
                    is SessionStatus.NotAuthenticated -> _authState.value = AuthState.SignedOut
                    // A failed refresh keeps the last state; the session is retried on the next refresh.
                    is SessionStatus.RefreshFailure -> Log.w(TAG, "Session refresh failed: ${status.cause}")
                    SessionStatus.Initializing -> Unit
                }
            }
        }
    }

    fun isAuthenticated(): Boolean = authState.value is AuthState.FullAccount

    /** The id that owns synced data, or null when no account is signed in. */
    fun getSyncOwner(allowAnonymous: Boolean): String? {
        val user = auth.currentUserOrNull() ?: return null
        return if (allowAnonymous || authState.value is AuthState.FullAccount) user.id else null
    }

    /** Refreshes a stored session; without one there is nothing to refresh. */
    suspend fun refreshSession() {
        if (auth.currentSessionOrNull() == null) return
        try {
            auth.refreshCurrentSession()
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.w(TAG, "Session refresh failed", e)
        }
    }

    /** True when [e] was an expired or rejected session and a refreshed one is now in place. */
    suspend fun recoverFromAuthError(e: Exception): Boolean {
        val authError = e is UnauthorizedRestException || (e is RestException && e.statusCode == 401)
        if (!authError || auth.currentSessionOrNull() == null) return false
        return try {
            auth.refreshCurrentSession()
            true
        } catch (refreshError: Exception) {
            if (refreshError is kotlinx.coroutines.CancellationException) throw refreshError
            Log.w(TAG, "Session refresh after auth error failed", refreshError)
            false
        }
    }

    suspend fun shouldRetry(e: Exception): Boolean = recoverFromAuthError(e)

    private companion object {
        const val TAG = "AuthManager"
    }
}
