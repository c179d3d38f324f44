/*
 * Short name for the lifecycle library's LifecycleOwner, the holder of a Lifecycle.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

typealias vk3 = LifecycleOwner
