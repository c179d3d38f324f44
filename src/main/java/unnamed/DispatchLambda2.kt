/*
 * Wraps thirty small no-argument bodies in one Function0. invoke switches on tag and, in most
 * branches, casts payload to the one type that branch expects, so a payload of the wrong type
 * fails with ClassCastException when invoke runs, not when the object is built. The branches share
 * no state, and each result depends only on payload or on objects reached through it or through
 * static calls. Tags 0 to 28 each have their own branch. Every other value, negative ones
 * included, reaches the final branch, which flushes change callbacks of a ChangeNotifier until it
 * reports nothing left to drain.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import coil3.memory.MemoryCache
import com.sysalin.tv.ChatakaApplication
import io.ktor.http.content.OutgoingContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.serializer
import okhttp3.Handshake
import okhttp3.OkHttpClient
import java.security.cert.X509Certificate
import okio.internal.ResourceFileSystem
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation
import kotlin.reflect.KType

/**
 * Stores payload untyped and casts it again on every invoke, so one instance can be called
 * repeatedly and branches with side effects repeat them on each call.
 */
class DispatchLambda2(
    val payload: Any?,
    val tag: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (tag) {
            // Reads settingsState.value once, at the moment invoke runs, and hands that value to
            // StateFactory.createStructuralState.
            0 -> StateFactory.createStructuralState((payload as SettingsViewModel).settingsState.value)

            // Returns payload unchanged; the cast only checks its type, as in the Bounds branch.
            1 -> payload as ProvidedValue

            2 -> (payload as DeferredValue).lazyValue.value

            3 -> payload as Bounds

            4 -> {
                val lazy = payload as Lazy<*>
                val urls = ChatakaApplication.pluginManifestUrls
                // Forces the Lazy through value; if it holds anything other than an OkHttpClient,
                // the cast throws.
                lazy.value as OkHttpClient
            }

            5 -> listOf(payload as Pair<*, *>)

            // Casts every peer certificate, so a single certificate of another type makes the
            // whole call throw ClassCastException.
            6 -> (payload as Handshake).peerCertificates.map { it as X509Certificate }

            7 -> {
                val e = payload as AnimationTarget
                TargetAnimation(e, 0f)
            }

            8 -> (payload as SelectionViewModel).selectedItem()

            // The file name is fixed; only the context comes from the payload.
            9 -> PreferenceFiles.open((payload as PlayerPreferences).context, "device_local_player_prefs")

            // Opens private-mode SharedPreferences named external_playback_pending from the
            // tracker's context.
            10 -> (payload as ExternalPlaybackTracker)
                .context
                .getSharedPreferences("external_playback_pending", Context.MODE_PRIVATE)

            11 -> {
                val context = payload as Context
                val percent = 0.2
                // Any exception here counts as not low-RAM, including the NullPointerException
                // from !! when getSystemService returns null.
                val isLowRam = try {
                    val am = context.getSystemService(ActivityManager::class.java)!!
                    am.isLowRamDevice
                } catch (e: Exception) {
                    false
                }

                // Low-RAM devices get 15 percent of the memory class instead of 20.
                val percent2 = if (isLowRam) 0.15 else percent

                if (!(0.0 <= percent2 && percent2 <= 1.0)) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }

                // Memory class in megabytes; 256 when the ActivityManager cannot be queried.
                val totalMem = try {
                    val am = context.getSystemService(ActivityManager::class.java)!!
                    // When FLAG_LARGE_HEAP is set in the app's flags, largeMemoryClass is used
                    // instead of memoryClass.
                    val isLargeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                    if (isLargeHeap) {
                        am.largeMemoryClass
                    } else {
                        am.memoryClass
                    }
                } catch (e: Exception) {
                    256
                }

                // Converts megabytes to bytes, then takes the share and truncates it. Memory class
                // 192 at 0.2 gives 40265318 bytes. Low-RAM 128 at 0.15 gives 20132659. The 256
                // fallback at 0.2 gives 53687091.
                val targetBytes = (percent2 * (totalMem.toLong() * 1024L * 1024L)).toLong()

                // A strong cache of that size over a weak one, as coil builds it.
                MemoryCache.Builder().maxSizeBytes(targetBytes).build()
            }

            12 -> ContextUtils.resolve((payload as CoroutineScope).coroutineContext)

            13 -> {
                val e = payload as ScrollIndicatorState

                // Yields a Float only while current is strictly above limit; when current equals
                // or falls below limit, the branch gives null.
                if (e.current.intValue > e.limit.intValue) {
                    val config = e.config.value as IndicatorConfig
                    val h = e.current.intValue

                    // The result is baseOffset plus current: baseOffset 24 and current 10, with
                    // limit 5, give 34f.
                    val topPadding = e.baseOffset()
                    (topPadding + h).toFloat()
                } else {
                    null
                }
            }

            // A null value, or one that is not a String, makes the cast throw.
            14 -> (payload as StateHolder<Any?>).value as String

            // Reads the owner's dispatcherState at call time; the cast fails unless it holds a
            // RequestDispatcher.
            15 -> (payload as RequestDispatcher.Queue).owner.dispatcherState.value as RequestDispatcher

            16 -> {
                // Builds the message from the operation's toString without quotes, unlike the
                // quoted string in the PlainStringParserOperation branch.
                val b = (payload as NumberSpanParserOperation<*>).toString()
                "Unexpected end of input: yet to parse $b"
            }

            // The descriptor of the kotlin.Unit object serializer.
            17 -> Unit.serializer().descriptor

            18 -> (payload as OutgoingContent.ReadChannelContent).readFrom()

            19 -> {
                val e = payload as PlainStringParserOperation<*>
                "Unexpected end of input: yet to parse '${e.string}'"
            }

            // The roots are private to okio: read through its own lazy getter.
            20 -> ResourceFileSystem::class.java.getDeclaredMethod("getRoots").apply { isAccessible = true }.invoke(payload as ResourceFileSystem)

            21 -> {
                val e = payload as ValueEntry
                val handler = e.handler
                // A null value stops here with IllegalArgumentException, before the handler is
                // called.
                val h = e.value ?: throw IllegalArgumentException("Value should be initialized")

                // The result is whatever the entry's handler returns for the entry and its value.
                handler.handle(e, h)
            }

            22 -> {
                val g = (payload as StateRegistry).saveProvider

                if (g != null) {
                    // The pair array comes from an empty map, so the bundle starts with no
                    // entries; anything in it afterwards was put there by saveState.
                    val pairs = emptyMap<String, Any?>()
                        .map { (key, value) -> key to value }
                        .toTypedArray()
                    val bundle = Bundles.create(*pairs)
                    g.saveState(bundle)

                    // Returns the bundle only when saveState added something. An empty bundle or a
                    // null saveProvider gives null.
                    if (!bundle.isEmpty) {
                        return bundle
                    }
                }

                null
            }

            23 -> ModelStores.storeOf(payload as ModelStoreOwner)

            24 -> {
                val e = payload as SavedStateRegistryOwner

                // Adds a new LifecycleBinder on every invoke and returns Unit.
                e.lifecycle.addObserver(LifecycleBinder(e))

                Unit
            }

            25 -> {
                val e = payload as PaletteNode

                // Reads the current palette for this node; palette and paletteCopy are always
                // updated together in this branch.
                val palette = NodeLocals.currentValueOf(e, PaletteLocals.localPalette) as Palette?
                e.palette = palette

                // paletteCopy holds the four components in a PaletteSnapshot, or null when no
                // palette is provided.
                e.paletteCopy = if (palette != null) {
                    PaletteSnapshot(palette.first, palette.second, palette.third, palette.fourth)
                } else {
                    null
                }

                Unit
            }

            26 -> {
                val e = payload as PositionTracker

                val player = e.player
                // With no player, lastPosition resets to 0L; otherwise the position value is read
                // as a Number and widened to Long.
                e.lastPosition = if (player != null) (player.position.value as Number).toLong() else 0L

                Unit
            }

            27 -> {
                val e = payload as DescriptorNode

                NodeUtils.combine(e, e.children)
            }

            28 -> {
                // Uses only the first KType. An empty list throws IndexOutOfBoundsException, and
                // classifier can be null.
                val list = payload as ArrayList<*>
                (list[0] as KType).classifier
            }

            else -> {
                // Reached for tag 29 and for any value outside 0 to 28.
                val e = payload as ChangeNotifier

                while (true) {
                    // The lock is held only for the scan; drainChanges runs after it is released.
                    synchronized(e.lock) {
                        // If notifying is already true, for instance when an onChanged callback
                        // re-enters this branch on the same thread, the scan is skipped and only
                        // drainChanges runs.
                        if (!e.notifying) {
                            e.notifying = true

                            try {
                                val scopes = e.scopes
                                val copy = scopes.content
                                // Only the first size entries of content are visited.
                                val copy2 = scopes.size

                                var index = 0

                                while (index < copy2) {
                                    val scope = copy[index] as ObservedScope
                                    val invalidated = scope.invalidated
                                    val onChanged = scope.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    val last = metadata.size - 2

                                    // Walks the control bytes eight at a time and reports every full slot.
                                    if (last >= 0) {
                                        var i = 0
                                        while (true) {
                                            var group = metadata[i]
                                            if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                                                // count is 8 for every long before last and 7 at
                                                // last. With last = 3, longs 0 to 2 give 8 and long
                                                // 3 gives 7, after which the loop breaks.
                                                val count = 8 - ((i - last).inv() ushr 31)
                                                for (j in 0 until count) {
                                                    // A control byte below 128 marks a full slot. Byte j
                                                    // of long i maps to element (i shl 3) + j, so i = 2,
                                                    // j = 5 reads elements[21].
                                                    if ((group and 0xffL) < 128L) {
                                                        onChanged(elements[(i shl 3) + j])
                                                    }
                                                    group = group shr 8
                                                }
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (i == last) {
                                                break
                                            }
                                            i++
                                        }
                                    }

                                    // Cleared only after all of this scope's callbacks run. If
                                    // onChanged throws, this scope keeps its entries, and the
                                    // finally block still resets notifying.
                                    invalidated.clear()

                                    index++
                                }
                            } finally {
                                e.notifying = false
                            }
                        }
                    }

                    // Runs another pass whenever drainChanges returns true; the loop ends only
                    // when it returns false.
                    val isDirty = e.drainChanges()

                    if (!isDirty) {
                        break
                    }
                }

                Unit
            }
        }
    }
}
