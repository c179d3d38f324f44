@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.util.Log

import io.ktor.util.collections.CopyOnWriteHashMap
import io.ktor.util.internal.LockFreeLinkedListNode

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

import kotlin.KotlinNothingValueException
import kotlin.text.MatchResult

import kotlinx.coroutines.EventLoopImplBase
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.noImpl
import kotlinx.coroutines.internal.ConcurrentLinkedListNode
import kotlinx.coroutines.internal.LockFreeTaskQueue
import kotlinx.coroutines.internal.LockFreeTaskQueueCore
import kotlinx.coroutines.internal.Segment
import kotlinx.coroutines.internal.Symbol

/** Retries the CAS while the field still holds [expect]; returns whether the update was applied. */
fun compareAndSetNodeLoop(
    updater: AtomicReferenceFieldUpdater<ConcurrentLinkedListNode<*>, Any?>,
    node: ConcurrentLinkedListNode<*>,
    expect: Any?,
    update: ConcurrentLinkedListNode<*>,
): kotlin.Boolean {
    // A failed CAS is retried only while the field still reads as [expect] by identity; once
    // another thread has stored a different value the update is abandoned and false is returned.
    while (true) {
        if (!(updater.compareAndSet(node, expect, update))) {
            if (updater.get(node) === expect) {
                continue
            } else {
                return false
            }
        } else {
            return true
        }
    }
}

/** Maps a log level (1 = error … 5 = trace) to its name. */
fun levelName(level: Int): String = when (level) {
    // Levels outside 1..5 yield the four-letter string "null", not a null reference, so the result
    // is never null.
    1 -> "ERROR"
    2 -> "WARN"
    3 -> "INFO"
    4 -> "DEBUG"
    5 -> "TRACE"
    else -> "null"
}

/** Maps a log level (1 = error … 5 = trace) to its numeric severity. */
fun levelToValue(level: Int): Int = when (level) {
    // Severity falls by 10 per level, so a larger result means more severe: error 40, warn 30,
    // trace 0. Levels outside 1..5 throw NullPointerException instead of returning a default.
    1 -> 40
    2 -> 30
    3 -> 20
    4 -> 10
    5 -> 0
    else -> throw NullPointerException()
}

fun createAndAttach(type: Int, composer: un2): ActionHandler {
    val shell = ActionHandler(type)
    composer.o0(shell)
    return shell
}

fun applyPairAndReturn(
    composer2: un2,
    source: ProvisionalProvider,
    composer1: un2,
    value: CompositionContext2,
    passthrough: Int,
): Int? {
    updateIfChanged(composer2, source, ComposeNodeFactory2.SetMeasurePolicy)
    updateIfChanged(composer1, value, ComposeNodeFactory2.SetCompositionContext)
    return passthrough
}

/**
 * groupValues[0] is the whole match and numbered groups start at 1; an index past the group count
 * throws IndexOutOfBoundsException, and an unmatched optional group gives an empty string.
 */
fun MatchResult.Destructured.getGroupValue(groupIndex: Int): Any = match.groupValues[groupIndex]

fun trimTrailingWhitespace(text: String): String {
    var endIndex = text.length
    // An empty or all-whitespace string ends at 0 and yields "".
    while (endIndex > 0) {
        // Steps back by whole code points so a surrogate pair is never split; e.g. "ab \t\n" stops
        // at index 2 and gives "ab". Character.isWhitespace is false for the no-break space, so
        // that character is kept.
        val codePoint = Character.codePointBefore(text, endIndex)
        if (!Character.isWhitespace(codePoint)) {
            break
        }
        endIndex -= Character.charCount(codePoint)
    }
    return text.substring(0, endIndex)
}

fun <K, V> putNewList(map: LinkedHashMap<K, ArrayList<V>>, key: K): ArrayList<V> {
    val list = arrayListOf<V>()
    // Any list already stored under [key] is replaced and dropped; in a LinkedHashMap a reassigned
    // key keeps its original position in iteration order.
    map[key] = list
    return list
}

/** Always throws; the return type lets callers write `throw noImplementation()`. */
fun noImplementation(): KotlinNothingValueException {
    noImpl()
}

