package unnamed

import kotlinx.serialization.Serializable

/** Settings kept as one JSON document: each setting's key and its value as text. */
@Serializable
data class StoredSettings(val values: Map<String, String> = emptyMap())
