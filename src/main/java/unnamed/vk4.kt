package unnamed

import androidx.compose.runtime.Composer

/** w: the slot was empty, so a new map is made and remembered. */
object vk4 {
    @JvmStatic
    fun w(composer: Composer): MutableMap<Any?, Any?> = LinkedHashMap<Any?, Any?>().also { composer.updateRememberedValue(it) }
}
