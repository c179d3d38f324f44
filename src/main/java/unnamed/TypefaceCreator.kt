/*
 * Creates Android typefaces from font sources by way of a temporary cache file, and picks the font
 * closest to a requested style. The companion also holds standalone helpers: hand-expanded Compose
 * bodies (skip overlay, status chip, switch item, progress bar, image loading), bit packing for
 * unit and offset values, set utilities, a least-squares curve fit, JSON write-mode selection and
 * a diagnostics pass over continue-watching cards. The composable helpers share one pattern: they
 * cast the Composer to ComposerImpl, build per-parameter dirty bits, read remembered slots in a
 * fixed order and register a restart block that re-runs them with the same arguments. The font
 * loaders each write their source to a cache file, build the typeface from its path and delete the
 * file in a finally block. buildNextUpItems leans on isSimklProgress, normalizeId, toTrackingKey,
 * toEpisodeKey and compareEpisodeKeys, getWriteMode on unwrapInlineDescriptor, and fitPolynomial
 * on dotProduct.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.view.View

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.text.input.getSelectedText
import androidx.compose.ui.text.input.getTextAfterSelection
import androidx.compose.ui.text.input.getTextBeforeSelection
import androidx.tv.material3.Border
import com.google.common.collect.Sets
import com.google.gson.internal.Streams

import coil3.compose.AsyncImagePainter

import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.SortedSet
import java.util.concurrent.ConcurrentHashMap

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import okio.Buffer

/**
 * Subclasses supply the four abstract methods; the base class provides cache-file loading and
 * style-based font matching that subclasses may reuse or override.
 */
abstract class TypefaceCreator {

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    abstract fun createFromFontFamilyFiles(context: Context, entry: FontFamilyEntry, resources: Resources, style: Int): Typeface?

    abstract fun createFromFontInfo(context: Context, fonts: Array<FontFileInfo>, style: Int): Typeface?

    open fun createFromFontInfoWithFallback(context: Context, fonts: List<*>, style: Int): Typeface? {
        // The base version throws IllegalStateException on every call, so a typeface can only come
        // from a subclass override of this method.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createFromInputStream(context: Context, inputStream: InputStream): Typeface? {
        // A null cache file ends the call with null before any bytes are read from the stream; the
        // stream is neither read nor closed here in that case.
        val contentValMax = ComposeUiUtils.getCacheFile(context) ?: return null
        try {
            // When the copy reports failure the method returns null, and the finally block below
            // still removes the partly written file.
            if (!ComposeUiUtils.writeStream(contentValMax, inputStream)) {
                return null
            }
            // Typeface.createFromFile reads the font from the path, so it must run while the cache
            // file exists; a RuntimeException from it is turned into a null result.
            return Typeface.createFromFile(contentValMax.getPath())
        } catch (e: RuntimeException) {
            return null
        } finally {
            // Runs on every exit after the cache file was obtained (success, failed write or
            // caught exception), so no temporary font file is left behind by this method.
            contentValMax.delete()
        }
    }

    open fun createFromResourcesFontFile(context: Context, resources: Resources, id: Int, path: String, cookie: Int): Typeface? {
        // Same flow as createFromInputStream, but the bytes come from the resource with the given
        // id; a missing cache file gives null at once.
        val contentValMax = ComposeUiUtils.getCacheFile(context) ?: return null
        try {
            if (!ComposeUiUtils.writeResource(contentValMax, resources, id)) {
                return null
            }
            // The typeface is built from the copied file, not from the resource itself; a
            // RuntimeException while loading yields null.
            return Typeface.createFromFile(contentValMax.getPath())
        } catch (e: RuntimeException) {
            return null
        } finally {
            // The copy is deleted whether loading succeeded, failed or the write returned false.
            contentValMax.delete()
        }
    }

    abstract fun reset()

    /**
     * Picks the font whose weight and italic flag sit closest to the Typeface style bits. Returns
     * null only for an empty array; with at least one font the first one is taken before any
     * comparison.
     */
    open fun findBestMatch(fonts: Array<FontFileInfo>, style: Int): FontFileInfo? {
        var result: FontFileInfo? = null
        var bestScore = Int.MAX_VALUE
        val impDefaultStyler = FontStyleExtractor()
        // Style bit 1 (BOLD) asks for weight 700, otherwise 400; bit 2 (ITALIC) asks for an italic
        // face. Style 3 asks for 700 italic.
        val targetWeight = if (style and 1 == 0) 400 else 700
        val targetItalic = style and 2 != 0
        // The weight gap counts double and an italic mismatch adds 1, so weight dominates. For
        // style 3, a 600 upright font scores 100*2+1 = 201 and a 700 upright font scores 1, so the
        // 700 upright wins over a 600 italic (score 200).
        fonts.forEach { font ->
            val score = abs(impDefaultStyler.getWeight(font) - targetWeight) * 2 +
                    if (impDefaultStyler.isItalic(font) == targetItalic) 0 else 1

            // The strict comparison keeps the earlier font when two scores tie, so array order
            // decides ties.
            if (result == null || bestScore > score) {
                result = font
                bestScore = score
            }
        }
        return result
    }

