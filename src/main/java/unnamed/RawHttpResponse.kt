/*
 * Holds one HTTP response as plain values (status code, status text, URL, body text and headers)
 * and gives it value-style equality, hashing and a readable string form. All three overrides use
 * all five fields, so two responses that differ in any field are unequal.
 */
package unnamed

import java.util.LinkedHashMap

class RawHttpResponse(val status: Int, val statusText: String, val url: String, val body: String, val headers: LinkedHashMap<String, String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RawHttpResponse) return false
        val m = other
        if (this.status != m.status) return false
        if (this.statusText != m.statusText) return false
        if (this.url != m.url) return false
        if (this.body != m.body) return false
        // LinkedHashMap equality follows Map.equals, so two header maps with the same entries in a
        // different insertion order still count as equal.
        if (this.headers != m.headers) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds status, statusText, url and body in that order, with multiplier 31 at each step.
        // The headers hash is then added rather than folded in, which keeps hashCode consistent
        // with the order-insensitive header equality above.
        val hashCode = HashCodes.mixString(HashCodes.mixString(HashCodes.mixString(Integer.hashCode(this.status) * 31, 31, this.statusText), 31, this.url), 31, this.body)
        return this.headers.hashCode() + hashCode
    }

    override fun toString(): String {
        val sb = BuilderUtils.startBuilder(status, "AutoSyncRawHttpResponse(status=", ", statusText=", statusText, ", url=")
        BuilderUtils.appendPairs(sb, url, ", body=", body, ", headers=")
        sb.append(headers)
        sb.append(")")
        return sb.toString()
    }
}
