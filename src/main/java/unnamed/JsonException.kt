/*
 * Names org.json's JSONException, thrown on malformed JSON or mismatched types, JsonException.
 */
package unnamed

import org.json.JSONException

typealias JsonException = JSONException
