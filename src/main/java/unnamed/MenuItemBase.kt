/*
 * Base class whose untyped slots text and cache hold different objects per constructor, and each
 * helper casts them to what its constructor stored. The no-arg form serves makePair, the Context
 * form wrapMenuItem, the Config form the enabled-state methods, and setText serves textObj; the
 * wrong pairing fails with a cast exception.
 */
package unnamed

import android.content.Context
import android.view.MenuItem

abstract class MenuItemBase {
    @JvmField
    var text: Any? = null

    @JvmField
    var cache: Any? = null

    abstract fun computeOffsets(i1: Int): IntArray?

    abstract fun computeBounds(i1: Int): IntArray?

    abstract fun refresh()

    open fun onReset() {
    }

    open fun onDetach() {
    }

    open fun onEvent(r: EventData?) {
    }

    constructor() {
        cache = IntArray(2)
    }

    constructor(context: Context?) {
        text = context
    }

    constructor(z: Config) {
        text = DelegateHost(this)
        cache = StateDelegate(this, z)
    }

    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item is MenuItemKey) {
            val um = item
            // Created lazily because the Context constructor leaves cache null.
            if (cache == null) {
                cache = MenuItemCache(null)
            }
            var synthetic: MenuItem? = (cache as MenuItemCache).get(um)
            if (synthetic == null) {
                synthetic = NativeMenuItemWrapper(text as Context?, um)
                (cache as MenuItemCache).put(um, synthetic)
            }
            return synthetic
        }
        return item
    }

    val textObj: String
        get() = text as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")

    fun setText(a: String) {
        text = a
    }

    fun setEnabledState(z: Boolean) {
        (text as DelegateHost).isEnabled = z
        (cache as StateDelegate).onEnabledChanged(z)
    }

    fun isEnabledAndChecked(): Boolean {
        return (text as DelegateHost).isEnabled && (cache as StateDelegate).isActive
    }

    fun makePair(i: Int, i1: Int): IntArray? {
        // Negative or equal indices give null; makePair(3, 5) writes 3 and 5 into the one shared
        // array and returns it, so the next call overwrites it.
        if (i < 0 || i1 < 0 || i == i1) {
            return null
        }
        val intArray = cache as IntArray
        intArray[0] = i
        intArray[1] = i1
        return intArray
    }
}
