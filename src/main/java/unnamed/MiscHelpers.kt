/*
 * Groups stateless helpers that share no state and need no call order: log-level lookups,
 * compare-and-set retry loops over atomic field updaters on coroutine and Ktor internal types,
 * StringBuilder append sequences, provider and map insertions, and a few exception factories. The
 * suppressions let the file reference library types and members that are not public. Each CAS
 * helper retries only while the field still holds the expected value, so a lost race ends the loop
 * instead of spinning.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import io.ktor.util.collections.CopyOnWriteHashMap
import io.ktor.util.internal.LockFreeLinkedListNode
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.text.MatchResult
import kotlinx.coroutines.EventLoopImplBase
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.noImpl
import kotlinx.coroutines.internal.LockFreeTaskQueue
import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import kotlinx.coroutines.internal.Symbol
import org.conscrypt.OpenSSLProvider

object MiscHelpers {
    /**
     * Maps levels 1 to 5 onto descending steps of ten, so level 3 gives 20 and level 5 gives 0;
     * any other level throws NullPointerException.
     */
    fun levelCode(level: Int): Int {
        return when (level) {
            1 -> 40
            2 -> 30
            3 -> 20
            4 -> 10
            5 -> 0
            else -> throw NullPointerException()
        }
    }

    /**
     * Any level outside 1 to 5 yields the four-letter text "null", not a null reference.
     */
    fun levelName(level: Int): String {
        return when (level) {
            1 -> "ERROR"
            2 -> "WARN"
            3 -> "INFO"
            4 -> "DEBUG"
            5 -> "TRACE"
            else -> "null"
        }
    }

    /**
     * Group 0 is the whole match, so index 1 is the first capture group; an index past the last
     * group throws IndexOutOfBoundsException.
     */
    fun groupValue(matchResult: MatchResult.Destructured, index: Int): String {
        return matchResult.match.groupValues[index]
    }

    /**
     * compareAndSet on a field updater may fail even when the field holds expect, so the loop
     * retries; it gives up with false once a read shows another reference, and returns true after
     * a successful swap.
     */
    fun casNodeReplace(
        referenceField: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, LockFreeLinkedListNode>,
        instance: LockFreeLinkedListNode,
        expect: LockFreeLinkedListNode,
        update: LockFreeLinkedListNode
    ): Boolean {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return false
        }
        return true
    }

    /**
     * Same retry loop as casNodeReplace, but a lost race returns silently, so callers cannot tell
     * success from failure.
     */
    fun casNodeVoid(
        referenceField: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, LockFreeLinkedListNode>,
        instance: LockFreeLinkedListNode,
        expect: LockFreeLinkedListNode,
        update: LockFreeLinkedListNode
    ) {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return
        }
    }

    /**
     * Silent-failure variant for a JobSupport field whose new value is an Incomplete.
     */
    fun casIncompleteVoid(
        referenceField: AtomicReferenceFieldUpdater<JobSupport, Any?>,
        instance: JobSupport,
        expect: Any?,
        update: Incomplete
    ) {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return
        }
    }

    /**
     * Returns true on a successful swap and false once the field holds anything other than expect.
     */
    fun casNodeObject(
        referenceField: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>,
        instance: LockFreeLinkedListNode,
        expect: Any?,
        update: LockFreeLinkedListNode
    ): Boolean {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return false
        }
        return true
    }

    fun casTaskQueueVoid(
        referenceField: AtomicReferenceFieldUpdater<LockFreeTaskQueue<Any>, LockFreeTaskQueueCore<Any>>,
        instance: LockFreeTaskQueue<Any>,
        expect: LockFreeTaskQueueCore<Any>,
        update: LockFreeTaskQueueCore<Any>
    ) {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return
        }
    }

    fun casObjects(
        referenceField: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>,
        instance: LockFreeLinkedListNode,
        expect: Any?,
        update: Any?
    ): Boolean {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return false
        }
        return true
    }

    /**
     * Succeeds only from null: the swap expects null, and any non-null value read after a failed
     * attempt ends with false.
     */
    fun casLoopSymbol(
        referenceField: AtomicReferenceFieldUpdater<EventLoopImplBase, Any?>,
        instance: EventLoopImplBase,
        value: Symbol
    ): Boolean {
        while (!referenceField.compareAndSet(instance, null, value)) {
            if (referenceField[instance] != null) return false
        }
        return true
    }

    fun casLoopTaskCore(
        referenceField: AtomicReferenceFieldUpdater<EventLoopImplBase, Any?>,
        instance: EventLoopImplBase,
        expect: Any?,
        update: LockFreeTaskQueueCore<Any>
    ): Boolean {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return false
        }
        return true
    }

    /**
     * Installs a HashMap into the CopyOnWriteHashMap field; comparison with expect is by
     * reference.
     */
    fun casHashMap(
        referenceField: AtomicReferenceFieldUpdater<CopyOnWriteHashMap<Any, Any>, Any?>,
        instance: CopyOnWriteHashMap<Any, Any>,
        expect: Any?,
        update: HashMap<Any, Any>
    ): Boolean {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return false
        }
        return true
    }

    /**
     * Flipping the sign bit maps unsigned order onto signed order: for x = -1 and y = 1, x becomes
     * Long.MAX_VALUE and y becomes Long.MIN_VALUE + 1, so the result is positive and -1 ranks as
     * the larger unsigned value.
     */
    fun compareUnsigned(x: Long, y: Long): Int {
        return (x xor Long.MIN_VALUE).compareTo(y xor Long.MIN_VALUE)
    }

    fun noImplementation(): KotlinNothingValueException = noImpl()

    /**
     * Lists are appended through their toString form, for example "[a, b]".
     */
    fun appendListPair(
        builder: StringBuilder,
        firstList: List<*>,
        firstSeparator: String,
        secondList: List<*>,
        thirdSeparator: String
    ) {
        builder.append(firstList)
        builder.append(firstSeparator)
        builder.append(secondList)
        builder.append(thirdSeparator)
    }

    /**
     * The returned builder is new and empty and holds nothing from the two put calls.
     */
    fun putTwoEntries(
        provider: OpenSSLProvider,
        firstKey: String,
        firstValue: String,
        secondKey: String,
        secondValue: String
    ): StringBuilder {
        provider.put(firstKey, firstValue)
        provider.put(secondKey, secondValue)
        return StringBuilder()
    }

    /**
     * Any list already stored under key is replaced, not reused.
     */
    fun putNewList(
        map: LinkedHashMap<Any?, ArrayList<Any?>>,
        key: Any?
    ): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        map[key] = list
        return list
    }

    /**
     * Whatever the builder held before is kept as a prefix, so the stored value is that prefix
     * plus both separators.
     */
    fun putBuiltEntry(
        builder: StringBuilder,
        firstSeparator: String,
        secondSeparator: String,
        provider: OpenSSLProvider,
        key: String
    ) {
        builder.append(firstSeparator)
        builder.append(secondSeparator)
        provider.put(key, builder.toString())
    }

    fun appendWithList(
        firstSeparator: String,
        secondSeparator: String,
        thirdSeparator: String,
        builder: StringBuilder,
        list: List<*>
    ) {
        builder.append(firstSeparator)
        builder.append(secondSeparator)
        builder.append(list)
        builder.append(thirdSeparator)
    }

    /**
     * A null Int is appended as the text "null".
     */
    fun appendIntegerPair(
        builder: StringBuilder,
        firstInt: Int?,
        firstString: String,
        secondInt: Int?,
        secondString: String
    ) {
        builder.append(firstInt)
        builder.append(firstString)
        builder.append(secondInt)
        builder.append(secondString)
    }

    fun casCondAdd(
        referenceField: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>,
        instance: LockFreeLinkedListNode,
        expect: LockFreeLinkedListNode,
        update: LockFreeLinkedListNode.CondAddOp
    ): Boolean {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return false
        }
        return true
    }

    /**
     * Sets the reference only while it is null; once any Job is present the call returns false
     * without replacing it.
     */
    fun casJob(
        referenceField: AtomicReference<Job?>,
        update: Job
    ): Boolean {
        while (!referenceField.compareAndSet(null, update)) {
            if (referenceField.get() != null) return false
        }
        return true
    }

    fun casJobNode(
        referenceField: AtomicReferenceFieldUpdater<JobSupport, Any?>,
        instance: JobSupport,
        expect: Any?,
        update: JobNode
    ): Boolean {
        while (!referenceField.compareAndSet(instance, expect, update)) {
            if (referenceField[instance] !== expect) return false
        }
        return true
    }

    /**
     * Calls d0 and p on target, then returns the exception without throwing it, so the caller must
     * throw it.
     */
    fun noWhenBranchMatched(target: qd2, key: Int, value: Boolean): NoWhenBranchMatchedException {
        target.d0(key)
        target.p(value)
        return NoWhenBranchMatchedException()
    }

    /**
     * obj is ignored; every call throws.
     */
    fun throwClassCast(obj: Any?) {
        throw ClassCastException()
    }

    /**
     * Walks back one code point at a time so surrogate pairs are never split; "ab \t" drops the
     * tab and the space to give "ab", and an all-whitespace string gives "".
     */
    fun trimTrailingWhitespace(text: String): String {
        var length = text.length
        while (length > 0) {
            val cp = Character.codePointBefore(text, length)
            if (!Character.isWhitespace(cp)) break
            length -= Character.charCount(cp)
        }
        return text.substring(0, length)
    }

    /**
     * Clamps before storing, so 15 with range 0 to 10 stores 10; coerceIn throws
     * IllegalArgumentException when min is greater than max.
     */
    fun emitCoercedInt(
        newVal: Int,
        min: Int,
        max: Int,
        emitter: Emitter,
        key: PreferenceKey<Int>
    ) {
        emitter.put(key, newVal.coerceIn(min, max))
    }
}
