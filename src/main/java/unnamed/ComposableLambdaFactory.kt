package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

/** A remembered composable lambda under the name some settings lists give it (ComposableLambdas holds the forward). */
object ComposableLambdaFactory {
    @JvmStatic
    fun rememberLambda(key: Int, block: Any, composer: Composer): ComposableLambda = ComposableLambdas.rememberLambda(key, block, composer)
}
