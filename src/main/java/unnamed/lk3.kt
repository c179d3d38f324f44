/*
 * Names Lifecycle.Event, the lifecycle's transitions such as ON_RESUME, as lk3.
 */
package unnamed

import androidx.lifecycle.Lifecycle

typealias lk3 = Lifecycle.Event
