/*
 * a reads a saved-state value by key, giving null if it is absent.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle

typealias x97 = SavedStateHandle

fun x97.a(key: String): Any? = get<Any?>(key)
