/*
 * Adds a key to a JSON-encoded key list in preferences unless a case-insensitive normalized match
 * exists, then sets that key's flag to true and reports the change through the shared BooleanRef.
 */
package unnamed

import kotlin.jvm.internal.Ref

class AddIfAbsentLambda(
    private val scope: AddonPreferences,
    private val key: String,
    private val changed: Ref.BooleanRef
) {

    // Stores the normalized key unless a stored key already matches it ignoring case, then marks it enabled.
    public suspend operator fun invoke(emitter: Emitter) {
        val prefs = this.scope
        val list = AddonPreferences.readKeys(prefs, emitter)
        val normalizedKey = prefs.normalize(this.key)
        for (existing in list) {
            if (prefs.normalize(existing).equals(normalizedKey, true)) {
                // On a match, neither preference is written and changed stays untouched.
                return
            }
        }
        emitter.set(prefs.keysPreference, prefs.json.encode(list + normalizedKey))
        val map = AddonPreferences.readFlags(prefs, emitter).toMutableMap()
        map[normalizedKey] = true
        emitter.set(prefs.flagsPreference, prefs.json.encode(map))
        this.changed.element = true
    }
}
