/*
 * Tracks item keys across repeated layout passes of a lazily placed list. retainedKeys keeps
 * per-key entries between passes, while activeKeys and the four bucket lists are scratch space
 * that measureAndPlace fills and clears before it returns. measureAndPlace records the new policy,
 * seeds activeKeys from the keys in retainedKeys, looks each laid-out item up by key, sorts the
 * buckets with cd3 comparators, and splices the before and after buckets around the laid-out
 * items. When retainedKeys.e() reports true it hands off to disposeUnused instead.
 */
package unnamed

class LazyKeyedLayout {
    /**
     * Set to the applier of each measureAndPlace call. The next call reads the old value to sort
     * the visible and top buckets, so the first call skips that sorting.
     */
    @JvmField
    var currentPolicy: er? = null
    @JvmField
    val retainedKeys: hh4<Any?, Any?> = hh4()
    @JvmField
    val activeKeys: ih4<Any?> = ih4()
    /**
     * The four bucket lists are sorted inside measureAndPlace and cleared at its end. The before
     * and after buckets are first copied into the items list.
     */
    @JvmField
    val visibleItems: ArrayList<Any?> = ArrayList()
    @JvmField
    val sortedTopItems: ArrayList<Any?> = ArrayList()
    @JvmField
    val sortedBeforeItems: ArrayList<Any?> = ArrayList()
    @JvmField
    val sortedAfterItems: ArrayList<Any?> = ArrayList()
    @JvmField
    val pendingItems: ArrayList<Any?> = ArrayList()
    @JvmField
    val placementModifier: nd4 = ad3(this)

    fun lookupItem(index: Int, key: Any?) {
        // Looks the key up in retainedKeys and passes the result to be6.v; the index argument
        // plays no part.
        be6.v(retainedKeys.d(key))
    }

    fun consumeBudget(): Long {
        val pending = pendingItems
        if (pending.size > 0) {
            be6.v(pending[0])
            throw NullPointerException()
        }
        return 0L
    }

