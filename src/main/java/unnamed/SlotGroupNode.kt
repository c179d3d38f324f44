/*
 * Moves the slot writer forward to an anchored group. It stores in the given IntHolder how many
 * nodes come before that group inside its nearest enclosing node group.
 */
package unnamed

object SlotGroupNode : SlotApplier(0, 2, 1) {
	override fun applyGroupChanges(
		args: OperationArgs,
		applier: NodeApplier,
		writer: GroupWriter,
		tracker: ChangeTracker,
		scope: OperationScope
	) {
		val mutableIntRef = args.getObject(0) as IntHolder
		val anchor = args.getObject(1) as GroupAnchor
		val c = writer.anchorIndex(anchor)
		// The anchor must come after the writer's current group, or the check fails.
		if (writer.currentGroup >= c) RuntimeChecks.fail("Check failed")
		SlotNavigation.moveTowards(writer, applier, c)
		val end = writer.currentGroup
		// Walk up to the nearest enclosing node group
		var currentGroup = writer.parent
		while (currentGroup >= 0 && !writer.isNode(currentGroup)) {
			currentGroup = writer.parentOf(writer.groups, currentGroup)
		}
		var index = currentGroup + 1
		var newNodeCount = 0
		// A group that contains end is entered, and the count resets if that group is a node. Any
		// other group adds 1 if it is a node, or else the low 26 bits of its second group slot.
		while (index < end) {
			if (writer.indexInGroup(end, index)) {
				if (writer.isNode(index)) newNodeCount = 0
				index++
				continue
			}
			newNodeCount += if (writer.isNode(index)) 1
			else (writer.groups[writer.groupAddress(index) * 5 + 1] and 0x3ffffff)
			index += writer.groupSize(index)
		}
		var current: Int
		// Steps from end to the anchor, entering each group that contains it. A group flagged
		// 0x40000000 is entered as a node and resets the count. Skipped groups add their node
		// counts.
		while (true) {
			current = writer.currentGroup
			if (current >= c) break
			if (writer.indexInGroup(c, current)) {
				val group = writer.currentGroup
				if (group < writer.currentGroupEnd &&
					(writer.groups[writer.groupAddress(group) * 5 + 1] and 0x40000000) != 0
				) {
					applier.enterNode(writer.nodeAt(writer.currentGroup))
					newNodeCount = 0
				}
				writer.startGroup()
				continue
			}
			newNodeCount += writer.skipGroup()
		}
		if (current != c) RuntimeChecks.fail("Check failed")
		mutableIntRef.value = newNodeCount
	}
}
