/*
 * Implements tk3 with an onStateChanged that always throws NullPointerException.
 */
package unnamed

class StateChangeObserver : tk3 {
	final override fun onStateChanged(source: vk3, event: lk3) {
			throw NullPointerException()
	}

}
