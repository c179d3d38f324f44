package unnamed

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Finished futures for player commands that complete at once. */
object VoidFutures {
    @JvmField
    val COMPLETED: ListenableFuture<*> = Futures.immediateVoidFuture()
}
