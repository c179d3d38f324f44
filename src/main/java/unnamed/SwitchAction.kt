/*
 * Bundles many unrelated zero-argument actions into one Function0. The branch is chosen by mode,
 * and payload and extra are cast to whatever that branch needs. Branches mutate state handed in
 * through those two fields or compute and return a value: channel sends, holder updates, drawer
 * changes, HTTP/2 helpers, memory-cache sizing, a slot search, a JSON alias map and a library
 * reload. Branches that do not return early fall through to return Unit. Passing objects whose
 * types do not match the chosen mode fails with ClassCastException at the first cast.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.View
import androidx.compose.foundation.lazy.LazyListState
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import io.ktor.client.engine.okhttp.OkHttpEngineKt
import io.ktor.http.content.OutgoingContent
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonNames
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

/**
 * Neither payload nor extra has a fixed type, so whoever builds an instance must pair each mode
 * with objects matching that branch's casts.
 */
class SwitchAction(val payload: Any?, val extra: Any?, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            // trySend does not suspend, and its result is discarded, so a full or closed channel
            // drops extra without any error.
            0 -> (payload as Channel<Any?>).trySend(extra)
            // The controller is closed before the Boolean holder is set to false, so the holder
            // changes only after close() returns.
            1 -> {
                (payload as SignInController).close()
                (extra as nh4<Boolean>).value = false
            }
            2 -> (payload as ky0).s(extra as Function0<Unit>)
            3 -> {
                val node = payload as u20
                val contentInfo = extra as r63
                node.A = node.v.a(contentInfo.c.d(), contentInfo.layoutDirection, contentInfo)
            }
            4 -> {
                val sel = payload as ot7
                val holder = extra as nh4<ot7>
                // The holder is written only when b differs, as judged by wu7.b, or when c
                // differs; an equal selection leaves the holder untouched.
                if (!wu7.b(sel.b, holder.value.b) || sel.c != holder.value.c) {
                    holder.value = sel
                }
            }
            5 -> {
                val wrapper = payload as qu7?
                val delegate = extra as kp?
                if (wrapper != null) {
                    // With an empty c list, b is reused as it is. Otherwise a fresh yq7 made from
                    // b is passed through each function in list order, and its b becomes the
                    // result.
                    val result = if (wrapper.c.isEmpty()) wrapper.b else {
                        val changes = yq7(wrapper.b)
                        for (i in wrapper.c.indices) (wrapper.c[i] as Function1<yq7, Unit>).invoke(changes)
                        changes.b
                    }
                    wrapper.b = result
                    // The result is stored back into b, and delegate is returned whenever that
                    // result is null; a null wrapper also yields delegate.
                    return result ?: delegate
                }
                return delegate
            }
            6 -> {
                val source = payload as ii0
                val inner = extra as Lazy<Any?>
                return y97(SwitchCallable(inner, 5), source)
            }
            // Sizes a memory cache from device RAM and the app's heap class, and passes one shared
            // v33 to both cache objects.
            7 -> {
                val self = payload as ChatakaApplication
                val genericContext = extra as Context
                // This starting value is always replaced by the tiered choice below.
                var ratio = 0.15
                val am = self.getSystemService("activity") as ActivityManager
                val mi = ActivityManager.MemoryInfo().also(am::getMemoryInfo)
                // Integer division truncates, so just under 2 GB still counts as the lowest tier.
                val totalMb = mi.totalMem / 1048576L
                // Worked example: totalMem of 3 GB gives 3072 MB and ratio 0.2; with a 256 MB heap
                // class the cache gets 0.2 × 268435456 = 53687091 bytes after truncation.
                if (totalMb <= 2048L) ratio = 0.15 else if (totalMb <= 3072L) ratio = 0.2 else ratio = 0.25

                if (ratio !in 0.0..1.0) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }

                val sharedCache = v33(4, 0.toByte())
                var heapClassMb = 256
                try {
                    val am2 = genericContext.getSystemService(ActivityManager::class.java)!!
                    // When the manifest requests a large heap, largeMemoryClass is used instead of
                    // memoryClass.
                    val isLargeHeap = (genericContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                    // If the service is missing, !! throws, so any failure here keeps the 256 MB
                    // default.
                    heapClassMb = if (isLargeHeap) am2.largeMemoryClass else am2.memoryClass
                } catch (_: Exception) {
                    // Falls back to a 256 MB heap class
                }
                // Multiplying by a Long literal keeps heapClassMb × 1048576 in Long arithmetic, so
                // large heap classes cannot overflow Int.
                val memoryCacheMaxSizeBytes = (ratio * (heapClassMb * 1048576L)).toLong()
                val memoryCache = i46(memoryCacheMaxSizeBytes, sharedCache)

                return c46(memoryCache, sharedCache)
            }
            8 -> {
                val metaCompany = payload as MetaCompany
                val callback = extra as Function0<Unit>
                // The callback runs only for companies that carry a tmdbId.
                if (metaCompany.tmdbId != null) {
                    callback.invoke()
                }
            }
            9 -> {
                val brand = payload as a32
                val kind = extra as KClass<*>
                return listOf(brand to kind)
            }
            // Looks for innerSlot among the child groups, either as the stored item itself or as
            // what a c86 holder's a() returns. The hit becomes a kt4 holding the group index plus
            // a child index, or null when the group's own item matched.
            10 -> {
                val outerSlot = payload as k01
                val innerSlot = extra
                val parentGroup = outerSlot.c
                val children = parentGroup.c
                val store = children.q0()
                var outerHint: kt4? = null
                try {
                    var currentLevel = 0
                    // The label lets a match at either level leave both loops at once.
                    search@ while (currentLevel < children.m) {
                        if (store.l(currentLevel)) {
                            val slotItem = store.n(currentLevel)
                            val holderCandidate = slotItem as? c86
                            if (slotItem === innerSlot || holderCandidate?.a() === innerSlot) {
                                outerHint = kt4(currentLevel, null)
                                break@search
                            }
                        }
                        val arr = store.b
                        val firstSlot = a67.c(arr, currentLevel)
                        val nextGroup = currentLevel + 1
                        // A group's child range ends at offset 4 of the next group's five-int
                        // record, or at store.e for the last group; e.g. group 2 reads arr[3 * 5 +
                        // 4], which is arr[19].
                        val siblingEnd = if (nextGroup < store.c) arr[nextGroup * 5 + 4] else store.e
                        // When a group has no children, groupSize is 0 and the inner loop is
                        // skipped.
                        val groupSize = siblingEnd - firstSlot
                        for (childIndex in 0 until groupSize) {
                            val childItem = store.h(currentLevel, childIndex)
                            val childHolder = childItem as? c86
                            if (childItem === innerSlot || childHolder?.a() === innerSlot) {
                                outerHint = kt4(currentLevel, childIndex)
                                break@search
                            }
                        }
                        currentLevel = nextGroup
                    }
                } finally {
                    // Running in finally, store.c() is called whether the search ends by a match,
                    // by running out of groups, or by an exception.
                    store.c()
                }
                // On a hit, the path is the prefix from jz0.c at that position followed by the
                // parent group's K() items; with no hit it is empty.
                val pathList = if (outerHint != null) {
                    val depth = outerHint.a
                    val pos = outerHint.b
                    val walker = children.q0()
                    // A second reader is opened for the prefix, and it is also released in
                    // finally.
                    val prefix = try { jz0.c(walker, depth, pos) } finally { walker.c() }
                    val tail = parentGroup.K() as Iterable<Any?>
                    prefix + tail
                } else emptyList()
                return hz0(pathList, parentGroup.C)
            }
            11 -> {
                val target = payload as Ref.ObjectRef<Any?>
                val staged = extra as v72
                target.element = su0.x(staged, f65.a)
            }
            12 -> return Http2Connection.ReaderRunnable.c(payload as Http2Connection, extra as Http2Stream)
            13 -> return Http2Connection.ReaderRunnable.a(payload as Http2Connection, extra as Ref.ObjectRef<*>)
            14 -> {
                val descriptor = payload as ao6
                val parent = extra as s13
                val builder = LinkedHashMap<String, Int>()
                val helper = parent.a
                // mk2.Z runs before any element is inspected, so anything it throws stops the map
                // from being built.
                mk2.Z(parent, descriptor)
                val count = descriptor.d()
                // Elements with zero or several JsonNames annotations are skipped; every entry
                // of names becomes an alias.
                for (index in 0 until count) {
                    val annotations = descriptor.f(index) as Iterable<*>
                    val matches = ArrayList<Any>()
                    for (note in annotations) {
                        if (note is JsonNames) matches.add(note)
                    }
                    val names = matches.singleOrNull() as JsonNames?
                    if (names == null) continue
                    for (alias in names.names) {
                    val kindText = if (descriptor.kind == ho6.f) "enum value" else "property"
                    // A repeated alias throws q23 naming the current element first and the earlier
                    // one second. For example, if element 0 and element 2 both list "id", element
                    // 2 is named first. An alias repeated within one element's own names also
                    // throws, naming that element twice.
                    if (builder.containsKey(alias)) {
                        val existingDescription = descriptor.e(index)
                        val existingName = descriptor.e(builder.getValue(alias))
                        throw q23("The suggested name '" + alias + "' for " + kindText + " " + existingDescription + " is already one of the names for " +  kindText + " " + existingName + " in " + descriptor)
                    }
                    builder[alias] = index
                    }
                }
                // An empty result becomes emptyMap; otherwise the LinkedHashMap is returned,
                // keeping aliases in the order they were added.
                return if (builder.isEmpty()) emptyMap<String,Int>() else builder
            }
            15 -> {
                val slot = payload as yk1
                val graph = extra as mc3
                val request = slot.value as pb3
                // er receives the IntRange currently held in graph.d.f together with the request
                // taken from the slot.
                val updated = er(graph.d.f.value as IntRange, request)
                return sb3(graph, request, updated)
            }
            16 -> return ze3(payload as jf6, emptyMap<Any,Any>(), extra as gf6)
            17 -> {
                val handle = payload as Function0<Unit>
                val state = extra as DrawerState
                // The handle runs before the drawer is set to Closed.
                handle.invoke()
                state.setValue(DrawerValue.Closed)
            }
            18 -> {
                val state = payload as DrawerState
                val spinner = extra as nh4<Boolean>
                // The spinner flag is raised before the drawer is set to Open.
                spinner.value = true
                state.setValue(DrawerValue.Open)
            }
            19 -> {
                val modifier = payload as vz3
                val node = extra as uz3
                val receiver = ek1.g(node).D
                // The value returned by node.v.h() is not used, but the call still runs between
                // reading the receiver and calling modifier.c.
                node.v.h()
                return modifier.c(receiver, node.w.h())
            }
            20 -> {
                val transform = payload as Function1<Any?, Unit>
                val receiver = extra as d45
                transform.invoke(receiver.a)
            }
            21 -> {
                val config = payload as FocusedElement
                val index = extra as nh4<Any?>
                val condition = config as? FocusedPoster
                val title = condition?.itemId
                // The result is null unless the element is a FocusedPoster with a non-null itemId
                // whose key exists in previews.
                return if (title != null) (index.value as StableMap).previews[title] as MetaPreview? else null
            }
            22 -> {
                val resolver = payload as Map<Any?,Any?>
                val key = extra as String
                // A missing key or a null value yields 0; a non-Int value throws at the cast.
                return (resolver[key] as Int?) ?: 0
            }
            23 -> {
                val wrapper = payload as lb7<Any?>
                val cache = extra as Map<String, ExperienceModeState>
                val stored = wrapper.value as String?
                if (stored != null) {
                    cache[stored]?.let { return it }
                }
                // A null stored key, or a key missing from the cache, falls back to DEFAULT.
                return ExperienceModeState.DEFAULT
            }
            24 -> {
                val current = payload as nh4<Any>
                val listState = extra as LazyListState
                val rows = (current.value as CatalogRowData).items
                // An index past the end of rows gives null from getOrNull and counts as not
                // qualifying, so this is true only if at least one visible row passes
                // CatalogItemFilters.qualifies.
                return listState.layoutInfo.visibleItemsInfo.any {
                    val row = rows.getOrNull(it.index) as CatalogItem?
                    row != null && CatalogItemFilters.qualifies(row)
                }
            }
            25 -> {
                val snackState = payload as dt
                val refresh = extra as q46
                val videoStack = (snackState.b as qw).get()
                // refresh runs only when the counter read through qw.get() is 0.
                if (videoStack == 0) refresh.invoke()
            }
            26 -> return "Only found " + (payload as Ref.IntRef).element + " digits in a row, but need to parse " + (extra as iq4).b()
            27 -> return OkHttpEngineKt.a(payload as CoroutineContext?, extra as OutgoingContent.WriteChannelContent?)
            28 -> {
                val trackedViews = payload as LinkedHashSet<View>
                val listener = extra as kl5
                // The listener is removed from every tracked view, but the set itself is left
                // unchanged.
                for (view in trackedViews) view.removeOnLayoutChangeListener(listener)
            }
            else -> {
                val requested = payload as LibraryUiState
                val streamScope = extra as PosterOptions
                val sourceMode = requested.sourceMode
                val localMode = LibrarySourceMode.LOCAL
                // A LOCAL request always cancels and reloads. Otherwise nothing happens unless the
                // current state has a selected item.
                if (sourceMode != localMode) {
                    val stateFlow = streamScope.uiState
                    val snapshot = stateFlow.value
                    val addonConfig = snapshot.selectedItem
                    if (addonConfig != null) {
                        if (snapshot.sourceMode == localMode) {
                            streamScope.cancelLoading()
                            streamScope.reload()
                        } else {
                            val workScope = streamScope.scope
                            // With no scope, the state is left unchanged and no task is launched.
                            if (workScope != null) {
                                // copyWith is retried on the latest value until compareAndSet
                                // succeeds, so a concurrent change to uiState is not overwritten.
                                // The copy takes the selected item's name and apiType and merges
                                // default source filters.
                                do {
                                    val prior = stateFlow.value
                                    val latest = prior
                                    val updated = LibraryUiState.copyWith(latest, null, null, null, false, false, false, false, null, null, true, addonConfig.name, addonConfig.apiType, LibraryFilters.withDefaults(latest.sourceFilters, emptyMap<Any, Any>()), true, null, null, 33278)
                                } while (!stateFlow.compareAndSet(prior, updated))
                                // The selection is cleared after the state swap and before the
                                // task starts. The task receives the snapshot read before the
                                // swap.
                                streamScope.selection.value = null
                                workScope.launch(
                                    block = LibraryTaskLambda(streamScope, addonConfig, snapshot, null, 6) as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                    }
                } else {
                    streamScope.cancelLoading()
                    streamScope.reload()
                }
            }
        }
        // Every branch that did not return early ends here with Unit.
        return Unit
    }
}
