package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** A remembered composable lambda under the name some headers give it (ComposableLambdas holds the forward). */
object LambdaMemo {
    @JvmStatic
    fun remember(key: Int, block: Any, composer: Composer): ComposableLambda = ComposableLambdas.remember(key, block, composer)
}
