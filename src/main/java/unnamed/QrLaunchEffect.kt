@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

/**
 * The layout screen's effect on the badge config page: when the page starts or stops, an error
 * that the page left (no network address, no free port, a bad request) is shown as a toast.
 */
class QrLaunchEffect(
    private val appContext: Context,
    private val badgeState: State<Any?>,
    completion: Continuation<Any?>?,
    private val id: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        val error = (badgeState.value as StreamBadgeUiState).error
        if (error != null) Toast.makeText(appContext, error, Toast.LENGTH_LONG).show()
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        @Suppress("UNCHECKED_CAST")
        QrLaunchEffect(appContext, badgeState, completion as Continuation<Any?>?, id)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as QrLaunchEffect).invokeSuspend(Result.success(Unit))
}