    companion object {
        /**
         * View tag key shared by findCompositionContext and setCompositionContext; both must use
         * the same key for a stored controller to be found.
         */
        private const val VIEW_TAG_ID = 2131362104

        @JvmStatic
        fun formatBytes(bytes: Long, composer: Composer): String {
            // 1048576 is 1024*1024. For 1572864 bytes the argument becomes "1.5"; for 1536 bytes
            // the next branch gives "2" (1.5 rounded by %.0f); below 1024 the raw count is passed.
            if (bytes >= 1048576L) {
                val impl = composer as ComposerImpl
                // Each branch opens its own replace group with a distinct key and closes it before
                // returning, so the slot table stays balanced whichever branch runs.
                impl.startReplaceGroup(121283963)
                // String.format uses the default locale here, so the decimal separator follows the
                // device settings.
                val text = StringResources.stringResource(
                    2131823936,
                    arrayOf<Any?>(String.format("%.1f", bytes / 1048576.0)),
                    composer
                )
                impl.end(false)
                return text
            }
            if (bytes >= 1024L) {
                val impl = composer as ComposerImpl
                impl.startReplaceGroup(121287895)
                val text = StringResources.stringResource(
                    2131823935,
                    arrayOf<Any?>(String.format("%.0f", bytes / 1024.0)),
                    composer
                )
                impl.end(false)
                return text
            }
            val impl = composer as ComposerImpl
            impl.startReplaceGroup(121291157)
            // The raw Long is passed unformatted as the single format argument.
            val text = StringResources.stringResource(2131823934, arrayOf<Any?>(bytes), composer)
            impl.end(false)
            return text
        }

        @JvmStatic
        fun findCompositionContext(view: View): NavigationController? {
            var current: View? = view
            while (current != null) {
                // A tag of any other type under the same key is ignored by the safe cast and the
                // walk continues upward.
                val controller = current.getTag(VIEW_TAG_ID) as? NavigationController
                if (controller != null) return controller
                // The walk ends when the parent is not a View (such as the view root), because the
                // safe cast then yields null.
                current = current.parent as? View
            }
            return null
        }

        @JvmStatic
        fun annotatedSubstring(annotated: ItemSelection): AnnotatedText = annotated.getSelectedText()

        @JvmStatic
        fun packDoubleAsTextUnit(value: Double): Long {
            return packFloatBits(4294967296L, value.toFloat())
        }

        /**
         * Same packing as packDoubleAsTextUnit; Ints above 2^24 lose precision when converted to
         * Float.
         */
        @JvmStatic
        fun packIntAsTextUnit(value: Int): Long {
            return packFloatBits(4294967296L, value.toFloat())
        }

        @JvmStatic
        fun getTextAfter(xt: ItemSelection, length: Int): AnnotatedText = xt.getTextAfterSelection(length)

        @JvmStatic
        fun getTextBefore(xt: ItemSelection, length: Int): AnnotatedText = xt.getTextBeforeSelection(length)

        @JvmStatic
        fun setHashCode(set: Set<*>): Int {
            var hashCode = 0
            for (element in set) {
                // Int addition wraps on overflow, which the Set hash definition allows.
                hashCode += element?.hashCode() ?: 0
            }
            return hashCode
        }

        @JvmStatic
        fun updateIfInserting(composer: Composer, key: Int?, block: Function2<*, *, *>) {
            val impl = composer as ComposerImpl
            if (impl.inserting) {
                @Suppress("UNCHECKED_CAST")
                impl.apply(key, block as Any?.(Any?) -> Unit)
            }
        }

        @JvmStatic
        fun createSetUnion(set1: BaseSet, set2: BaseSet): UnionSetView = Sets.union(set1, set2)

        @JvmStatic
        fun dispatchInvalidate(node: SemanticsHolder) = node.invalidateSemantics()

        @JvmStatic
        fun isSimklProgress(watchProgress: WatchProgress): Boolean {
            if (watchProgress.source != "simkl_playback") {
                if (!watchProgress.trackingProviderId.equals("simkl", ignoreCase = true)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun applyAlpha(l: Long, f: Float): Long {
            return if (!f.isNaN() && f < 1.0f) ColorValues.withAlpha(l, ColorValues.alpha(l) * f) else l
        }

        @JvmStatic
        fun packFloatBits(high: Long, bits: Float): Long {
            return high or (bits.toRawBits().toLong() and 0xffffffffL)
        }

        /** The whole document as one element; an empty document is a JSON null: Gson's Streams.parse. */
        @JvmStatic
        fun parseJsonElement(realLoader: JsonReader2): JsonElement = Streams.parse(realLoader)

        // Least-squares polynomial fit (degree up to 2) through Gram-Schmidt orthogonalisation
        @JvmStatic
        fun fitPolynomial(
            parameterByIndex: FloatArray,
            parameterMin: FloatArray,
            paramLen: Int,
            destination: FloatArray
        ) {
            // An empty point set is passed to ArgumentErrors.raise before any array is built.
            if (paramLen == 0) {
                ArgumentErrors.raise("At least one point must be provided")
            }
            // The degree is capped at paramLen - 1, so one point gives a constant and two points
            // give a line.
            var degree = 2
            if (2 >= paramLen) {
                degree = paramLen - 1
            }
            // Row j of vTv holds x^j for each point, built by repeated multiplication, so row 0 is
            // all ones.
            val vTv = Array(1 + degree) { FloatArray(paramLen) }
            for (i in 0 until paramLen) {
                vTv[0][i] = 1.0f
                for (j in 1..degree) {
                    vTv[j][i] = vTv[j - 1][i] * parameterByIndex[i]
                }
            }
            // K will hold orthonormal copies of the vTv rows, and kMinor the upper-triangular
            // factor with kMinor[i][m] = K[i]·vTv[m].
            val K = Array(1 + degree) { FloatArray(paramLen) }
            val kMinor = Array(1 + degree) { FloatArray(1 + degree) }
            for (i in 0..degree) {
                val kTrans = K[i]
                vTv[i].copyInto(kTrans, 0, 0, paramLen)
                for (j in 0 until i) {
                    val kOther = K[j]
                    // Classic Gram-Schmidt: each earlier direction is projected out of the current
                    // row; K[j] is already unit length, so dividing by its squared length is not
                    // needed.
                    val dot = dotProduct(kTrans, kOther)
                    for (m in 0 until paramLen)
                        kTrans[m] -= kOther[m] * dot
                }
                var magnitude = sqrt(dotProduct(kTrans, kTrans).toDouble()).toFloat()
                // Clamping the length to 1e-6 avoids dividing by zero when points repeat the same
                // x value and a row collapses; the coefficients are then unreliable but finite.
                if (magnitude < 1e-06f) {
                    magnitude = 1e-06f
                }
                val invMag = 1.0f / magnitude
                for (m in 0 until paramLen)
                    kTrans[m] *= invMag
                val kMinorI = kMinor[i]
                for (m in 0..degree) {
                    // Entries below the diagonal are set to 0, so kMinor is upper triangular and
                    // can be solved by back substitution below.
                    kMinorI[m] = if (m < i) 0.0f else dotProduct(kTrans, vTv[m])
                }
            }
            // Back substitution solves kMinor * c = K * y from the highest coefficient down,
            // writing destination[0..degree]; higher entries of destination are left as they were.
            for (i in degree downTo 0) {
                // Only the first paramLen y values are used, because dotProduct iterates over the
                // length of K[i].
                var kTransY = dotProduct(K[i], parameterMin)
                val kMinorI = kMinor[i]
                for (j in degree downTo i + 1) {
                    kTransY -= kMinorI[j] * destination[j]
                }
                // For points (0,1) and (1,3) this gives destination[1] = 2, then destination[0] =
                // 1, so the fit is 1 + 2x.
                destination[i] = kTransY / kMinorI[i]
            }
        }

        @JvmStatic
        suspend fun readAllSuspending(session: PlayerSession): Buffer {
            return session.use {
                val buffer = Buffer()
                session.source.readAll(buffer)
                buffer
            }
        }

        @JvmStatic
        fun sideEffect(composer: Composer, effect: Function1<*, *>) {
            val block = ApplyCallback(1, effect)
            (composer as ComposerImpl).apply(Unit, block)
        }

        @JvmStatic
        fun removeAllMatching(thisCollection: Collection<Any?>, elements: MutableSet<Any?>): Boolean {
            var adjustedCollection: Collection<Any?> = thisCollection
            // For a Multiset only the distinct elements matter, so its element set is used and
            // duplicates are not visited repeatedly.
            if (adjustedCollection is Multiset<*>) {
                @Suppress("UNCHECKED_CAST")
                adjustedCollection = adjustedCollection.elementSet() as Collection<Any?>
            }
            var changed = false
            // When the collection is a Set larger than elements, it is cheaper to walk the smaller
            // set and probe the larger one; removal goes through the iterator so iteration stays
            // valid.
            if (adjustedCollection is Set<*> && adjustedCollection.size > elements.size) {
                val iterator = elements.iterator()
                while (iterator.hasNext()) {
                    if (adjustedCollection.contains(iterator.next())) {
                        iterator.remove()
                        changed = true
                    }
                }
                return changed
            }
            // Otherwise every collection element is removed from elements; the or keeps changed
            // true once any removal succeeded.
            for (element in adjustedCollection) {
                changed = changed or elements.remove(element)
            }
            return changed
        }

        @JvmStatic
        fun setCompositionContext(view: View, compositionContext: NavigationController?) {
            view.setTag(VIEW_TAG_ID, compositionContext)
        }

        @JvmStatic
        fun updateIfChanged(composer: Composer, key: Any?, block: Function2<*, *, *>) {
            val impl = composer as ComposerImpl
            if (!impl.inserting && impl.rememberedValue() == key) {
                return
            }
            impl.updateRememberedValue(key)
            @Suppress("UNCHECKED_CAST")
            impl.apply(key, block as Any?.(Any?) -> Unit)
        }

        @JvmStatic
        fun getWriteMode(json: JsonCodec, desc: SerialDescriptor): WriteMode {
            val kind = desc.kind
            if (kind is PolymorphicKind) {
                return WriteMode.POLY_OBJ
            }
            if (kind == StructureKinds.LIST) {
                return WriteMode.LIST
            }
            if (kind == StructureKinds.MAP) {
                // Element 0 of a map descriptor is its key; unwrapping lets an inline class around
                // a string key still count as primitive.
                val keyChildDesc = unwrapInlineDescriptor(desc.getElementDescriptor(0), json.serializersModule)
                val keyChildKind = keyChildDesc.kind
                // Primitive and enum keys keep MAP mode. Any other key type falls back to LIST
                // mode when allowStructuredMapKeys is on, and otherwise throws the invalid-key
                // error.
                if (keyChildKind !is PrimitiveKind && keyChildKind != EnumKind.INSTANCE) {
                    if (!json.configuration.allowStructuredMapKeys) {
                        throw JsonErrors.invalidKeyKind(keyChildDesc)
                    }
                    return WriteMode.LIST
                }
                return WriteMode.MAP
            }
            return WriteMode.OBJ
        }

        @JvmStatic
        fun throwIllegalArgument(message: String): Nothing {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun throwIndexOutOfBounds(message: String): Nothing {
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun throwNoSuchElement(message: String): Nothing {
            throw NoSuchElementException(message)
        }

        @JvmStatic
        fun toEpisodeKey(watchProgress: WatchProgress?): EpisodeRef? {
            if (watchProgress != null) {
                val episode = watchProgress.episode
                if (episode != null) {
                    return EpisodeRef(episode, watchProgress.season)
                }
            }
            return null
        }

        @JvmStatic
        fun asyncImageFromContext(
            data: Any?,
            contentDescription: String?,
            modifier: Modifier2?,
            alignment: HorizontalAlignment?,
            contentScale: ContentScale?,
            alpha: Float,
            composer: Composer,
            changed: Int,
            mask: Int
        ) {
            // Set mask bits mean the caller left that argument to its default: 0x20 selects the
            // default alignment and 0x80 an alpha of 1.
            val customAlignment = if ((mask and 0x20) != 0) Alignments.DEFAULT else alignment
            val currentAlpha = if ((mask and 0x80) != 0) 1.0f else alpha
            // Bit 0x200 selects filter quality 1; otherwise 3 is passed.
            val filterQuality = if ((mask and 0x200) != 0) 1 else 3
            val activeImageLoader = ImageLoaderHolder.getImageLoader(
                (composer as ComposerImpl).consume(LocalContext) as Context
            )
            // Compose packs three change bits per parameter after bit 0. The first two slots
            // (0x7e) stay in place and the rest move up three bits, leaving bits 7-9 empty for the
            // inserted image loader; bits 28-30 spill into the second flag word as bits 1-3.
            val shifted = changed shl 3
            CoilImageSupport.asyncImage(
                data,
                contentDescription,
                activeImageLoader,
                modifier,
                customAlignment,
                contentScale,
                currentAlpha,
                filterQuality,
                composer,
                (changed and 0x7e) or (shifted and 0x1c00) or (shifted and 0xe000) or (shifted and 0x70000) or
                        (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000) or
                        (shifted and 0x70000000),
                (changed shr 27) and 0xe,
                0
            )
        }

        @JvmStatic
        fun asyncImageWithPlaceholders(
            data: Any?,
            contentDescription: String?,
            modifier: Modifier2?,
            placeholder: Painter?,
            error: Painter?,
            fallback: Painter?,
            onLoading: Function1<*, *>?,
            onSuccess: Function1<*, *>?,
            alignment: HorizontalAlignment?,
            contentScale: ContentScale?,
            alpha: Float,
            composer: Composer,
            changed: Int,
            changed1: Int,
            mask: Int
        ) {
            // Each set mask bit replaces the argument with its default: null painters and
            // callbacks, the default alignment, or alpha 1.
            val resolvedPlaceholder = if ((mask and 8) != 0) null else placeholder
            val resolvedError = if ((mask and 0x10) != 0) null else error
            // The fallback painter defaults to the error painter
            val resolvedFallback = if ((mask and 0x20) != 0) resolvedError else fallback
            val listener = if ((mask and 0x80) != 0) null else onLoading
            val internalOnState = if ((mask and 0x100) != 0) null else onSuccess
            val resolvedAlignment = if ((mask and 0x200) != 0) Alignments.DEFAULT else alignment
            val resolvedAlpha = if ((mask and 0x800) != 0) 1.0f else alpha
            val impl = composer as ComposerImpl
            val imageLoader = ImageLoaderHolder.getImageLoader(impl.consume(LocalContext) as Context)
            // Same slot remapping as asyncImageFromContext; changed1 supplies three more slots,
            // which land in bits 4-6 of extraFlags.
            val shifted = changed shl 3
            val flags = (changed and 0x7e) or (shifted and 0x1c00) or (shifted and 0xe000) or (shifted and 0x70000) or
                    (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000) or
                    (shifted and 0x70000000)
            val extraFlags = ((changed shr 27) and 0xe) or ((changed1 shl 3) and 0x70)
            val flagsShifted = flags shr 3
            val model = AsyncImageModel(
                data,
                impl.consume(ModelEqualityLocals.LOCAL_DELEGATE) as ModelEqualityDelegate,
                imageLoader
            )
            // With no painter at all the library's stock transform AsyncImagePainter.A is used;
            // otherwise the three painters are wrapped together.
            val transform: Function1<*, *> =
                if (resolvedPlaceholder == null && resolvedError == null && resolvedFallback == null) {
                    AsyncImagePainter.A
                } else {
                    PainterTransform(resolvedPlaceholder, resolvedFallback, resolvedError, 12)
                }
            // No callback object is built when both callbacks are null.
            val stateCallbacks =
                if (listener == null && internalOnState == null) null else StateCallbacks(listener, internalOnState, 3)
            val extraShifted = extraFlags shl 15
            // The final flags move the remapped slots down to match this callee's parameter order;
            // the two constants 1 and true fill arguments this wrapper does not expose.
            CoilImageSupport.asyncImageContent(
                model,
                contentDescription,
                modifier,
                transform,
                stateCallbacks,
                resolvedAlignment,
                contentScale,
                resolvedAlpha,
                null,
                1,
                true,
                composer,
                (flags and 0x70) or (flagsShifted and 0x380) or (extraShifted and 0x70000) or (extraShifted and 0x380000),
                0
            )
        }

        @JvmStatic
        fun skipIntroOverlay(
            segment: SkipSegment?,
            controlsVisible: Boolean,
            forceVisible: Boolean,
            compactLayout: Boolean,
            requestFocus: Boolean,
            focusSkip: Boolean,
            onSkip: Function0<*>,
            onDismiss: Function0<*>,
            onAction: Function0<*>?,
            onVisibilityChanged: Function1<*, *>?,
            onSecondaryAction: Function0<*>?,
            skipFocusTarget: FocusTarget?,
            upFocusTarget: FocusTarget?,
            downFocusTarget: FocusTarget?,
            sideFocusTarget: FocusTarget?,
            modifier: Modifier2,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            // The restart group lets the body re-run alone; its key must match the one used on
            // earlier passes.
            impl.startRestartGroup(942450808)
            // Each parameter contributes 4 when the composer sees it changed and 2 when unchanged,
            // at three bits per slot, merged with the caller's changed bits.
            val baseDirty = changed or (if (impl.changed(segment)) 4 else 2) or
                    (if (impl.changed(controlsVisible)) 32 else 16) or
                    (if (impl.changed(forceVisible)) 256 else 128) or
                    (if (impl.changed(compactLayout)) 2048 else 1024) or
                    (if (impl.changed(requestFocus)) 16384 else 8192)
            val dirty = baseDirty or (if (impl.changed(focusSkip)) 131072 else 65536) or
                    (if (impl.changedInstance(onSkip)) 1048576 else 524288) or
                    (if (impl.changedInstance(onAction)) 67108864 else 33554432)
            val dirtyExtra = 0x30 or (if (!impl.changedInstance(onSecondaryAction)) 2 else 4) or
                    (if (impl.changed(upFocusTarget)) 256 else 128) or
                    (if (impl.changed(downFocusTarget)) 2048 else 1024) or
                    (if (impl.changed(sideFocusTarget)) 16384 else 8192) or
                    (if (impl.changed(modifier)) 131072 else 65536)
            // The masks keep bit 0 and the "unchanged" bit of each checked slot, and each compared
            // value is its mask minus 1, so the second argument is false only when every checked
            // slot reads unchanged and bit 0 is clear.
            if (impl.shouldExecute(dirty and 1, (0x12092493 and dirty) != 302589074 || (dirtyExtra and 0x12493) != 74898)) {
                val empty = ComposerDefaults.EMPTY
                // Remembered slots are read in a fixed sequence, so every later rememberedValue
                // call depends on this order; adding, removing or making one of them conditional
                // shifts all following slots.
                var typeValue = impl.rememberedValue()
                if (typeValue === empty) {
                    typeValue = StateSupport.mutableStateOf(segment?.type)
                    impl.updateRememberedValue(typeValue)
                }
                val segmentType = typeValue as MutableValue<Any?>
                // The type is only overwritten while a segment exists, so segmentType keeps the
                // last type after segment becomes null, for example while the exit animation still
                // draws the content.
                if (segment != null) {
                    segmentType.value = segment.type
                }
                val hasSegment = segment != null
                // The overlay should show when a segment exists and either the controls are hidden
                // or forceVisible is set.
                val shouldShow = hasSegment && (!controlsVisible || forceVisible)
                var hiddenValue = impl.rememberedValue()
                if (hiddenValue === empty) {
                    hiddenValue = StateSupport.mutableStateOf(false)
                    impl.updateRememberedValue(hiddenValue)
                }
                val hiddenState = hiddenValue as MutableValue<Any?>
                var animatingValue = impl.rememberedValue()
                if (animatingValue === empty) {
                    animatingValue = StateSupport.mutableStateOf(false)
                    impl.updateRememberedValue(animatingValue)
                }
                val animatingState = animatingValue as MutableValue<Any?>
                val storedFocus = impl.rememberedValue()
                // A skipFocusTarget from the caller overrides the remembered focus target, so the
                // caller's target receives the focus requests.
                var focus = (if (storedFocus === empty) RememberSupport.rememberFocusTarget(impl) else storedFocus) as FocusTarget
                if (skipFocusTarget != null) {
                    focus = skipFocusTarget
                }
                var pressedValue = impl.rememberedValue()
                if (pressedValue === empty) {
                    pressedValue = StateSupport.mutableStateOf(false)
                    impl.updateRememberedValue(pressedValue)
                }
                val pressedState = pressedValue as MutableValue<Any?>
                var alphaValue = impl.rememberedValue()
                if (alphaValue === empty) {
                    // The alpha animatable starts fully opaque and is shared by the effects and
                    // the overlay content below.
                    alphaValue = CoilImageSupport.animatable(1.0f)
                    impl.updateRememberedValue(alphaValue)
                }
                val alpha = alphaValue as AnimatedFloat
                val type = segment?.type
                val segmentKey = if (type != null) SegmentKeys.of(type) else null
                val alphaChanged = impl.changedInstance(alpha)
                var keyEffect = impl.rememberedValue()
                // The effect object is rebuilt only when alpha changes identity or the slot is
                // empty; it is launched keyed on the segment type, so a new segment type restarts
                // it.
                if (alphaChanged || keyEffect === empty) {
                    keyEffect = AnimatedStateEffect(alpha, hiddenState, animatingState, null, 21)
                    impl.updateRememberedValue(keyEffect)
                }
                Effects.launchedEffect(impl, segmentKey, keyEffect as Function2<*, *, *>)
                // (dirty and 0x70) == 32 means the controlsVisible slot read "changed", so the
                // effect captured with the old value is rebuilt.
                val visibleChanged = ((dirty and 0x70) == 32) or impl.changedInstance(alpha)
                var visibilityEffect = impl.rememberedValue()
                if (visibleChanged || visibilityEffect === empty) {
                    visibilityEffect = SkipVisibilityEffect(controlsVisible, alpha, animatingState, hiddenState, null)
                    impl.updateRememberedValue(visibilityEffect)
                }
                Effects.launchedEffect(impl, controlsVisible, visibilityEffect as Function2<*, *, *>)
                val hidden = readBooleanState(hiddenState)
                val forceBits = dirty and 0x380
                // The focus effect is keyed on shouldShow, the current hidden flag and
                // forceVisible, so changes to any of them relaunch it.
                val focusChanged = impl.changed(shouldShow) or (forceBits == 256) or impl.changedInstance(alpha)
                var focusEffect = impl.rememberedValue()
                if (focusChanged || focusEffect === empty) {
                    focusEffect = SkipFocusEffect(shouldShow, forceVisible, alpha, hiddenState, null)
                    impl.updateRememberedValue(focusEffect)
                }
                Effects.launchedEffectWithKeys(shouldShow, hidden, forceVisible, focusEffect as Function2<*, *, *>, impl)
                var flagEffect = impl.rememberedValue()
                // forceBits == 256 means the forceVisible slot read "changed"; the flag effect
                // then captures the new value.
                if (forceBits == 256 || flagEffect === empty) {
                    flagEffect = FocusFlagEffect(forceVisible, hiddenState, null, 1)
                    impl.updateRememberedValue(flagEffect)
                }
                Effects.launchedEffect(impl, forceVisible, flagEffect as Function2<*, *, *>)
                val hiddenNow = hiddenState.value as Boolean
                // forceVisible overrides both the controls check and the hidden flag. With a
                // segment, controls shown and forceVisible false, the overlay stays hidden; with
                // forceVisible true it shows even if hiddenState is true.
                val visible = hasSegment && (!controlsVisible || forceVisible) && (!hiddenNow || forceVisible)
                val visibleKeyChanged = impl.changed(visible)
                var callbackEffect = impl.rememberedValue()
                if (visibleKeyChanged || callbackEffect === empty) {
                    callbackEffect = VisibilityChangedEffect(onVisibilityChanged, visible, null, 2)
                    impl.updateRememberedValue(callbackEffect)
                }
                Effects.launchedEffect(impl, visible, callbackEffect as Function2<*, *, *>)
                // The request effect restarts whenever any of these four values changes; its own
                // object is rebuilt when any of them or the focus target changes.
                val keys = arrayOf<Any?>(visible, forceVisible, requestFocus, focusSkip)
                val requestChanged = impl.changed(visible) or (forceBits == 256) or ((dirty and 0xe000) == 16384) or
                        ((dirty and 0x70000) == 131072) or impl.changed(focus)
                var requestEffect = impl.rememberedValue()
                if (requestChanged || requestEffect === empty) {
                    requestEffect = SkipFocusRequestEffect(visible, forceVisible, requestFocus, focusSkip, focus, null)
                    impl.updateRememberedValue(requestEffect)
                }
                Effects.launchedEffectWithKeyArray(keys, requestEffect as Function2<*, *, *>, impl)
                // Entry fades and scales up from 0.8 over 300 ms; exit fades and scales back to
                // 0.8 around the center over 200 ms.
                val enter = Transitions.fadeIn(AnimationSpecs.tween(300, 0, null, 6), 2)
                    .plus(Transitions.scaleIn(AnimationSpecs.tween(300, 0, null, 6), 0.8f))
                val exit = Transitions.fadeOut(AnimationSpecs.tween(200, 0, null, 6), 2)
                val scaleSpec = AnimationSpecs.tween(200, 0, null, 6)
                val origin = TransformOrigins.CENTER
                VisibilityAnimations.animatedVisibility(
                    visible,
                    modifier,
                    enter,
                    exit.plus(Transitions.scaleOut(scaleSpec, 0.8f, origin)),
                    null,
                    ComposableLambdas.rememberLambda(
                        374842192,
                        SkipOverlayContent(
                            focus, focusSkip, upFocusTarget, downFocusTarget, sideFocusTarget, onAction,
                            onSecondaryAction, onSkip, pressedState, forceVisible, controlsVisible, compactLayout,
                            segmentType, hiddenState, alpha
                        ),
                        impl
                    ),
                    impl,
                    ((dirtyExtra shr 12) and 0x70) or 0x30d80,
                    16
                )
            } else {
                // When nothing relevant changed, the whole group is skipped and the previous
                // output kept.
                impl.skipToGroupEnd()
            }
            // The restart block captures the original arguments and changed so a later
            // recomposition can call this function again on its own.
            impl.endRestartGroup()?.updateBlock = SkipOverlayRestart(
                segment, controlsVisible, forceVisible, compactLayout, requestFocus, focusSkip, onSkip, onDismiss,
                onAction, onVisibilityChanged, onSecondaryAction, skipFocusTarget, upFocusTarget, downFocusTarget,
                sideFocusTarget, modifier, changed
            )
        }

        @JvmStatic
        fun readBooleanState(state: MutableValue<Any?>): Boolean {
            return state.value as Boolean
        }

        @JvmStatic
        fun statusChip(
            name: String,
            isFocused: Boolean,
            status: StatusKind,
            showName: Boolean,
            onClick: Function0<*>,
            modifier: Modifier2,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(737764215)
            var dirty = (if (impl.changed(name)) 4 else 2) or changed or (if (impl.changed(isFocused)) 32 else 16)
            // When the caller's bits for the status slot are zero it gave no change information,
            // so status is compared here by ordinal; otherwise the caller's bits are kept.
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changed(status.ordinal)) 256 else 128)
            }
            val dirty2 = (if ((changed and 0xc00) == 0) dirty or (if (impl.changed(showName)) 2048 else 1024) else dirty) or
                    (if (impl.changedInstance(onClick)) 16384 else 8192) or 0x30000 or
                    (if (impl.changed(modifier)) 1048576 else 524288)
            // Skips the body when bit 0 is clear and every checked slot reads unchanged, as in
            // skipIntroOverlay.
            if (impl.shouldExecute(dirty2 and 1, (0x92493 and dirty2) != 599186)) {
                val empty = ComposerDefaults.EMPTY
                var focusValue = impl.rememberedValue()
                if (focusValue === empty) {
                    focusValue = StateSupport.mutableStateOf(false)
                    impl.updateRememberedValue(focusValue)
                }
                val focusState = focusValue as MutableValue<Any?>
                // LOADING and ERROR are the only status values checked; every other value is
                // treated as a normal chip.
                val isError = status == StatusKind.ERROR
                val isLoading = status == StatusKind.LOADING
                var offsetValue = impl.rememberedValue()
                if (offsetValue === empty) {
                    offsetValue = CoilImageSupport.animatable(0.0f)
                    impl.updateRememberedValue(offsetValue)
                }
                val offset = offsetValue as AnimatedFloat
                var scaleValue = impl.rememberedValue()
                if (scaleValue === empty) {
                    scaleValue = CoilImageSupport.animatable(1.0f)
                    impl.updateRememberedValue(scaleValue)
                }
                val scale = scaleValue as AnimatedFloat
                // The pulse effect is keyed on isError, so switching into or out of ERROR
                // relaunches it with the current offset and scale animatables.
                val errorChanged = impl.changedInstance(offset) or impl.changedInstance(scale) or impl.changed(isError)
                var pulseEffect = impl.rememberedValue()
                if (errorChanged || pulseEffect === empty) {
                    pulseEffect = ErrorPulseEffect(offset, scale, isError, null, 0)
                    impl.updateRememberedValue(pulseEffect)
                }
                Effects.launchedEffect(impl, isError, pulseEffect as Function2<*, *, *>)
                val contentColor: Long
                // Content color order: error color for ERROR, secondary text color when neither
                // the stored focus flag nor isFocused is set, and primary text color otherwise.
                if (isError) {
                    impl.startReplaceGroup(321857084)
                    contentColor = (impl.consume(ThemeLocals.COLORS) as AppColors).error.value.toLong()
                    impl.end(false)
                } else if (!(focusState.value as Boolean) && !isFocused) {
                    impl.startReplaceGroup(321860452)
                    contentColor = (impl.consume(ThemeLocals.COLORS) as AppColors).textSecondary.value.toLong()
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(321858978)
                    contentColor = (impl.consume(ThemeLocals.COLORS) as AppColors).textPrimary.value.toLong()
                    impl.end(false)
                }
                val layerChanged = impl.changedInstance(scale) or impl.changedInstance(offset)
                var layerBlock = impl.rememberedValue()
                if (layerChanged || layerBlock === empty) {
                    layerBlock = ChipLayerBlock(scale, offset, 10)
                    impl.updateRememberedValue(layerBlock)
                }
                // The layer block reads the scale and offset animatables, so the pulse animation
                // moves the chip without recomposing it.
                val layered = Modifiers.graphicsLayer(modifier, layerBlock as Function1<*, *>)
                val showNameBits = dirty2 and 0x1c00
                val focusHandlerChanged = ((dirty2 and 0x70) == 32) or (showNameBits == 2048)
                var focusHandler = impl.rememberedValue()
                if (focusHandlerChanged || focusHandler === empty) {
                    // The focus handler is rebuilt when isFocused or showName reports a change and
                    // writes into focusState, which drives the content color above.
                    focusHandler = ChipFocusHandler(isFocused, showName, focusState)
                    impl.updateRememberedValue(focusHandler)
                }
                val focusable = Modifiers.onFocusChanged(layered, focusHandler as Function1<*, *>)
                val containerColor: Long
                // Normal chips use theme surfaces; error chips tint the error color at alpha 0.05,
                // 0.08, 0.07 or 0.09 for the resting, focused, pressed and selected states.
                if (!isError) {
                    impl.startReplaceGroup(321881477)
                    containerColor = (impl.consume(ThemeLocals.COLORS) as AppColors).surface.value.toLong()
                } else {
                    impl.startReplaceGroup(321882890)
                    containerColor = ColorValues.withAlpha((impl.consume(ThemeLocals.COLORS) as AppColors).error, 0.05f)
                }
                impl.end(false)
                val focusedContainerColor: Long
                if (!isError) {
                    impl.startReplaceGroup(321886144)
                    focusedContainerColor = (impl.consume(ThemeLocals.COLORS) as AppColors).surfaceFocused.value.toLong()
                } else {
                    impl.startReplaceGroup(321887402)
                    focusedContainerColor = ColorValues.withAlpha((impl.consume(ThemeLocals.COLORS) as AppColors).error, 0.08f)
                }
                impl.end(false)
                val pressedContainerColor: Long
                if (!isError) {
                    impl.startReplaceGroup(321890688)
                    pressedContainerColor = (impl.consume(ThemeLocals.COLORS) as AppColors).surfaceFocused.value.toLong()
                } else {
                    impl.startReplaceGroup(321891946)
                    pressedContainerColor = ColorValues.withAlpha((impl.consume(ThemeLocals.COLORS) as AppColors).error, 0.07f)
                }
                impl.end(false)
                val selectedContainerColor: Long
                if (!isError) {
                    impl.startReplaceGroup(321895456)
                    selectedContainerColor = (impl.consume(ThemeLocals.COLORS) as AppColors).surfaceFocused.value.toLong()
                } else {
                    impl.startReplaceGroup(321896714)
                    selectedContainerColor = ColorValues.withAlpha((impl.consume(ThemeLocals.COLORS) as AppColors).error, 0.09f)
                }
                impl.end(false)
                val componentColors = ChipDefaults.colors(
                    containerColor, contentColor, focusedContainerColor, contentColor,
                    pressedContainerColor, contentColor, selectedContainerColor, contentColor,
                    impl, 13104
                )
                val widths = BorderWidths.DEFAULT
                val unfocusedWidth = widths.unfocused
                val focusedWidth = widths.focused
                val borderColor: Long
                if (isError) {
                    impl.startReplaceGroup(321909193)
                    // The resting border uses the unfocused width; error chips use the error color
                    // at 0.7 alpha.
                    borderColor = ColorValues.withAlpha(Checks.colors(impl).error, 0.7f)
                } else {
                    impl.startReplaceGroup(321910525)
                    borderColor = Checks.colors(impl).border
                }
                impl.end(false)
                val stroke = CoilImageSupport.border(borderColor, unfocusedWidth)
                // All four borders and the chip shape share the same 20 corner radius.
                val cornerRadius = 20f
                val unfocusedBorder = Border(stroke, Shapes.rounded(cornerRadius))
                // Focused borders use the error color at 0.8 alpha for errors and the theme focus
                // brush otherwise, at the focused width.
                val focusedStroke = if (isError) {
                    impl.startReplaceGroup(1389442035)
                    val borderVal = CoilImageSupport.border(ColorValues.withAlpha(Checks.colors(impl).error, 0.8f), focusedWidth)
                    impl.end(false)
                    borderVal
                } else {
                    impl.startReplaceGroup(1389566128)
                    val borderVal = BrushBorders.border(Checks.focusBrush(impl), focusedWidth)
                    impl.end(false)
                    borderVal
                }
                val focusedBorder = Border(focusedStroke, Shapes.rounded(cornerRadius))
                val pressedWidth = widths.unfocused
                val selectedColor: Long
                if (isError) {
                    impl.startReplaceGroup(321928874)
                    selectedColor = ColorValues.withAlpha(Checks.colors(impl).error, 0.75f)
                } else {
                    impl.startReplaceGroup(321930238)
                    selectedColor = Checks.colors(impl).focusBorder
                }
                impl.end(false)
                val selectedStroke = CoilImageSupport.border(selectedColor, pressedWidth)
                val selectedBorder = Border(selectedStroke, Shapes.rounded(cornerRadius))
                val focusedSelectedStroke = if (isError) {
                    impl.startReplaceGroup(1390062035)
                    val borderVal = CoilImageSupport.border(ColorValues.withAlpha(Checks.colors(impl).error, 0.8f), focusedWidth)
                    impl.end(false)
                    borderVal
                } else {
                    impl.startReplaceGroup(1390186128)
                    val borderVal = BrushBorders.border(Checks.focusBrush(impl), focusedWidth)
                    impl.end(false)
                    borderVal
                }
                val borders = ChipDefaults.borders(
                    unfocusedBorder,
                    focusedBorder,
                    selectedBorder,
                    Border(focusedSelectedStroke, Shapes.rounded(cornerRadius)),
                    impl,
                    980
                )
                val shape = ChipDefaults.shape(Shapes.rounded(cornerRadius), 1022)
                // The click handler is rebuilt when showName or onClick reports a change.
                val clickChanged = (showNameBits == 2048) or ((dirty2 and 0xe000) == 16384)
                var clickHandler = impl.rememberedValue()
                if (clickChanged || clickHandler === empty) {
                    clickHandler = ChipClickHandler(showName, onClick, 2)
                    impl.updateRememberedValue(clickHandler)
                }
                // The isFocused argument is passed as the chip's first parameter, and its change
                // bits are shifted down into the first callee slot.
                Chips.chip(
                    isFocused,
                    clickHandler as Function0<*>,
                    focusable,
                    shape,
                    componentColors,
                    borders,
                    ComposableLambdas.rememberLambda(-708354356, ChipContent(contentColor, name, isLoading), impl),
                    impl,
                    (dirty2 shr 3) and 0xe
                )
            } else {
                impl.skipToGroupEnd()
            }
            // Restart block with the original arguments, as in skipIntroOverlay.
            impl.endRestartGroup()?.updateBlock = StatusChipRestart(name, isFocused, status, showName, onClick, modifier, changed)
        }

        @JvmStatic
        fun switchItem(
            state: SwitchState,
            selected: Boolean,
            onFocus: Function0<*>?,
            modifier: Modifier2,
            onClick: Function0<*>?,
            enabled: Boolean,
            colors: SwitchColors,
            headline: ComposableContent,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-540314461)
            // When the caller's state bits are zero, bit 8 chooses between comparing by equality
            // and by instance; otherwise the caller's bits are used as given.
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) impl.changed(state) else impl.changedInstance(state)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(selected)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(onFocus)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changed(modifier)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (impl.changedInstance(onClick)) 16384 else 8192)
            }
            // The slots for enabled and colors get fixed values depending on whether the caller
            // reported the colors slot; these bits are not compared through the composer.
            var dirty2 = 0xc00000 or (if ((0x180000 and changed) == 0) 0xb0000 or dirty else 0x30000 or dirty)
            if ((changed and 0x6000000) == 0) {
                dirty2 = dirty2 or (if (impl.changedInstance(headline)) 67108864 else 33554432)
            }
            var isEnabled = enabled
            val resolvedColors: SwitchColors
            // The body is skipped only when bit 0 is clear and every checked slot reads unchanged.
            if (impl.shouldExecute(dirty2 and 1, (0x2492493 and dirty2) != 38347922)) {
                impl.startDefaults()
                val flags: Int
                // Bit 0 with valid defaults means colors were already resolved on an earlier pass,
                // so they are kept. Otherwise the caller's colors and enabled flag are used here.
                if ((changed and 1) != 0 && !impl.defaultsInvalid) {
                    impl.skipToGroupEnd()
                    // Clearing the colors slot bits here keeps later flag shifts from forwarding
                    // that slot.
                    flags = dirty2 and 0x380000.inv()
                    resolvedColors = colors
                } else {
                    resolvedColors = colors
                    flags = dirty2 and 0x380000.inv()
                    isEnabled = enabled
                }
                impl.endDefaults()
                // The focus callback is rebuilt when the onFocus slot reads changed.
                val focusChanged = (flags and 0x380) == 256
                val empty = ComposerDefaults.EMPTY
                var focusCallback = impl.rememberedValue()
                if (focusChanged || focusCallback === empty) {
                    focusCallback = FocusCallback(3, onFocus)
                    impl.updateRememberedValue(focusCallback)
                }
                val focusModifier = Modifiers.onFocusChanged(modifier, focusCallback as Function1<*, *>)
                // The semantics block is rebuilt when the selected slot reads changed.
                val selectedChanged = (flags and 0x70) == 32
                var semanticsBlock = impl.rememberedValue()
                if (selectedChanged || semanticsBlock === empty) {
                    semanticsBlock = SelectedSemantics(selected, 3)
                    impl.updateRememberedValue(semanticsBlock)
                }
                val itemModifier = SemanticsModifiers.semantics(focusModifier, false, semanticsBlock as Function1<*, *>)
                val isChecked = state.checked
                val contentFlags = flags shr 18
                val modifierFlags = flags shr 9
                // Content and selected colors follow state.checked; the focused color follows the
                // enabled flag, not the checked one.
                val contentColor = if (isChecked) resolvedColors.checkedContentColor else resolvedColors.uncheckedContentColor
                val focusedColor = if (isEnabled) resolvedColors.enabledFocusedColor else resolvedColors.disabledFocusedColor
                val selectedContentColor = resolvedColors.selectedContentColor
                val pressedColor = resolvedColors.pressedColor
                val selectedColor = if (isChecked) resolvedColors.checkedSelectedColor else resolvedColors.uncheckedSelectedColor
                val unspecified = ColorValues.UNSPECIFIED
                val itemColors = ItemDefaults.colors(
                    unspecified, contentColor, unspecified, selectedContentColor, unspecified, unspecified,
                    focusedColor, unspecified, selectedColor, unspecified, pressedColor, unspecified,
                    impl, 102261126, 8224
                )
                val shape = ItemDefaults.shape(1022, impl)
                val headlineContent = ComposableLambdas.rememberLambda(-3317309, ItemContent(headline, 1), impl)
                // Only the colors that vary are passed to ItemDefaults.colors; the other positions
                // get the unspecified color.
                ListItems.listItem(
                    selected, onClick, itemModifier, isEnabled, 0.0f, shape, itemColors, ItemScales.DEFAULT,
                    null, null, headlineContent, impl,
                    ((flags shr 3) and 0xe) or 0x6000000 or (modifierFlags and 0x70) or ((flags shr 6) and 0x1c00),
                    (contentFlags and 0x70) or 0x180,
                    1584
                )
            } else {
                impl.skipToGroupEnd()
                resolvedColors = colors
            }
            // isEnabled and resolvedColors are what the restart block re-uses, so they must be set
            // on both the execute and the skip path.
            impl.endRestartGroup()?.updateBlock = SwitchItemRestart(
                state, selected, onFocus, modifier, onClick, isEnabled, resolvedColors, headline, changed
            )
        }

        @JvmStatic
        fun progressBar(
            visible: Boolean,
            color: Long,
            trackColor: Long,
            current: Int,
            total: Int,
            fraction: Float,
            modifier: Modifier2,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(1557079799)
            val dirty = changed or (if (impl.changed(visible)) 4 else 2) or (if (impl.changed(color)) 32 else 16) or
                    (if (impl.changed(trackColor)) 256 else 128) or (if (impl.changed(current)) 2048 else 1024) or
                    (if (impl.changed(total)) 16384 else 8192) or (if (impl.changed(fraction)) 131072 else 65536) or
                    (if (impl.changed(modifier)) 1048576 else 524288)
            if (impl.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                // The visible slot (dirty and 0xe) and the modifier slot, moved from bits 19-21
                // down to bits 4-6, are forwarded to animatedVisibility.
                VisibilityAnimations.animatedVisibility(
                    visible,
                    modifier,
                    Transitions.fadeIn(null, 3),
                    Transitions.fadeOut(null, 3),
                    null,
                    ComposableLambdas.rememberLambda(
                        -1539095265,
                        ProgressContent(current, total, fraction, color, trackColor),
                        impl
                    ),
                    impl,
                    (dirty and 0xe) or 0x30d80 or ((dirty shr 15) and 0x70),
                    16
                )
            } else {
                impl.skipToGroupEnd()
            }
            impl.endRestartGroup()?.updateBlock = ProgressBarRestart(
                visible, color, trackColor, current, total, fraction, modifier, changed
            )
        }

        @JvmStatic
        fun packTwoFloats(x: Float, y: Float): Long {
            val high = x.toRawBits().toLong()
            return (y.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun buildNextUpItems(
            displayedItems: List<LibraryItem>,
            liveProgress: List<WatchProgress>,
            nextUpSeeds: List<WatchProgress>,
            watchedItems: List<WatchedItem>,
            freshNextUpItems: List<NextUpItem>,
            olderResolvedNextUpItems: List<NextUpItem>,
            cachedNextUpItems: List<NextUpItem>,
            liveStream: Boolean,
            disabled: Boolean
        ): SimklCwDiagnostics {
            // aliasFor maps a content id to the alias string stored in each record in place of the
            // id.
            val aliasFor = ContentIdAlias(6)
            // When no input carries "simkl" data, the result holds the display count and an empty
            // record list without grouping anything.
            if (
                liveProgress.none { isSimklProgress(it) } &&
                nextUpSeeds.none { isSimklProgress(it) } &&
                watchedItems.none { it.trackingProviderId.equals("simkl", ignoreCase = true) }
            ) {
                return SimklCwDiagnostics(disabled, displayedItems.size, emptyList())
            }

            // Series ids are normalized before grouping, so ids that differ only in case or
            // surrounding spaces join the same group.
            val progressBySeries = liveProgress
                .filter { isSimklProgress(it) }
                .groupBy { normalizeId(it.contentId) }

            // associateBy keeps the last seed for a series when several share an id.
            val liveNextUpBySeries = nextUpSeeds
                .filter { isSimklProgress(it) }
                .associateBy { normalizeId(it.contentId) }

            val watchedBySeries = watchedItems
                .filter { it.trackingProviderId.equals("simkl", ignoreCase = true) }
                .groupBy { normalizeId(it.contentId) }

            // A card is examined only when its series appears in at least one of these three
            // sources.
            val snapshotSeriesIds = buildSet {
                addAll(progressBySeries.keys)
                addAll(liveNextUpBySeries.keys)
                addAll(watchedBySeries.keys)
            }
            // The three key sets are compared against a card's own key in the order fresh, older
            // resolved, cache.
            val freshKeys = freshNextUpItems.mapTo(LinkedHashSet()) { toTrackingKey(it.info) }
            val olderKeys = olderResolvedNextUpItems.mapTo(LinkedHashSet()) { toTrackingKey(it.info) }
            val cacheKeys = cachedNextUpItems.mapTo(LinkedHashSet()) { toTrackingKey(it.info) }

            val records = displayedItems.mapNotNull { item ->
                val contentId = when (item) {
                    is WatchProgressItem -> item.progress.contentId
                    is NextUpItem -> item.info.contentId
                }
                val seriesId = normalizeId(contentId)
                // Cards for series outside the snapshot are dropped from the records.
                if (seriesId !in snapshotSeriesIds) return@mapNotNull null

                // Rows with a missing season or episode, or with season 0, are excluded from every
                // history check below.
                val watchedRows = watchedBySeries[seriesId].orEmpty()
                    .filter { it.season != null && it.episode != null && it.season != 0 }
                // The furthest watched row is the highest season, then episode, then latest
                // watchedAt.
                val latestWatched = watchedRows.maxWithOrNull(
                    compareBy<WatchedItem>({ it.season }, { it.episode }, { it.watchedAt })
                )

                when (item) {
                    is NextUpItem -> {
                        val nextUp = item.info
                        val seriesAlias = aliasFor.invoke(contentId) as String
                        val cachedProgress = liveNextUpBySeries[seriesId]
                        val currentKey = toTrackingKey(nextUp)
                        // A key found in several sets takes the first match; a key in none of them
                        // is reported as PREVIOUS_STATE.
                        val seedStatus = when {
                            freshKeys.contains(currentKey) -> SeedStatus.FRESH
                            olderKeys.contains(currentKey) -> SeedStatus.OLDER_RESOLVED
                            cacheKeys.contains(currentKey) -> SeedStatus.CACHE
                            else -> SeedStatus.PREVIOUS_STATE
                        }
                        val nextUpSeasonEpisode = EpisodeRef(nextUp.episode, nextUp.season)
                        val seedSeasonEpisode = toEpisodeKey(cachedProgress)
                        val furthestEpisode = latestWatched?.episode
                        val furthestSeasonEpisode =
                            if (furthestEpisode != null) EpisodeRef(furthestEpisode, latestWatched.season) else null
                        // Null means there is no seed to check; false means the seed's season,
                        // episode and lastWatched time match no watched row exactly.
                        val containsCurrentNextUpWatched = if (cachedProgress != null) {
                            watchedRows.any {
                                it.season == cachedProgress.season &&
                                    it.episode == cachedProgress.episode &&
                                    it.watchedAt == cachedProgress.lastWatched
                            }
                        } else {
                            null
                        }
                        val containsWatchedNextUp = watchedRows.any {
                            it.season == nextUpSeasonEpisode.season &&
                                it.episode == nextUpSeasonEpisode.episode
                        }
                        // The first matching case wins. A next-up episode that is already in
                        // history is blamed on a cached or previous state first, and on the
                        // resolver otherwise; later cases check the seed against the history.
                        val reason = when {
                            containsWatchedNextUp &&
                                setOf(SeedStatus.CACHE, SeedStatus.PREVIOUS_STATE).contains(seedStatus) ->
                                NextUpStatus.WATCHED_EPISODE_FROM_CACHE
                            containsWatchedNextUp -> NextUpStatus.RESOLVER_RETURNED_WATCHED_EPISODE
                            cachedProgress == null -> NextUpStatus.CARD_WITHOUT_ACTIVE_SEED
                            watchedRows.isEmpty() -> NextUpStatus.NO_EXACT_HISTORY_FOR_CARD
                            containsCurrentNextUpWatched == false -> NextUpStatus.SEED_NOT_IN_EXACT_HISTORY
                            // This check runs only when liveStream is set and fires when the seed
                            // episode is not the furthest watched one.
                            liveStream && seedSeasonEpisode != furthestSeasonEpisode ->
                                NextUpStatus.SEED_BEHIND_FURTHEST
                            // A next-up episode at or before the seed episode (compareEpisodeKeys
                            // not above 0) is reported as not after the seed.
                            seedSeasonEpisode != null &&
                                compareEpisodeKeys(nextUpSeasonEpisode, seedSeasonEpisode) <= 0 ->
                                NextUpStatus.NEXT_NOT_AFTER_SEED
                            else -> NextUpStatus.CONSISTENT_NEXT_UP
                        }
                        SimklCwRecord(
                            seriesAlias,
                            NextUpKind.NEXT_UP,
                            seedStatus,
                            seedSeasonEpisode,
                            nextUpSeasonEpisode,
                            watchedRows.size,
                            furthestSeasonEpisode,
                            containsCurrentNextUpWatched,
                            containsWatchedNextUp,
                            reason
                        )
                    }
                    is WatchProgressItem -> {
                        val seriesAlias = aliasFor.invoke(contentId) as String
                        val seriesProgress = progressBySeries[seriesId].orEmpty()
                        val progress = item.progress
                        val progressSeasonEpisode = toEpisodeKey(progress)
                        // Among live progress rows for the same season and episode, the most
                        // recently watched one is preferred over the card's own progress.
                        val matchingProgress = seriesProgress
                            .filter {
                                it.season == progress.season &&
                                    it.episode == progress.episode
                            }
                            .maxByOrNull { it.lastWatched }
                        val effectiveProgress = matchingProgress ?: progress
                        // If the progress has no episode its key is null; watched rows always have
                        // a season and episode, so nothing matches.
                        val matchingWatched = watchedRows
                            .filter {
                                it.season == progressSeasonEpisode?.season &&
                                    it.episode == progressSeasonEpisode?.episode
                            }
                            .maxByOrNull { it.watchedAt }
                        // Playback at 80% or more counts as complete. Otherwise, no history row
                        // means open playback, and a history row not older than lastWatched means
                        // stale playback. A newer playback, for example lastWatched 120 against a
                        // watched row at 100, is a rewatch.
                        val reason = when {
                            effectiveProgress.progressPercentage >= 0.8f ->
                                NextUpStatus.COMPLETED_PLAYBACK_VISIBLE
                            matchingWatched == null -> NextUpStatus.OPEN_PLAYBACK
                            matchingWatched.watchedAt >= effectiveProgress.lastWatched ->
                                NextUpStatus.STALE_PLAYBACK_NOT_RECONCILED
                            else -> NextUpStatus.NEWER_PLAYBACK_REWATCH
                        }
                        // The seed status records whether a live progress row backed this card or
                        // only the card's own earlier progress was available.
                        val seedStatus = if (matchingProgress == null) SeedStatus.PREVIOUS_STATE else SeedStatus.LIVE_PLAYBACK
                        val furthestEpisode = latestWatched?.episode
                        val furthestSeasonEpisode =
                            if (furthestEpisode != null) EpisodeRef(furthestEpisode, latestWatched.season) else null
                        SimklCwRecord(
                            seriesAlias,
                            NextUpKind.IN_PROGRESS,
                            seedStatus,
                            null,
                            progressSeasonEpisode,
                            watchedRows.size,
                            furthestSeasonEpisode,
                            null,
                            matchingWatched != null,
                            reason
                        )
                    }
                }
            }
            return SimklCwDiagnostics(disabled, displayedItems.size, records)
        }

        @JvmStatic
        fun unwrapInlineDescriptor(descriptor: SerialDescriptor, module: SerializersModule): SerialDescriptor {
            if (descriptor.kind == ContextualKind.INSTANCE) {
                val contextual = ContextualDescriptors.lookup(descriptor, module)
                return if (contextual != null) unwrapInlineDescriptor(contextual, module) else descriptor
            }
            return if (descriptor.isInline) {
                unwrapInlineDescriptor(descriptor.getElementDescriptor(0), module)
            } else {
                descriptor
            }
        }

        @JvmStatic
        fun requireSpecified(unit: Long) {
            if ((unit and 0xff00000000L) == 0L) {
                StateErrors.raise("Cannot perform operation for Unspecified type.")
            }
        }

        @JvmStatic
        fun requireCompatibleUnits(a: Long, b: Long) {
            if ((a and 0xff00000000L) == 0L || (0xff00000000L and b) == 0L) {
                StateErrors.raise("Cannot perform operation for Unspecified type.")
            }
            if (!UnitTypes.same(TextUnitKinds.typeOf(a), TextUnitKinds.typeOf(b))) {
                StateErrors.raise(
                    "Cannot perform operation for " + UnitTypes.describe(TextUnitKinds.typeOf(a)) +
                            " and " + UnitTypes.describe(TextUnitKinds.typeOf(b))
                )
            }
        }

        @JvmStatic
        fun compareEpisodeKeys(first: EpisodeRef, second: EpisodeRef): Int {
            val firstSeason = first.season ?: -1
            val compare = firstSeason.compareTo(second.season ?: -1)
            if (compare != 0) {
                return compare
            }
            return first.episode.compareTo(second.episode)
        }

        @JvmStatic
        fun getBadgeImageOrName(badge: StreamBadge): String {
            val imageUrl = badge.imageURL
            return if (imageUrl.isBlank()) badge.name else imageUrl
        }

        @JvmStatic
        fun toTrackingKey(db: NextUpInfo): TrackKey =
            TrackKey(normalizeId(db.contentId), db.season, db.episode)

        /**
         * Locale.ROOT keeps lowercasing the same on every device locale, for example the Turkish
         * dotless i.
         */
        @JvmStatic
        fun normalizeId(s: String): String = s.trim().lowercase(Locale.ROOT)

        @JvmStatic
        fun dotProduct(a: FloatArray, b: FloatArray): Float {
            var dp = 0f
            for (i in a.indices)
                dp += a[i] * b[i]
            return dp
        }

        @JvmStatic
        fun setEquals(set: Set<Any?>, other: Any?): Boolean {
            if (set !== other) {
                if (other is Set<*>) {
                    // A set that rejects null or foreign element types may throw from containsAll;
                    // those exceptions are treated as not equal.
                    try {
                        @Suppress("UNCHECKED_CAST")
                        if (set.size == other.size && set.containsAll(other as Set<Any?>)) {
                            return true
                        }
                    } catch (e: NullPointerException) {
                    } catch (e: ClassCastException) {
                    }
                }
                return false
            }
            return true
        }

        /** The elements of set that predicate accepts, as a live view: Guava's Sets.filter. */
        @JvmStatic
        fun createFilteredSet(set: Set<*>, predicate: ItemFilter): FilteredSet =
            @Suppress("UNCHECKED_CAST") Sets.filter(set as Set<Any?>) { predicate.apply(it) }
    }
}
