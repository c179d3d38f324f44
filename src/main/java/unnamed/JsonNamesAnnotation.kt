package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonNames

// Instantiating the annotation lets the compiler generate its implementation,
// which compares and hashes the names array by content.
@OptIn(ExperimentalSerializationApi::class)
private fun jsonNamesAnnotation(names: Array<String>): JsonNames = JsonNames(*names)
