package unnamed

import org.json.JSONObject

/** JSONObject.optLong with the fallback first, as the merged lambdas call it. */
fun JSONObject.optLong(fallback: Long, name: String): Long = optLong(name, fallback)
