package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

class ContentChecker(
    val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
) {
    /** The badge rules that are switched on; a rule that does not say counts as on. */
    fun matching(rules: List<JsonObject>): List<JsonObject> =
        rules.filter { rule -> (rule["enabled"] as? JsonPrimitive)?.booleanOrNull != false }
}
