package unnamed

import org.json.JSONObject

/** JSONObject.optInt with the fallback first, as the merged lambdas call it. */
fun JSONObject.optInt(fallback: Int, name: String): Int = optInt(name, fallback)
