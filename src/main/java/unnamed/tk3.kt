/*
 * Short alias for lifecycle's LifecycleEventObserver, which receives each lifecycle event.
 */
package unnamed

import androidx.lifecycle.LifecycleEventObserver

typealias tk3 = LifecycleEventObserver
