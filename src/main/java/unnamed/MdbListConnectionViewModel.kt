package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.domain.model.MDBListSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The MDBList connection screen's view model: connect with the saved API key (checked against the MDBList
 * account), a manual check, and the MDBList settings (key, rating sources).
 */
class MdbListConnectionViewModel(
    private val settingsDataStore: MdbListSettingsDataStore,
    private val api: MDBListApi,
    /** Where the screen's list options are kept. */
    val repository: ListOptionRepository,
) : ViewModel() {
    /** The screen's message and error. */
    val state = MutableStateFlow(ReviewUiState())

    private val connection = MutableStateFlow(oi4())
    val k: StateFlow<oi4> = connection.asStateFlow()

    /** The stored MDBList settings. */
    val l: StateFlow<MDBListSettings> =
        settingsDataStore.mdbListSettings.stateIn(viewModelScope, SharingStarted.Eagerly, MDBListSettings())

    private var checkJob: Job? = null

    init {
        viewModelScope.launch {
            l.collect { settings ->
                val hasKey = settings.apiKey.isNotBlank()
                connection.update { it.copy(a = hasKey && settings.enabled, hasApiKey = hasKey) }
            }
        }
    }

    /** Checks the saved API key with MDBList; the service counts as connected once the key is accepted. */
    fun onConnect() {
        val key = l.value.apiKey.trim()
        if (key.isEmpty()) {
            connection.update { it.copy(a = false, c = null, e = true, i = null) }
            return
        }
        checkJob?.cancel()
        connection.update { it.copy(c = key, e = false, i = null) }
        checkJob = viewModelScope.launch {
            try {
                val response = api.getUser(key)
                val body = response.body()?.string()
                if (!response.isSuccessful || body == null) {
                    throw IllegalStateException("MDBList refused the API key (HTTP ${response.code()})")
                }
                val user = JSONObject(body).optString("username").takeIf { it.isNotBlank() }
                settingsDataStore.edit { it[settingsDataStore.firstToggleKey] = true }
                connection.update { it.copy(a = true, b = user, c = null, e = false, i = null) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                connection.update { it.copy(a = false, c = null, e = true, i = e.message) }
            }
        }
    }

    /** Checks the saved key again, so the account and its limits are read anew. */
    fun onSyncNow() {
        onConnect()
    }

    /** Stops a key check that is still running. */
    fun cancelConnect() {
        checkJob?.cancel()
        checkJob = null
        connection.update { it.copy(c = null) }
    }

    /** Forgets the API key and turns MDBList off. */
    fun disconnect() {
        cancelConnect()
        viewModelScope.launch {
            settingsDataStore.edit {
                it.remove(settingsDataStore.textKey)
                it[settingsDataStore.firstToggleKey] = false
            }
            connection.update { oi4() }
        }
    }

    /** Saves the MDBList settings page's values. */
    fun updateSettings(settings: MDBListSettings) {
        viewModelScope.launch {
            settingsDataStore.edit {
                it[settingsDataStore.textKey] = settings.apiKey.trim()
                it[settingsDataStore.firstToggleKey] = settings.enabled
                it[settingsDataStore.secondToggleKey] = settings.showOnHero
                it[settingsDataStore.listKey] = settings.ratingOrder.joinToString(",")
            }
        }
    }

    companion object {
        /** The text shown for a failed action. */
        fun errorMessageOf(@Suppress("UNUSED_PARAMETER") holder: MdbListConnectionViewModel, e: Exception): String = e.message ?: e.javaClass.simpleName
    }
}
