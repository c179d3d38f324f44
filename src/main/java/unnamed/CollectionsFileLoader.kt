/*
 * Runs one of two collection file jobs for CollectionsViewModel, chosen by mode. Mode 0 starts a
 * ScopedTask in the view model's scope and returns at once; mode 1 reads backup JSON text and
 * returns it, or null. create copies the view model, context and mode into a fresh instance, and
 * invoke starts that instance with a success result. Each call therefore runs a new object, and
 * neither branch has a suspension point inside.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import android.os.Build
import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import java.io.File

class CollectionsFileLoader(
    @JvmField
    val viewModel: CollectionsViewModel,
    @JvmField
    val appContext: Context,
    continuation: Continuation<Any?>?,
    @JvmField
    val mode: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (mode) {
            0 -> {
                val context = this.appContext
                return CollectionsFileLoader(viewModel, context, completion as Continuation<Any?>, 0)
            }
            else -> {
                val context = this.appContext
                return CollectionsFileLoader(viewModel, context, completion as Continuation<Any?>, 1)
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        return when (mode) {
            0 -> (create(scope, continuation) as CollectionsFileLoader).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as CollectionsFileLoader).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                result.throwOnFailure()
                val context = this.appContext
                val viewModel = this.viewModel
                // launch returns without waiting, so the task's outcome never reaches this
                // lambda's return value.
                Util.viewModelScope(viewModel).launch(
                    block = ScopedTask(17, viewModel, context, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                result.throwOnFailure()
                // API 29 and newer read through CollectionsViewModel.readBackupFile; older
                // versions read a fixed JSON file name in the public Downloads directory.
                val text: String?
                if (Build.VERSION.SDK_INT >= 29) {
                    val context = this.appContext
                    text = CollectionsViewModel.readBackupFile(this.viewModel, context)
                } else {
                    val externalStoragePublicDirectory =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    val file = File(externalStoragePublicDirectory, "chataka-collections.json")
                    // A missing file gives null rather than an error; readText decodes as UTF-8,
                    // and any read error propagates to the caller.
                    text = if (file.exists()) file.readText() else null
                }
                return text
            }
        }
    }
}
