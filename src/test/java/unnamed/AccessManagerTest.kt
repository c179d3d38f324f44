/*
 * Tests of AccessManager's JSON parsing of content profiles and catalogs.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class AccessManagerTest {
    @Test
    fun profilesKeepIntegerKeysWithStringValues() {
        val obj = Json.parseToJsonElement("""{"2":"x","a":"y","3":5}""").jsonObject
        // The key a is not an integer and 3 has a number value, so both of those entries are
        // dropped.
        assertEquals(mapOf(2 to "x"), AccessManager.parseProfiles(obj))
    }

    @Test
    fun catalogsSkipIncompleteItemsAndLastDuplicateWins() {
        val array = Json.parseToJsonElement(
            """[{"id":1,"name":"a"},{"id":1,"name":"b"},{"id":"x","name":"c"},{"name":"d"},7]"""
        ).jsonArray
        // Both id 1 entries parse and b, the later one, wins; the string id, the missing id and
        // the bare 7 are skipped.
        assertEquals(mapOf(1 to "b"), AccessManager.parseCatalogs(array))
    }
}