fun coerceAndEmit(index: Int, lowerBound: Int, upperBound: Int, jsonMapper: PreferenceEditor, keyValue: PreferenceKey) {
    // coerceIn throws IllegalArgumentException when lowerBound > upperBound; e.g. with bounds
    // 0..10, index 12 stores 10 and index -3 stores 0.
    jsonMapper.put(keyValue, index.coerceIn(lowerBound, upperBound))
}

fun logDebug(prefix: String, message: String, key: String) {
    // [key] is the log tag; the logged text is [prefix] followed directly by [message], with no
    // separator.
    Log.d(key, StringBuilder(prefix).apply { append(message) }.toString())
}

fun appendStringsAndList(prefix: String, middle: String, suffix: String, receiver: StringBuilder, list: List<*>) {
    // Output order is prefix, middle, the list's toString (e.g. "[1, 2]"), then suffix.
    receiver.append(prefix).append(middle).append(list).append(suffix)
}

fun appendIntegers(receiver: StringBuilder, a: Int?, b: String, c: Int?, d: String) {
    // A null [a] or [c] appends the text "null" rather than being skipped.
    receiver.append(a).append(b).append(c).append(d)
}

fun appendLists(receiver: StringBuilder, list: List<Any?>, middle: String, drawerValue: List<Any?>, suffix: String) {
    receiver.append(list).append(middle).append(drawerValue).append(suffix)
}

/** Retries the CAS while the field still holds [expect]. */
fun casLoopSetNode(
    updater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, LockFreeLinkedListNode>,
    node: LockFreeLinkedListNode,
    expect: LockFreeLinkedListNode,
    update: LockFreeLinkedListNode,
) {
    // Losing the race returns without a result, so the caller cannot tell whether [update] was
    // stored.
    while (true) {
        if (updater.compareAndSet(node, expect, update)) {
            return
        }
        if (updater.get(node) === expect) {
            continue
        }
        return
    }
}

/** Retries the CAS while the job state still holds [expect]. */
fun casLoopSetIncomplete(atomicRef: AtomicReferenceFieldUpdater<JobSupport, Any?>, node: JobSupport, expect: Any?, newState: Incomplete) {
    while (true) {
        if (atomicRef.compareAndSet(node, expect, newState)) {
            return
        }
        if (atomicRef.get(node) === expect) {
            continue
        }
        return
    }
}

/** Retries the CAS while the queue still holds [expect]. */
fun casLoopSetQueueCore(atomicRef: AtomicReferenceFieldUpdater<LockFreeTaskQueue<*>, LockFreeTaskQueueCore<*>>, node: LockFreeTaskQueue<*>, expect: LockFreeTaskQueueCore<*>, newState: LockFreeTaskQueueCore<*>) {
    while (true) {
        if (atomicRef.compareAndSet(node, expect, newState)) {
            return
        }
        if (atomicRef.get(node) === expect) {
            continue
        }
        return
    }
}

/** Sets [desired] only while the reference is still empty; returns whether it was set. */
fun compareAndSetJob(atomicRef: AtomicReference<Job?>, desired: Job): Boolean {
    // Only a null reference can be replaced, so the first job stored wins and every later call
    // returns false.
    while (true) {
        if (!(atomicRef.compareAndSet(null, desired))) {
            if (atomicRef.get() === null) {
                continue
            }
            return false
        }
        return true
    }
}

/** Retries the CAS while the reference still holds [expect]; returns whether the update was applied. */
fun compareAndSetSegment(atomicRef: AtomicReference<Segment<*>>, expect: Segment<*>, newState: Segment<*>): Boolean {
    while (true) {
        if (!(atomicRef.compareAndSet(expect, newState))) {
            if (atomicRef.get() === expect) {
                continue
            }
            return false
        }
        return true
    }
}

/** Retries the CAS while the slot at [index] still holds [expect]; returns whether the update was applied. */
fun compareAndSetSegmentAt(atomicRefArray: AtomicReferenceArray<Segment<*>>, index: Int, expect: Segment<*>, newState: Segment<*>): Boolean {
    while (true) {
        if (!(atomicRefArray.compareAndSet(index, expect, newState))) {
            if (atomicRefArray.get(index) === expect) {
                continue
            }
            return false
        }
        return true
    }
}