    fun measureAndPlace(
        scrollOffset: Int,
        extraItemCount: Int,
        items: ArrayList<Any?>,
        applier: er,
        nodeCoordinator: d30,
        isFullyVisible: Boolean,
        beyondBoundsItemCount: Int,
        hasActiveAnim: Boolean,
        originX: Int,
        originY: Int,
    ) {
        val prevPolicy = currentPolicy
        // The old policy is kept in prevPolicy before being overwritten, because the visible and
        // top buckets below sort against it.
        currentPolicy = applier
        val itemCount = items.size
        for (index in 0 until itemCount) {
            val item = items[index] as ld3
            val placeableCount = item.b()
            for (slot in 0 until placeableCount) {
                item.e(slot)
            }
        }
        val keyMap = retainedKeys
        if (keyMap.e()) {
            disposeUnused()
            return
        }
        // shouldAnimate below equals isFullyVisible || !hasActiveAnim. It is false only when the
        // list is not fully visible and an animation is active.
        val firstItem = items.firstOrNull() as ld3?
        val shouldAnimate = !(!isFullyVisible && hasActiveAnim)
        val candidates = activeKeys

        // Every key held in the map starts out as a candidate for removal.
        val mapKeys = keyMap.b
        val mapMetadata = keyMap.a
        val mapLastGroup = mapMetadata.size - 2
        if (mapLastGroup >= 0) {
            var group = 0
            while (true) {
                var word = mapMetadata[group]
                // Each metadata word holds eight one-byte slots. A group is skipped only when
                // every byte has its high bit set and its low bit clear, so no slot in it is
                // filled.
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Worked values: a group before the last one scans 8 slots. At group ==
                    // mapLastGroup, (0).inv() ushr 31 is 1, so 7 slots are scanned and the loop
                    // then ends.
                    val slotCount = 8 - ((group - mapLastGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // A byte below 128 has its high bit clear and marks a filled slot. Its key
                        // sits at index group * 8 + slot; for example, group 2, slot 3 reads
                        // mapKeys[19].
                        if ((word and 0xffL) < 128L) {
                            candidates.d(mapKeys[(group shl 3) + slot])
                        }
                        word = word shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == mapLastGroup) {
                    break
                }
                group++
            }
        }

        for (index in 0 until items.size) {
            val item = items[index] as ld3
            candidates.l(item.key)
            val placeableCount = item.b()
            for (slot in 0 until placeableCount) {
                item.e(slot)
            }
            be6.v(keyMap.k(item.key))
        }

        // Holds one offset per lane. measureSlot indexes it from item.i() up to item.i() +
        // item.a(), so a span must stay within beyondBoundsItemCount lanes.
        val slots = IntArray(beyondBoundsItemCount)
        val topItems = sortedTopItems
        val visible = visibleItems
        // The visible and top buckets are sorted only when animation is allowed and an earlier
        // pass left a policy, using cd3 modes 2 and 0. The before and after buckets use modes 3
        // and 1 against the new applier.
        if (shouldAnimate && prevPolicy != null) {
            if (visible.isNotEmpty()) {
                if (visible.size > 1) {
                    visible.sortWith(cd3(prevPolicy, 2))
                }
                if (visible.size > 0) {
                    val item = visible[0] as ld3
                    measureSlot(slots, item)
                    val info = keyMap.d(item.key)!!
                    be6.v(info)
                    item.h(0)
                    throw NullPointerException()
                }
                // Resets every lane offset to zero so the next bucket's measureSlot sums do not
                // build on this one.
                slots.fill(0)
            }
            if (topItems.isNotEmpty()) {
                if (topItems.size > 1) {
                    topItems.sortWith(cd3(prevPolicy, 0))
                }
                if (topItems.size > 0) {
                    val item = topItems[0] as ld3
                    measureSlot(slots, item)
                    val info = keyMap.d(item.key)!!
                    be6.v(info)
                    item.h(0)
                    throw NullPointerException()
                }
                slots.fill(0)
            }
        }

        // Keys that are no longer laid out.
        val removedKeys = candidates.b
        val removedMetadata = candidates.a
        val removedLastGroup = removedMetadata.size - 2
        if (removedLastGroup >= 0) {
            var group = 0
            while (true) {
                var word = removedMetadata[group]
                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - ((group - removedLastGroup).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        if ((word and 0xffL) < 128L) {
                            be6.v(keyMap.d(removedKeys[(group shl 3) + slot]))
                        }
                        word = word shr 8
                    }
                    if (slotCount != 8) {
                        break
                    }
                }
                if (group == removedLastGroup) {
                    break
                }
                group++
            }
        }

        val beforeItems = sortedBeforeItems
        if (beforeItems.isNotEmpty()) {
            if (beforeItems.size > 1) {
                beforeItems.sortWith(cd3(applier, 3))
            }
            if (beforeItems.size > 0) {
                val item = beforeItems[0] as ld3
                val info = keyMap.d(item.key)!!
                be6.v(info)
                measureSlot(slots, item)
                if (isFullyVisible) {
                    (items.first() as ld3).h(0)
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            slots.fill(0)
        }
        val afterItems = sortedAfterItems
        if (afterItems.isNotEmpty()) {
            if (afterItems.size > 1) {
                afterItems.sortWith(cd3(applier, 1))
            }
            if (afterItems.size > 0) {
                val item = afterItems[0] as ld3
                val info = keyMap.d(item.key)!!
                be6.v(info)
                measureSlot(slots, item)
                throw NullPointerException()
            }
        }
        // Reversing before inserting at index 0 puts the first sorted before-item next to the old
        // first item. For example, sorted [A, B] with items [X] becomes [B, A, X], and the
        // after-items are then appended at the end.
        beforeItems.reverse()
        items.addAll(0, beforeItems)
        items.addAll(afterItems)
        // Clearing comes after the addAll calls because the buckets are the very lists being
        // copied; clearing first would splice in nothing.
        visible.clear()
        topItems.clear()
        beforeItems.clear()
        afterItems.clear()
        candidates.e()
    }

    /**
     * Acts only when keyMap.f() reports true. It walks the value array c with the same eight-slot
     * group scan used in measureAndPlace, then ends with keyMap.g().
     */
    fun disposeUnused() {
        val keyMap = retainedKeys
        if (keyMap.f()) {
            val values = keyMap.c
            val metadata = keyMap.a
            val lastGroup = metadata.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((0xffL and word) < 128L) {
                                be6.v(values[(group shl 3) + slot])
                                throw NullPointerException()
                            }
                            word = word shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == lastGroup) {
                        break
                    }
                    group++
                }
            }
            keyMap.g()
        }
    }

    companion object {
        // Adds the item's size to each lane it spans and returns the largest resulting lane offset.
        @JvmStatic
        fun measureSlot(slots: IntArray, item: ld3): Int {
            var position = item.i()
            val end = item.a() + position
            var offset = 0
            // Example: item.i() = 1, item.a() = 2, item.d() = 5 and slots [0, 3, 4] give [0, 8, 9]
            // and return 9. A span of 0 returns 0 and leaves slots unchanged.
            while (position < end) {
                val current = slots[position]
                slots[position] = item.d() + current
                offset = Math.max(offset, slots[position])
                position++
            }
            return offset
        }
    }
}
