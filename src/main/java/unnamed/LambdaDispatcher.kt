/*
 * Packs many one-argument callbacks into one function type, with kind choosing the branch when the
 * object is built. Each invoke casts the stored target and the argument to the types that branch
 * expects, so a mismatch throws ClassCastException. Kinds 0 and 2 render collection elements and
 * map entries, replacing self references with placeholders so the rendering does not recurse
 * forever. Other kinds update UI state, launch view-model coroutines, complete futures or jobs, or
 * forward to library calls. Any kind above 28 falls to the last branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.net.Uri
import androidx.compose.ui.platform.LocalContext
import com.lagradost.cloudstream3.Episode
import com.lagradost.cloudstream3.metaproviders.MyDramaListAPI
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.server.DebridFormatterSettings
import com.sysalin.tv.domain.model.MetaPreview
import io.github.jan.supabase.auth.AndroidKt
import io.github.jan.supabase.storage.BucketApiImpl
import io.github.jan.supabase.storage.BucketListFilter
import io.github.jan.supabase.storage.ImageTransformation
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.MimesKt
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.MultipartEvent
import io.ktor.util.cio.FileChannelsKt
import java.time.Instant
import java.util.concurrent.CompletableFuture
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okio.ForwardingFileSystem
import okio.Path

class LambdaDispatcher(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? = when (kind) {
        // A null element prints as "null" through Any?.toString.
        0 -> if (argument === target as AbstractCollection<*>) "(this Collection)" else argument.toString()
        1 -> {
            val receiver = target as NodeVisitor
            val location = argument as VisitedNode
            // The newest entry of names is passed along; an empty names list makes last() throw
            // NoSuchElementException.
            receiver.visitNode(location, receiver.names.last() as String)
            Unit
        }
        2 -> {
            val map = target as AbstractMap<*, *>
            val entry = argument as Map.Entry<*, *>
            (if (entry.key === map) "(this Map)" else entry.key.toString()) + "=" +
                (if (entry.value === map) "(this Map)" else entry.value.toString())
        }
        3 -> {
            val receiver = target as CallbackNode
            val event = argument as CallbackEvent
            // The node's current LocalContext value is read at call time and passed with the
            // event.
            receiver.callback(event, NodeLocals.currentValue(receiver, LocalContext))
            Unit
        }
        4 -> AndroidKt.c(target as Uri, argument as String)
        5 -> {
            val receiver = target as ViewHost
            val time = argument as Long
            val view = receiver.view
            // A detached host has no view, and then the time is dropped.
            if (view != null) {
                (view as TimedView).onTime(time)
            }
            Unit
        }
        6 -> EffectHandle(target as EffectSource, 1)
        // The consumer's failure cancels the channel, as the library's consume does.
        7 -> (target as ReceiveChannel<*>).cancel((argument as Throwable?)?.let {
            // A null argument means normal completion and cancels with no cause. A
            // CancellationException is passed through as it is, and any other failure is wrapped
            // with the original kept as the cause.
            it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it)
        })
        8 -> BucketApiImpl.v(target as ImageTransformation, argument as JsonFieldsBuilder)
        9 -> BucketListFilter.a(target as BucketListFilter, argument as JsonFieldsBuilder)
        10 -> CIOHeaders.a(target as CIOHeaders, argument as Int)
        11 -> {
            val receiver = target as PosterOptions
            val item = argument as MetaPreview
            // The item is selected with null as the second argument.
            receiver.onItemSelected(item, null)
            Unit
        }
        12 -> {
            val receiver = target as ViewModelHolder
            val value = argument as Boolean
            // The launched task receives the flag and runs in the receiver's view-model scope.
            ViewModelScopes.scopeOf(receiver).launch(
                block = ViewModelTask(receiver, value, null, 1) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }
        // Cookies match by name alone; domain and path are not compared.
        13 -> (argument as Cookie).name == (target as Cookie).name
        // Percent-encodes one byte, two upper-case hex digits.
        14 -> (target as StringBuilder).append("%%%02X".format(argument as Byte))
        // Equal instants give false, because only a strictly later argument passes.
        15 -> (argument as Instant).isAfter(target as Instant)
        16 -> {
            val receiver = target as FormatterSettingsViewModel
            val formatting = argument as DebridFormatterSettings
            // This compare-and-set loop rebuilds the copy from the latest state until no
            // concurrent update slipped in between. That keeps other fields changed by other
            // updates while the three template fields are replaced.
            do {
                val currentState = receiver.state.value
                val nextState = (currentState as FormatterSettingsState).copy(
                    nameTemplate = formatting.nameTemplate,
                    descriptionTemplate = formatting.descriptionTemplate,
                    streamPreferences = formatting.streamPreferences,
                )
            } while (!receiver.state.compareAndSet(currentState, nextState))
            // The save task is launched only after the new state has been published.
            ViewModelScopes.scopeOf(receiver).launch(
                block = CoroutineTaskLambda(16, receiver, formatting, null) as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }
        17 -> DefaultClientSSESession.a(target as DefaultClientSSESession, argument as Throwable?)
        18 -> ExternalExtensionRunner.handleString(target as ExternalExtensionRunner, argument as String)
        19 -> FileChannelsKt.a(target as Lazy<*>, argument as Throwable?)
        20 -> {
            val receiver = target as HomeState
            val item = argument as MetaPreview
            // A missing flag reads as null, which compares as false.
            receiver.itemFlags.get(ItemKeys.keyOf(item.id, item.apiType)) == true
        }
        21 -> (target as ForwardingFileSystem).onPathResult(argument as Path, "listRecursively")
        22 -> {
            @Suppress("UNCHECKED_CAST")
            val future = target as CompletableFuture<Any?>
            // A null argument means success and completes with Unit; any other argument must be a
            // Throwable.
            if (argument == null) future.complete(Unit) else future.completeExceptionally(argument as Throwable)
        }
        23 -> {
            val job = (target as HttpRequestBuilder).executionContext as CompletableJob
            // The request's execution context must be a CompletableJob, or the cast throws.
            if (argument == null) job.complete() else job.completeExceptionally(argument as Throwable)
        }
        24 -> {
            val receiver = target as SizeTracker
            val coordinates = argument as Offsetter
            // Without a parent nothing changes; otherwise sizeState takes the parent's size.
            coordinates.parentOffsetter()?.let { parent ->
                receiver.sizeState.value = SizeUtils(SizeConversions.toSize(parent.size()))
            }
            Unit
        }
        // An index whose group did not take part in the match yields null.
        25 -> (target as MatchGroupCollection)[argument as Int]
        26 -> MimesKt.b(target as ContentType, argument as String)
        27 -> MultipartEvent.MultipartPart.a(target as MultipartEvent.MultipartPart, argument as Throwable?)
        28 -> MyDramaListAPI.a(target as MyDramaListAPI.ShowEpisode, argument as Episode)
        else -> {
            // This branch handles every kind other than 0 to 28. It configures the argument as a
            // string whose default is the section name.
            val receiver = target as HomeSection
            val item = argument as ArgumentSpec
            item.setType(ArgumentTypes.STRING)
            item.setDefaultValue(receiver.name)
            Unit
        }
    }
}