/** Retries the CAS while the map field still holds [expected]; returns whether the update was applied. */
fun compareAndSetMap(atomicRef: AtomicReferenceFieldUpdater<CopyOnWriteHashMap<*, *>, Any?>, map: CopyOnWriteHashMap<*, *>, expected: Any?, newState: HashMap<*, *>): Boolean {
    while (true) {
        if (!(atomicRef.compareAndSet(map, expected, newState))) {
            if (atomicRef.get(map) === expected) {
                continue
            }
            return false
        }
        return true
    }
}

/** Retries the CAS on [expect]'s field while it still holds [newNode]; returns whether [condAdd] was installed. */
fun compareAndSetCondAdd(node: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>, expect: LockFreeLinkedListNode, newNode: LockFreeLinkedListNode, condAdd: LockFreeLinkedListNode.CondAddOp): Boolean {
    while (true) {
        // [expect] is the object whose field changes, [newNode] the value the field must still
        // hold, and [condAdd] the value stored.
        if (!(node.compareAndSet(expect, newNode, condAdd))) {
            if (node.get(expect) === newNode) {
                continue
            }
            return false
        } else {
            return true
        }
    }
}

/** Retries the CAS on [expect]'s field while it still holds [update]; returns whether [guard] was installed. */
fun compareAndSetNodeOnce(node: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, LockFreeLinkedListNode>, expect: LockFreeLinkedListNode, update: LockFreeLinkedListNode, guard: LockFreeLinkedListNode): Boolean {
    while (true) {
        // [expect] is the object whose field changes, [update] the value the field must still
        // hold, and [guard] the value stored.
        if (!(node.compareAndSet(expect, update, guard))) {
            if (node.get(expect) === update) {
                continue
            }
            return false
        } else {
            return true
        }
    }
}

/** Retries the CAS while the field still holds [expect]; returns whether the update was applied. */
fun compareAndSetNodeFromObject(updater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>, node: LockFreeLinkedListNode, expect: Any?, update: LockFreeLinkedListNode): Boolean {
    while (true) {
        if (!(updater.compareAndSet(node, expect, update))) {
            if (updater.get(node) === expect) {
                continue
            }
            return false
        } else {
            return true
        }
    }
}

/** Retries the CAS on [expect]'s field while it still holds [update]; returns whether the new value was installed. */
fun compareAndSetObject(node: AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Any?>, expect: LockFreeLinkedListNode, update: Any?, lockFreeLinkedListNode: Any?): Boolean {
    while (true) {
        // [expect] is the object whose field changes, [update] the value the field must still
        // hold, and the last argument the value stored.
        if (!(node.compareAndSet(expect, update, lockFreeLinkedListNode))) {
            if (node.get(expect) === update) {
                continue
            }
            return false
        } else {
            return true
        }
    }
}

/** Retries the CAS on the event loop's queue while it still holds [expect]; returns whether the update was applied. */
fun compareAndSetEventLoopQueue(node: AtomicReferenceFieldUpdater<EventLoopImplBase, Any?>, atomicRef: EventLoopImplBase, expect: Any?, newValue: LockFreeTaskQueueCore<*>): Boolean {
    while (true) {
        if (!(node.compareAndSet(atomicRef, expect, newValue))) {
            if (node.get(atomicRef) === expect) {
                continue
            }
            return false
        } else {
            return true
        }
    }
}

/** Sets [value] only while the event loop's field is still empty; returns whether it was set. */
fun compareAndSetClosedSymbol(atomicRef: AtomicReferenceFieldUpdater<EventLoopImplBase, Any?>, eventLoop: EventLoopImplBase, value: Symbol): Boolean {
    while (true) {
        // Only a null field can be set; once any value is stored every later call returns false.
        if (!(atomicRef.compareAndSet(eventLoop, null, value))) {
            if (atomicRef.get(eventLoop) === null) {
                continue
            }
            return false
        } else {
            return true
        }
    }
}

/** Retries the CAS while the job state still holds [expect]; returns whether the update was applied. */
fun compareAndSetJobNode(atomicRef: AtomicReferenceFieldUpdater<JobSupport, Any?>, node: JobSupport, expect: Any?, newValue: JobNode): Boolean {
    while (true) {
        if (!(atomicRef.compareAndSet(node, expect, newValue))) {
            if (atomicRef.get(node) === expect) {
                continue
            }
            return false
        } else {
            return true
        }
    }
}
