package unnamed

import androidx.lifecycle.LifecycleOwner

typealias LifecycleHost = LifecycleOwner
