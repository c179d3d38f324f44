/*
 * Holds one API reply: status, body, headers in insertion order, and a soft-success flag.
 */
package unnamed

data class SimklApiResponse(
    val status: Int,
    val body: String,
    val headers: LinkedHashMap<String, String>,
    val isSoftSuccess: Boolean
)
