/*
 * Aligns a target subtitle cue list to a reference in two ways: by one global time offset found
 * from binned activity, or by matching individual cues into groups with dynamic programming.
 * prepareActivity turns cues into bitsets over 500 ms and 100 ms bins plus sorted start times.
 * correlateActivities slides those bitsets with scoreShift and countOverlapBits, takes the
 * strongest peak and refines it with refineOffset. alignSegments then re-checks the offset on
 * thirds of the target span, and applyMatch can shift every cue by the result. alignCueLists fills
 * a DP table through relaxCell, backtracks the cheapest path into groups, smooths and applies
 * per-group offsets and reports statistics, which buildQualityReport grades into an accepted flag
 * and a comma-separated list of failed checks.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * Group shapes tried from each DP cell, as counts of reference and target cues consumed together:
 * one-to-one, one-to-two, two-to-one, one-to-three, three-to-one and two-to-two.
 */
val STEP_PATTERNS = arrayOf(
    StepPair(1, 1),
    StepPair(1, 2),
    StepPair(2, 1),
    StepPair(1, 3),
    StepPair(3, 1),
    StepPair(2, 2),
)

/**
 * Marks which binSize-wide slots of the scaled timeline hold any cue and returns them as a boolean
 * array, a bitset, the list of active slots, a running count and the first and last active slot.
 * Returns null for a non-finite scale, a scale outside 0.94..1.06, no cues, a non-positive bin
 * size, or any scaled end past 28,800,000 ms.
 */
fun buildIndex(cues: List<Cue2>, scale: Double, binSize: Long): SegmentIndex? {
    if (!scale.isFinite()) return null
    if (scale !in 0.94..1.06) return null
    if (cues.isEmpty() || binSize <= 0L) return null
    val scaled = ArrayList<Pair<Long, Long>>(cues.size)
    var maxEnd = 0L
    for (cue in cues) {
        // Negative starts are clamped to zero and each cue is held to between 1 ms and 20,000 ms,
        // so an inverted end still occupies one millisecond.
        val start = max(cue.startTimeMs, 0L)
        val end = min(max(cue.endTimeMs, start + 1L), start + 20000L)
        val scaledStart = max((start * scale).roundToLong(), 0L)
        // Keeps the scaled end strictly after the scaled start even when rounding collapses them.
        val scaledEnd = max((end * scale).roundToLong(), scaledStart + 1L)
        if (scaledEnd > 28800000L) return null
        scaled += scaledStart to scaledEnd
        if (scaledEnd > maxEnd) maxEnd = scaledEnd
    }
    // Enough bins to hold position maxEnd: maxEnd 2600 with 500 ms bins gives ceil(2601 / 500) = 6
    // bins, numbered 0 to 5.
    val n = max(1, ceil((maxEnd + 1L) / binSize.toDouble()).toInt())
    val active = BooleanArray(n)
    for ((s, e) in scaled) {
        // A cue spanning s..e marks bins floor(s / binSize) up to ceil(e / binSize), exclusive,
        // and always at least one bin: 1200..2600 ms with 500 ms bins marks bins 2 to 5.
        val start = (s / binSize).toInt().coerceIn(0, n - 1)
        val end = ceil(e / binSize.toDouble()).toInt().coerceIn(start + 1, n)
        for (bin in start until end) active[bin] = true
    }
    val count = active.count { it }
    if (count == 0) return null
    val indices = IntArray(count)
    val prefix = IntArray(n + 1)
    // One Long per 64 bins; bin b sits in word b ushr 6 at bit b and 63, the layout
    // countOverlapBits reads.
    val bits = LongArray(((n + 63) ushr 6))
    var pos = 0
    for (bin in 0 until n) {
        if (active[bin]) {
            indices[pos++] = bin
            bits[bin ushr 6] = bits[bin ushr 6] or (1L shl (bin and 63))
            // prefix[b] counts active bins below b, so the active bins in an inclusive range a..z
            // number prefix[z + 1] - prefix[a].
            prefix[bin + 1] = prefix[bin] + 1
        } else {
            prefix[bin + 1] = prefix[bin]
        }
    }
    // indices cannot be empty here because count was checked, so first and last are the outermost
    // active bins.
    return SegmentIndex(active, bits, indices, prefix, indices.first(), indices.last())
}

/**
 * Picks the highest-scoring peak and sets its gain to its lead over the best peak more than 2000
 * ms away, or to its full score when no such rival exists. Excluding nearby peaks keeps the
 * plateau around the best offset from cancelling its own margin. The bounds come from
 * expandPeakRange and refined is left null.
 */
fun findBestCandidate(peaks: ArrayList<Peak>): Candidate2? {
    val best = peaks.maxByOrNull { it.score } ?: return null
    val secondScore = peaks.asSequence()
        .filter { abs(it.offset - best.offset) > 2000L }
        .maxOfOrNull { it.score } ?: 0.0
    val range = expandPeakRange(peaks, best)
    return Candidate2(best, best.score - secondScore, refined = null, lowerBound = range.first, upperBound = range.last)
}

/**
 * Returns the coarse-bin offsets to scan, where target bin t is compared with reference bin t +
 * offset. When the target's active span is at least three quarters of the reference's, a fixed
 * -360..360 is used; otherwise the range stretches so the target can slide to either end. Example:
 * reference span 100..5000 and target 10..1000 give min(-360, -270)..max(360, 4360) = -360..4360.
 */
fun computeSearchRange(ref: SegmentIndex, target: SegmentIndex): IntRange {
    val refDuration = ref.last - ref.first
    val targetDuration = target.last - target.first
    if (targetDuration >= refDuration * 0.75) {
        return -360..360
    }
    return min(-360, ref.first - target.first - 360)..
        max(360, ref.last - target.last + 360)
}

/**
 * Grows an interval outward from the best peak in 500 ms steps while the neighbouring offset has a
 * same-scale peak scoring within 0.002 of the best, stopping at the first gap, weaker peak, or
 * 3000 ms from the best offset.
 */
fun expandPeakRange(peaks: ArrayList<Peak>, best: Peak): LongRange {
    var lowerBound = best.offset
    var upperBound = best.offset
    val scoreByOffset = HashMap<Long, Double>()
    for (p in peaks) {
        if (p.scale != best.scale) {
            continue
        }
        // A later peak at the same offset overwrites an earlier one.
        scoreByOffset[p.offset] = p.score
    }
    fun isNearBest(offset: Long): Boolean {
        if (abs(offset - best.offset) > 3000L) {
            return false
        }
        val score = scoreByOffset[offset] ?: return false
        return score >= best.score - 0.002
    }
    while (isNearBest(lowerBound - 500L)) {
        lowerBound -= 500L
    }
    while (isNearBest(upperBound + 500L)) {
        upperBound += 500L
    }
    return lowerBound..upperBound
}

/**
 * Counts target bins t in start..end, inclusive, that are active in target while reference bin t +
 * offset is also active, 64 bins per loop pass. end must lie within the target's bitset, since
 * target.bits is read for every block up to end ushr 6.
 */
fun countOverlapBits(ref: SegmentIndex, target: SegmentIndex, offset: Int, start: Int, end: Int): Int {
    if (end < start) return 0
    val startBlock = start ushr 6
    val endBlock = end ushr 6
    if (startBlock > endBlock) return 0
    var count = 0
    for (block in startBlock..endBlock) {
        // Reference bits shifted by the offset so they line up with the target block.
        val shiftedBlock = run {
            // For a negative position shr rounds down and and 63 stays in 0..63: offset -10 on
            // block 0 gives blockIndex -1 and bitOffset 54, so the missing word counts as zero and
            // reference word 0 shifted left by 10 lines reference bin 0 up with target bin 10.
            val position = (block shl 6) + offset
            val blockIndex = position shr 6
            val bitOffset = position and 63
            val first = if (blockIndex in ref.bits.indices) ref.bits[blockIndex] else 0L
            // An unaligned position is stitched from two reference words: offset 70 on block 0
            // takes word 1 shifted right by 6 and word 2 shifted left by 58. Words past the bitset
            // read as zero.
            if (bitOffset == 0) first else {
                val second = if (blockIndex + 1 in ref.bits.indices) ref.bits[blockIndex + 1] else 0L
                (first ushr bitOffset) or (second shl (64 - bitOffset))
            }
        }
        // The masks clear bits below start in the first block and above end in the last; -1L ushr
        // (63 - k) keeps bits 0..k.
        val startMask = if (block == startBlock) (-1L shl (start and 63)) else -1L
        val endMask = if (block == endBlock) (-1L ushr (63 - (end and 63))) else -1L
        count += java.lang.Long.bitCount(startMask and endMask and (target.bits[block] and shiftedBlock))
    }
    return count
}

/**
 * Grades a cue-level result from alignCueLists together with activity-correlation figures and
 * re-decides acceptance: every failed check adds a name=value<threshold note, and the copy is
 * accepted only when no note remains. targetDurationMs is used directly as the number of positions
 * for the three-way coverage split, and correlation and shiftCost are stored in the copy's scale
 * and delayMs fields.
 */
fun buildQualityReport(
    base: SubtitleTiming,
    refDurationMs: Int,
    targetDurationMs: Int,
    correlation: Double,
    shiftCost: Double,
    activityScore: Double,
    activityMargin: Double,
    delayOnly: Boolean,
    activityVerified: Boolean,
): SubtitleTiming {
    val targetCoverage = base.coverageTarget
    val binCount = targetDurationMs
    val groups = base.groups
    // Counts thirds of 0 until binCount where at least 72% of positions lie inside some group's
    // target range, the groups assigned to that third average a cost of at most 1.35, and there
    // are at least min(4, third length) of them. Fewer than 4 positions or no groups gives 0.
    val coverageSegments = if (binCount >= 4 && groups.isNotEmpty()) {
        val refUncovered = BooleanArray(binCount)
        val segmentCosts = Array(3) { mutableListOf<Double>() }
        for (group in groups) {
            val start = group.targetStart
            val end = min(group.targetStart + group.targetLength, binCount)
            for (bin in start until end) refUncovered[bin] = true
            // A group belongs to the third holding its middle target position: with binCount 30, a
            // group starting at 14 with length 2 has midpoint 14 and lands in third 14 * 3 / 30 =
            // 1. coerceIn puts positions past binCount into the last third.
            val segmentIndex = ((group.targetStart + (group.targetLength - 1) / 2) * 3L / max(binCount, 1)).toInt()
            segmentCosts[segmentIndex.coerceIn(0, 2)] += group.cost
        }
        var covered = 0
        for (segment in 0 until 3) {
            val start = segment * binCount / 3
            val end = if (segment == 2) binCount else (segment + 1) * binCount / 3
            val length = max(end - start, 1)
            val uncovered = (start until end).count { refUncovered[it] }
            val coverage = uncovered.toDouble() / length
            // A third without groups gets infinite cost and can never pass.
            val cost = if (segmentCosts[segment].isEmpty()) Double.POSITIVE_INFINITY else segmentCosts[segment].average()
            if (coverage >= 0.72 &&
                cost <= 1.35 &&
                segmentCosts[segment].size >= min(4, length)
            ) {
                covered++
            }
        }
        covered
    } else 0
    // Share of groups shaped 1:1, 1:2, 2:1 or 2:2; 3:1 groups are added only when both coverages
    // reach 0.8 and the reference duration is at least 1.6 times the target's, 1:3 groups for the
    // reverse ratio. Example: 10 groups with 6 one-to-one and 2 three-to-one give 0.8 under those
    // conditions, otherwise 0.6.
    val simpleMatches = if (groups.isEmpty()) 0.0 else {
        val matches = base.count11 + base.count12 + base.count21 + base.count22
        val trustedExpansion = targetCoverage >= 0.8 && base.coverageRef >= 0.8
        val refExpandsSmoothly = refDurationMs.toDouble() / max(targetDurationMs, 1) >= 1.6
        val targetExpandsSmoothly = targetDurationMs.toDouble() / max(refDurationMs, 1) >= 1.6
        (matches +
            (if (trustedExpansion && refExpandsSmoothly) base.count31 else 0) +
            (if (trustedExpansion && targetExpandsSmoothly) base.count13 else 0)).toDouble() / groups.size
    }
    val averageCost = base.avgGroupCost
    // Below 8 positions the activity and margin thresholds tighten while the coverage-segment
    // requirement drops from 3 to 2.
    val shortCue = binCount < 8
    val activityThreshold = if (shortCue) 0.72 else 0.55
    val marginThreshold = if (shortCue) 0.03 else 0.02
    val coverageThreshold = if (shortCue) 2 else 3
    // Recognises a path alignCueLists rejected that still matched most of the target: a skip run
    // over 12, at least min(20, binCount) matched positions, coverage of at least 0.84 and average
    // cost of at most 2.35. Its base notes are then dropped, and delayOnly is set only if every
    // later check also passes.
    val confidentDelayOnly = !base.accepted &&
        base.maxSkipRun > 12 &&
        binCount - base.unmatchedTarget >= min(20, binCount) &&
        targetCoverage >= 0.84 &&
        averageCost <= 2.35
    val reasons = mutableListOf<String>()
    if (!confidentDelayOnly) base.notes?.let(reasons::add)
    if (activityScore < activityThreshold) reasons += "activityScore=${activityScore.round3()}<$activityThreshold"
    // The negated form makes a NaN margin fail; the check is waived when both delayOnly and
    // activityVerified are true.
    if (!(activityMargin >= marginThreshold) && !(delayOnly && activityVerified)) {
        reasons += "activityMargin=${activityMargin.round3()}<$marginThreshold"
    }
    if (coverageSegments < coverageThreshold) reasons += "coverageSegments=$coverageSegments<$coverageThreshold"
    if (targetCoverage < 0.9) reasons += "targetCoverage=${targetCoverage.round3()}<0.9"
    if (averageCost > 1.1) reasons += "avgGroupCost=${averageCost.round3()}>1.1"
    if (simpleMatches < 0.55) reasons += "simpleRatio=${simpleMatches.round3()}<0.55"
    // distinct drops exact repeats; base.notes enters as one already-joined string.
    val notes = reasons.distinct()
    // Groups, segments and counts pass through from base; accepted and delayOnly are recomputed
    // from the new notes.
    return base.copy(
        accepted = notes.isEmpty(),
        method = if (delayOnly) "delay-only-validated" else "activity-correlation",
        scale = correlation,
        delayMs = shiftCost,
        activityScore = activityScore,
        activityMargin = activityMargin,
        coverageSegments = coverageSegments,
        simpleRatio = simpleMatches,
        delayOnly = notes.isEmpty() && confidentDelayOnly,
        notes = notes.joinToString(",").ifEmpty { null },
    )
}

/**
 * Finds and checks one linear offset between two activity profiles. The coarse candidate comes
 * from preselected or a fresh correlateActivities run, and its gain must reach 0.02 unless
 * delayOnly or preferRelaxedDetection is set. The offset is refined on 100 ms bins, must score at
 * least 0.78, and is then re-tested on each third of the target's active span. Any failed stage
 * returns null.
 */
fun alignSegments(
    referenceProfile: ActivityProfile,
    targetProfile: ActivityProfile,
    cueCount: Int,
    delayOnly: Boolean,
    preselected: Candidate2?,
    preferRelaxedDetection: Boolean,
    shouldPause: (() -> Unit)?,
): AlignmentResult? {
    val correlation = preselected ?: correlateActivities(referenceProfile, targetProfile, shouldPause)?.candidate ?: return null
    val peak = correlation.peak
    val margin = correlation.gain
    // The negated form rejects a NaN gain like a small one.
    if (!(delayOnly || margin >= 0.02 || preferRelaxedDetection)) {
        return null
    }
    val refFine = referenceProfile.fine
    val targetFine = targetProfile.fine
    val targetPrefix = targetFine.prefix
    val firstBin = targetFine.first
    val lastBin = targetFine.last
    // A refinement already on the candidate is reused; when refineOffset finds nothing, the coarse
    // peak is used.
    val refined = correlation.refined ?: refineOffset(
        refFine,
        targetFine,
        1.0,
        peak.offset,
        correlation.lowerBound,
        correlation.upperBound,
        referenceProfile.starts,
        targetProfile.starts,
        shouldPause,
    ) ?: peak
    val linearOffset = refined.offset
    if (refined.score < 0.78) return null
    // Converts milliseconds to a 100 ms fine-bin shift: 2340 ms becomes 23 bins.
    val center = (linearOffset.toDouble() / 100.0).roundToInt()
    var verifiedChecks = 0
    var confidentChecks = 0
    // A third with no active target bins, or with no shift that can be scored, is skipped and does
    // not count as verified.
    for (check in 0 until 3) {
        shouldPause?.invoke()
        // Bounds of the current third of the target's active span.
        val available = lastBin - firstBin + 1
        // For firstBin 100 and lastBin 399 the thirds are 100..199, 200..299 and 300..399; the
        // last always ends at lastBin so integer division drops no bins.
        val position = available * check / 3 + firstBin
        val end = if (check == 2) lastBin else (check + 1) * available / 3 + firstBin - 1
        if (available <= 0 || end < position) continue
        val targetEnergy = targetPrefix[end + 1] - targetPrefix[position]
        if (targetEnergy <= 0) continue
        if (!delayOnly) {
            // Scores fine shifts within 10 bins (1 s) of center like scoreShift but without its
            // coverage weight: 0.28 of overlap over reference activity in the shifted window plus
            // 0.72 of overlap over the third's target activity. NaN marks shifts whose reference
            // window is empty or inactive.
            val scores = DoubleArray(21) { Double.NaN }
            var best = Double.NEGATIVE_INFINITY
            for (i in -10..10) {
                val binOffset = center + i
                val overlap = countOverlapBits(refFine, targetFine, binOffset, position, end)
                val refStart = max(0, position + binOffset)
                val refEnd = min(refFine.mask.lastIndex, end + binOffset)
                if (refEnd < refStart) continue
                val refEnergy = refFine.prefix[refEnd + 1] - refFine.prefix[refStart]
                if (refEnergy <= 0) continue
                val score = overlap.toDouble() / refEnergy * 0.28 + overlap.toDouble() / targetEnergy * 0.72
                scores[i + 10] = score
                best = max(best, score)
            }
            if (best == Double.NEGATIVE_INFINITY) continue
            // Among shifts within 0.002 of the best score, the one nearest center wins; the third
            // is confident when the best reaches 0.68 and that shift lies within 5 bins (500 ms)
            // of center.
            var bestOffset = center
            var bestDistance = Int.MAX_VALUE
            for (i in -10..10) {
                val score = scores[i + 10]
                if (score.isNaN() || score < best - 0.002) continue
                val distance = abs(i)
                if (distance < bestDistance) {
                    bestDistance = distance
                    bestOffset = center + i
                }
            }
            verifiedChecks++
            if (best >= 0.68 && abs(bestOffset - center) <= 5) {
                confidentChecks++
            }
        } else {
            // Delay-only mode tests only the share of the third's active target bins that overlap
            // the reference at exactly center.
            val overlap = countOverlapBits(refFine, targetFine, center, position, end)
            val precision = overlap.toDouble() / targetEnergy
            verifiedChecks++
            if (precision >= 0.68) confidentChecks++
        }
    }
    // Fewer than 8 cues need 2 thirds both verified and confident; otherwise all 3 must be.
    val requiredChecks = if (cueCount < 8) 2 else 3
    // scaleLock is true only when the offset passed on the relaxed path: not delayOnly, gain below
    // 0.02 or NaN, and preferRelaxedDetection set.
    return if (verifiedChecks < requiredChecks || confidentChecks < requiredChecks) null else AlignmentResult(
        delta = linearOffset.toDouble(),
        coverage = refined.score,
        margin = margin,
        anchors = confidentChecks,
        scaleLock = !delayOnly && !(margin >= 0.02) && preferRelaxedDetection,
    )
}

/**
 * Rescans offsets on a 100 ms grid within the coarse bounds widened by 750 ms each side, but never
 * beyond 3000 ms from preferredOffset: preferred 5000 with bounds 4500..5500 scans 3750..6250.
 * Offsets snap to whole bins, so every returned peak offset is a multiple of 100.
 */
fun refineOffset(
    reference: SegmentIndex,
    target: SegmentIndex,
    scale: Double,
    preferredOffset: Long,
    lowerBound: Long,
    upperBound: Long,
    referenceStarts: LongArray,
    targetStarts: LongArray,
    shouldPause: (() -> Unit)?,
): Peak? {
    val lower = max(lowerBound - 750L, preferredOffset - 3000L)
    val upper = min(upperBound + 750L, preferredOffset + 3000L)
    val fineScores = ArrayList<Peak>()
    var offset = lower
    while (offset <= upper) {
        shouldPause?.invoke()
        // roundToInt rounds halves upward, so offset 250 lands on bin 3.
        val binOffset = (offset / 100.0).roundToInt()
        val score = scoreShift(reference, target, binOffset)
        if (score != null) {
            fineScores += Peak(binOffset * 100L, scale, score)
        }
        offset += 100L
    }
    val best = fineScores.maxByOrNull { it.score } ?: return null
    if (referenceStarts.isEmpty() || targetStarts.isEmpty()) return best
    // Offsets within 0.002 of the best are ties, settled by computeProximity; the top scorer stays
    // unless another tie is strictly closer, and with no starts to compare the top scorer is
    // returned at once.
    val plausible = fineScores.filter { it.score >= best.score - 0.002 }
    if (plausible.size < 2) return best
    var selected = best
    var selectedProximity = computeProximity(referenceStarts, targetStarts, scale, best.offset)
    for (candidateScore in plausible) {
        if (candidateScore === best) continue
        val proximity = computeProximity(referenceStarts, targetStarts, scale, candidateScore.offset)
        if (proximity > selectedProximity) {
            selected = candidateScore
            selectedProximity = proximity
        }
    }
    return selected
}

/**
 * Tests the groups at startIdx + direction and startIdx + 2 * direction. Groups that are not
 * one-to-one, point outside the cue lists or hold invalid cues are passed over; the first usable
 * one decides, passing when its reference start is within 500 ms of the target start mapped by
 * scale and shift plus offset. No usable neighbour gives false.
 */
fun isConsistentAnchor(
    refCues: List<Cue2>,
    tgtCues: List<Cue2>,
    groups: List<GroupSpan>,
    startIdx: Int,
    direction: Int,
    offset: Long,
    scale: Double,
    shift: Double,
): Boolean {
    for (step in 1 until 3) {
        val idx = startIdx + direction * step
        if (idx !in groups.indices) break
        val probe = groups[idx]
        if (probe.refLength != 1 || probe.targetLength != 1) continue
        val rIdx = probe.refStart
        val tIdx = probe.targetStart
        if (rIdx !in refCues.indices || tIdx !in tgtCues.indices) continue
        val r = refCues[rIdx]
        val t = tgtCues[tIdx]
        if (!r.isValidCue() || !t.isValidCue()) continue
        val predicted = transformTime(t.startTimeMs, scale, shift)
        return abs(r.startTimeMs - predicted - offset) <= 500L
    }
    return false
}

fun Cue2.isValidCue(): Boolean = startTimeMs >= 0L && endTimeMs > startTimeMs

/**
 * Keeps the DP in a diagonal band: column ref is allowed for row target when within 28 of
 * starts[target], the expected column, or when target is 0, so expected 40 allows 12..68. Rows
 * past the array use its last entry, and ref must lie in 0..refSize.
 */
fun isWithinBand(ref: Int, target: Int, starts: IntArray, refSize: Int): Boolean {
    if (ref !in 0..refSize) return false
    val expected = starts[target.coerceIn(0, starts.lastIndex)]
    return abs(ref - expected) <= 28 || target == 0
}

/**
 * Binary search for the first cue starting at or after startTime, or cues.size if none; cues must
 * be sorted by start. Starts 0, 1000, 2000 with startTime 1500 give 2.
 */
fun lowerBoundIndex(startTime: Long, cues: List<Cue2>): Int {
    var low = 0
    var high = cues.size
    while (low < high) {
        val middle = (low + high).ushr(1)
        if (cues[middle].startTimeMs < startTime) low = middle + 1 else high = middle
    }
    return low.coerceIn(0, cues.size)
}

/**
 * Slides the target's 500 ms bits over computeSearchRange, scores each shift with scoreShift, then
 * refines the strongest candidate on 100 ms bins. scores is indexed by offset - range.first, NaN
 * where a shift could not be scored, and peak offsets are bin offsets times 500 ms.
 */
fun correlateActivities(
    referenceProfile: ActivityProfile,
    targetProfile: ActivityProfile,
    shouldPause: (() -> Unit)?,
): Correlation? {
    val refCoarse = referenceProfile.coarse
    val targCoarse = targetProfile.coarse
    val range = computeSearchRange(refCoarse, targCoarse)
    val scores = DoubleArray(range.last - range.first + 1) { Double.NaN }
    val peaks = ArrayList<Peak>(scores.size)
    for (offset in range) {
        if ((offset - range.first) % 64 == 0) shouldPause?.invoke()
        val score = scoreShift(refCoarse, targCoarse, offset)
        if (score != null) {
            scores[offset - range.first] = score
            peaks += Peak(offset.toLong() * 500L, 1.0, score)
        }
    }
    val candidate = findBestCandidate(peaks) ?: return null
    // findBestCandidate leaves refined null, so the fine pass runs here; a null refinement is
    // stored as is.
    val withRefined = if (candidate.refined == null) {
        candidate.copy(
            refined = refineOffset(
                referenceProfile.fine,
                targetProfile.fine,
                1.0,
                candidate.peak.offset,
                candidate.lowerBound,
                candidate.upperBound,
                referenceProfile.starts,
                targetProfile.starts,
                shouldPause,
            ),
        )
    } else {
        candidate
    }
    return Correlation(scores, range.first, withRefined)
}

/**
 * Builds the 500 ms and 100 ms indices at unit scale plus every cue start clamped at zero and
 * sorted ascending, as computeProximity's binary search needs. Fewer than 4 cues, or an index
 * buildIndex rejects, gives null.
 */
fun prepareActivity(cues: List<Cue2>): ActivityProfile? {
    if (cues.size < 4) return null
    val coarse = buildIndex(cues, 1.0, 500L) ?: return null
    val fine = buildIndex(cues, 1.0, 100L) ?: return null
    val starts = LongArray(cues.size)
    var position = 0
    for (cue in cues) starts[position++] = max(cue.startTimeMs, 0L)
    starts.sort()
    return ActivityProfile(coarse, fine, starts)
}

/**
 * Offers a path cost to one DP cell and keeps it only if the cell is unreached (kind 0) or the
 * cost is lower by more than 1e-9, so ties keep the first path found. Call sites pass the target
 * row as refIndex and the reference column as targetIndex. Accepted offers store predecessor, step
 * lengths, kind code and local cost, lower firstTarget for the row, and record costs reaching row
 * refCount in terminal by column.
 */
fun relaxCell(
    dp: DpTable,
    terminal: HashMap<Int, Double>,
    refCount: Int,
    refIndex: Int,
    targetIndex: Int,
    cost: Double,
    refStart: Int,
    targetStart: Int,
    refLength: Int,
    targetLength: Int,
    step: StepKind,
    localCost: Double,
) {
    val kindValues = dp.kinds
    val idx = dp.index(refIndex, targetIndex)
    // A negative index means no stored cell, and the offer is dropped.
    if (idx < 0) return
    val costs = dp.cost
    val existingKind = kindValues[idx]
    if (existingKind != 0.toByte() && !(1e-9 + cost < costs[idx])) return
    costs[idx] = cost
    dp.prevRef[idx] = refStart
    dp.prevTarget[idx] = targetStart
    dp.stepRef[idx] = refLength.toByte()
    dp.stepTarget[idx] = targetLength.toByte()
    kindValues[idx] = when (step) {
        StepKind.START -> 1
        StepKind.GROUP -> 2
        StepKind.SKIP_REFERENCE -> 3
        StepKind.SKIP_TARGET -> 4
    }.toByte()
    dp.localCost[idx] = localCost
    if (targetIndex < dp.firstTarget[refIndex]) dp.firstTarget[refIndex] = targetIndex
    if (refIndex == refCount) terminal[targetIndex] = cost
}

/**
 * Matches target cues, mapped by start * scale + shift, to reference cues with dynamic programming
 * over rows of target cues and columns of reference cues. A step skips a reference cue (cost
 * 1.35), skips a target cue (1.85) or forms a STEP_PATTERNS group costed by how far its start,
 * end, midpoint and duration disagree. The cheapest path is backtracked into groups whose
 * median-smoothed offsets move their cues, and coverage, cost and skip-run statistics are
 * reported. Reference cues must be sorted by start for the binary searches.
 */
fun alignCueLists(
    referenceCues: List<Cue2>,
    targetCues: List<Cue2>,
    scale: Double,
    shift: Double,
    fixed: Set<Long>,
    shouldPause: () -> Unit,
): SubtitleTiming? {
    if (referenceCues.size < 4 || targetCues.size < 4) return null
    if (!scale.isFinite() || scale !in 0.85..1.15 || !shift.isFinite()) return null
    val referenceStarts = DoubleArray(referenceCues.size)
    val referenceEnds = DoubleArray(referenceCues.size)
    // fixedPrefix[i] counts reference cues before i whose start is in fixed, so a group over i
    // until j holds a fixed cue exactly when the two values differ.
    val fixedPrefix = IntArray(referenceCues.size + 1)
    for (index in referenceCues.indices) {
        if ((index and 255) == 0) shouldPause()
        val cue = referenceCues[index]
        referenceStarts[index] = cue.startTimeMs.toDouble()
        referenceEnds[index] = cue.endTimeMs.toDouble()
        fixedPrefix[index + 1] = fixedPrefix[index] +
            if (fixed.isNotEmpty() && fixed.contains(cue.startTimeMs)) 1 else 0
    }
    val scaledStarts = DoubleArray(targetCues.size)
    val scaledEndStarts = DoubleArray(targetCues.size)
    for (index in targetCues.indices) {
        if ((index and 255) == 0) shouldPause()
        val cue = targetCues[index]
        scaledStarts[index] = cue.startTimeMs.toDouble() * scale + shift
        scaledEndStarts[index] = cue.endTimeMs.toDouble() * scale + shift
    }
    // minimumByRow[row] is the first reference index starting at or after that row's mapped start,
    // its expected column; the extra last entry uses the final target's mapped end.
    val minimumByRow = IntArray(targetCues.size + 1)
    for (row in targetCues.indices) {
        val scaledStart = max(scaledStarts[row].roundToLong(), 0L)
        minimumByRow[row] = lowerBoundIndex(scaledStart, referenceCues)
    }
    val finalScaledEnd = max(scaledEndStarts[targetCues.lastIndex].roundToLong(), 0L)
    minimumByRow[targetCues.size] = lowerBoundIndex(finalScaledEnd, referenceCues)
    val dp = DpTable(targetCues.size, referenceCues.size, minimumByRow)
    val terminal = HashMap<Int, Double>()
    // The origin cell costs 0 and is marked START, which backtracking treats as the path origin.
    val start = dp.index(0, 0)
    check(start >= 0)
    dp.cost[start] = 0.0
    dp.kinds[start] = 1
    dp.firstTarget[0] = 0
    val terminalRow = targetCues.size
    // Rows run upward and columns within a row increase, and every step moves to a later row or a
    // later column of the same row, so each cell is final before it is expanded.
    for (row in 0..terminalRow) {
        shouldPause()
        // firstTarget holds the smallest reached column in the row; Int.MAX_VALUE means the row
        // was never reached.
        val firstReference = if (row in 0 until dp.rowCount) dp.firstTarget[row] else Int.MAX_VALUE
        if (firstReference == Int.MAX_VALUE) continue
        val startReference = firstReference
        // Columns are scanned up to 28 past the row's expected column, capped at the reference
        // count; reference skips obey the same cap.
        val maximumSkip = minOf(referenceCues.size, minimumByRow[row] + 28)
        for (ref in startReference..maximumSkip) {
            val source = dp.index(row, ref)
            if (source < 0 || dp.kinds[source] == 0.toByte()) continue
            val sourceCost = dp.cost[source]
            if (ref < referenceCues.size && ref + 1 <= maximumSkip) {
                relaxCell(dp, terminal, targetCues.size, row, ref + 1, sourceCost + 1.35, ref, row, 1, 0, StepKind.SKIP_REFERENCE, 0.0)
            }
            if (row < targetCues.size && isWithinBand(ref, row + 1, minimumByRow, referenceCues.size)) {
                relaxCell(dp, terminal, targetCues.size, row + 1, ref, sourceCost + 1.85, ref, row, 0, 1, StepKind.SKIP_TARGET, 0.0)
            }
            for (pattern in STEP_PATTERNS) {
                val nextRef = ref + pattern.refStep
                val nextTarget = row + pattern.targetStep
                if (nextRef <= referenceCues.size && nextTarget <= targetCues.size &&
                    isWithinBand(nextRef, nextTarget, minimumByRow, referenceCues.size)
                ) {
                    val sourceStart = referenceStarts[ref]
                    val sourceEnd = referenceEnds[nextRef - 1]
                    val transformedStart = scaledStarts[row]
                    val transformedEnd = scaledEndStarts[nextTarget - 1]
                    val sourceDuration = max(1.0, sourceEnd - sourceStart)
                    val transformedDuration = max(1.0, transformedEnd - transformedStart)
                    // Example: reference 10000..12000 against mapped target 10500..12300 gives
                    // start 0.4, end 0.24, centre about 0.267 and duration 0.1, a weighted cost of
                    // about 0.28 without fixed cues.
                    val startCost = abs(sourceStart - transformedStart) / 1250.0
                    val endCost = abs(sourceEnd - transformedEnd) / 1250.0
                    val centerCost = abs((sourceStart + sourceEnd) * 0.5 - (transformedStart + transformedEnd) * 0.5) / 1500.0
                    val durationCost = abs(sourceDuration - transformedDuration) / 2000.0
                    // A group over a fixed reference cue weights start agreement 0.58 and end 0.16
                    // instead of 0.34 each.
                    val groupCost = if (fixedPrefix[nextRef] != fixedPrefix[ref]) {
                        startCost * 0.58 + endCost * 0.16 + centerCost * 0.16 + durationCost * 0.1
                    } else {
                        startCost * 0.34 + endCost * 0.34 + centerCost * 0.18 + durationCost * 0.14
                    }
                    if (!groupCost.isFinite() || groupCost > 8.0) continue
                    // Adds 0.1 per extra cue: 1:2 and 2:1 add 0.1; 1:3, 3:1 and 2:2 add 0.2.
                    val extraSteps = pattern.refStep + pattern.targetStep - 2
                    relaxCell(
                        dp,
                        terminal,
                        targetCues.size,
                        nextTarget,
                        nextRef,
                        extraSteps * 0.1 + (sourceCost + groupCost),
                        ref,
                        row,
                        pattern.refStep,
                        pattern.targetStep,
                        StepKind.GROUP,
                        groupCost,
                    )
                }
            }
        }
    }
    // The path may end at any column of the last row, so trailing reference cues need no skips;
    // the cheapest end wins.
    val bestEntry = terminal.entries.minByOrNull { it.value } ?: return null
    var refPos = bestEntry.key
    var targetPos = targetCues.size
    val backtrack = ArrayList<Backtrack>()
    // Bounded number of backtrack steps; exceeding it fails the alignment.
    val maxBacktrackSteps = refPos * 2 + dp.rowCount * 8 + 32
    var backtrackSteps = 0
    while (!(refPos == 0 && targetPos == 0)) {
        if (++backtrackSteps > maxBacktrackSteps) return null
        val index = dp.index(targetPos, refPos)
        if (index < 0 || dp.kinds[index] == 0.toByte()) return null
        val step = when (dp.kinds[index].toInt()) {
            1 -> StepKind.START
            2 -> StepKind.GROUP
            3 -> StepKind.SKIP_REFERENCE
            4 -> StepKind.SKIP_TARGET
            else -> null
        } ?: return null
        // Only the origin is marked START and the loop stops before reading it, so meeting START
        // here fails the alignment.
        if (step == StepKind.START) return null
        val previousRef = dp.prevRef[index]
        val previousTarget = dp.prevTarget[index]
        backtrack += Backtrack(step, previousRef, previousTarget, dp.stepRef[index].toInt(), dp.stepTarget[index].toInt(), dp.localCost[index])
        refPos = previousRef
        targetPos = previousTarget
    }
    // Steps were collected end to start; reversing restores order, and only group steps become
    // GroupSpans.
    backtrack.reverse()
    val bestGroups = backtrack.filter { it.step == StepKind.GROUP }.map {
        GroupSpan(it.refStart, it.refLength, it.targetStart, it.targetLength, it.cost)
    }
    if (bestGroups.isEmpty()) return null
    val targetCovered = BooleanArray(targetCues.size)
    val referenceCovered = BooleanArray(referenceCues.size)
    // Every target cue begins mapped by scale and shift with at least 1 ms length; cues in no
    // group keep this mapping.
    val words = targetCues.map { cue ->
        val originalStart = cue.startTimeMs
        Segment2(originalStart, cue.endTimeMs, transformTime(originalStart, scale, shift), max(transformTime(cue.endTimeMs, scale, shift), transformTime(originalStart, scale, shift) + 1L))
    }.toMutableList()
    // A group's offset is its first reference cue's start minus its first target cue's mapped
    // start.
    val globalOffset = LongArray(bestGroups.size) { index ->
        referenceCues[bestGroups[index].refStart].startTimeMs - words[bestGroups[index].targetStart].startMs
    }
    // Median smoothing over a window of seven group offsets.
    val refinedOffset = if (globalOffset.size >= 7) {
        val window = LongArray(7)
        LongArray(globalOffset.size) { index ->
            val left = maxOf(0, index - 3)
            val right = minOf(globalOffset.lastIndex, index + 3)
            val count = right - left + 1
            for (sourceIndex in 0 until count) window[sourceIndex] = globalOffset[left + sourceIndex]
            window.sort(0, count)
            val median = window[count / 2]
            if (abs(globalOffset[index] - median) <= 250L) globalOffset[index] else median
        }
    } else globalOffset
    for ((groupIndex, group) in bestGroups.withIndex()) {
        for (row in group.targetStart until group.targetStart + group.targetLength) targetCovered[row] = true
        for (ref in group.refStart until group.refStart + group.refLength) referenceCovered[ref] = true
        val delta = refinedOffset[groupIndex]
        // Each grouped cue moves by its group's offset keeping its duration, with the start
        // clamped at zero.
        for (row in group.targetStart until group.targetStart + group.targetLength) {
            val word = words[row]
            val duration = max(word.endMs - word.startMs, 1L)
            val start = max(word.startMs + delta, 0L)
            words[row] = word.copy(startMs = start, endMs = start + duration)
        }
    }
    // Forces non-decreasing starts in list order, using the already-adjusted previous start, with
    // each end at least 1 ms past its start.
    for (index in words.indices) {
        val previousStart = words.getOrNull(index - 1)?.startMs ?: Long.MIN_VALUE
        val word = words[index]
        val start = maxOf(word.startMs, previousStart)
        val end = maxOf(word.endMs, start + 1L)
        if (start != word.startMs || end != word.endMs) {
            words[index] = word.copy(startMs = start, endMs = end)
        }
    }
    // Where two consecutive original cues did not overlap but their mapped versions do, the
    // earlier end is cut to the next start, but only when that start is strictly later, so no cue
    // drops to zero length.
    for (index in 0 until words.lastIndex) {
        val cue = targetCues[index]
        val nextCue = targetCues[index + 1]
        if (cue.endTimeMs <= nextCue.startTimeMs) {
            val transformed = words[index]
            val nextTransformed = words[index + 1]
            if (transformed.endMs > nextTransformed.startMs && nextTransformed.startMs > transformed.startMs) {
                words[index] = transformed.copy(endMs = nextTransformed.startMs)
            }
        }
    }
    val matchedTarget = targetCovered.count { it }
    val matchedReference = referenceCovered.count { it }
    val coverageTarget = matchedTarget.toDouble() / targetCues.size
    val coverageReference = matchedReference.toDouble() / referenceCues.size
    val unmatchedTarget = targetCues.size - matchedTarget
    val unmatchedReference = referenceCues.size - matchedReference
    var maximumSkipRun = 0
    var currentSkipRun = 0
    // Longest run of unmatched target cues: covered, uncovered, uncovered, covered, uncovered
    // gives 2.
    for (covered in targetCovered) {
        if (covered) currentSkipRun = 0 else maximumSkipRun = maxOf(maximumSkipRun, ++currentSkipRun)
    }
    val averageCost = bestGroups.map { it.cost }.average()
    // Pre-smoothing distance from each group's reference start to its mapped target start; after
    // sorting, the element at size / 2 is stored, the upper middle for even counts.
    val offsetSpread = DoubleArray(bestGroups.size)
    for (index in bestGroups.indices) {
        val group = bestGroups[index]
        offsetSpread[index] = abs(referenceStarts[group.refStart] - scaledStarts[group.targetStart])
    }
    offsetSpread.sort()
    val reasons = mutableListOf<String>()
    // Acceptance needs at least min(20, target count) matched target cues, coverage of at least
    // 0.84, average cost of at most 2.35 and no more than 12 target cues skipped in a row.
    val requiredMatches = minOf(20, targetCues.size)
    if (matchedTarget < requiredMatches) reasons += "matchedTarget=$matchedTarget<$requiredMatches"
    if (coverageTarget < 0.84) reasons += "targetCoverage=${coverageTarget.round3()}<0.84"
    if (averageCost > 2.35) reasons += "avgGroupCost=${averageCost.round3()}>2.35"
    if (maximumSkipRun > 12) reasons += "targetSkipRun=$maximumSkipRun>12"
    // Keys read reference length then target length, so 1:2 is one reference cue against two
    // target cues.
    val counts = bestGroups.groupingBy { "${it.refLength}:${it.targetLength}" }.eachCount()
    return SubtitleTiming(
        segments = words,
        groups = bestGroups,
        coverageTarget = coverageTarget,
        coverageRef = coverageReference,
        unmatchedTarget = unmatchedTarget,
        unmatchedRef = unmatchedReference,
        maxSkipRun = maximumSkipRun,
        avgGroupCost = averageCost,
        count11 = counts["1:1"] ?: 0,
        count12 = counts["1:2"] ?: 0,
        count21 = counts["2:1"] ?: 0,
        count13 = counts["1:3"] ?: 0,
        count31 = counts["3:1"] ?: 0,
        count22 = counts["2:2"] ?: 0,
        accepted = reasons.isEmpty(),
        offsetSpreadMedian = offsetSpread[offsetSpread.size / 2],
        notes = reasons.joinToString(",").ifEmpty { null },
    )
}

/**
 * Rounds to three decimals for note text, 0.12345 becoming 0.123.
 */
fun Double.round3(): Double = (this * 1000.0).roundToLong() / 1000.0

/**
 * Scores target bin t against reference bin t + offset. Recall is overlap over active target bins
 * with a reference counterpart; precision is overlap over active reference bins under the target's
 * shifted first-to-last span. The 0.28/0.72 blend is scaled from 0.85 to 1.0 by the share of all
 * active target bins that are comparable, so precision 0.8 and recall 0.9 give 0.872 at full share
 * and about 0.807 at half. An empty range or denominator gives null.
 */
fun scoreShift(
    reference: SegmentIndex,
    target: SegmentIndex,
    offset: Int,
): Double? {
    // Both t and t + offset must be valid bins, so offset 5 on a 100-bin reference limits t to at
    // most 94.
    val targetStart = max(0, -offset)
    val targetEnd = min(target.mask.lastIndex, reference.mask.lastIndex - offset)
    if (targetEnd < targetStart) return null
    val targetSize = target.prefix[targetEnd + 1] - target.prefix[targetStart]
    if (targetSize <= 0) return null
    val overlap = countOverlapBits(reference, target, offset, targetStart, targetEnd)
    val restrictedRefStart = max(0, target.first + offset)
    val restrictedRefEnd = min(reference.mask.lastIndex, target.last + offset)
    if (restrictedRefEnd < restrictedRefStart) return null
    val referenceSize = reference.prefix[restrictedRefEnd + 1] - reference.prefix[restrictedRefStart]
    if (referenceSize <= 0) return null
    val precision = overlap.toDouble() / referenceSize
    val recall = overlap.toDouble() / targetSize
    val interpWeight = (targetSize.toDouble() / target.indices.size).coerceIn(0.0, 1.0)
    return (interpWeight * 0.15 + 0.85) * (precision * 0.28 + recall * 0.72)
}

/**
 * Each target start, mapped by scale and offset, within 200 ms of its nearest reference start adds
 * 1 - distance / 201: an exact hit adds 1, 100 ms about 0.5, farther nothing. The sum is divided
 * by the number of target starts; referenceStarts must be sorted ascending.
 */
fun computeProximity(
    referenceStarts: LongArray,
    targetStarts: LongArray,
    scale: Double,
    offset: Long,
): Double {
    var sum = 0.0
    for (startTime in targetStarts) {
        val transformed = (startTime * scale).roundToLong() + offset
        var low = 0
        var high = referenceStarts.size
        while (low < high) {
            val middle = (low + high).ushr(1)
            if (referenceStarts[middle] < transformed) low = middle + 1 else high = middle
        }
        // low is the first reference start at or after the mapped time, so the nearest one is at
        // low or low - 1.
        val right = low
        val bestDistance = minOf(
            if (right < referenceStarts.size) abs(referenceStarts[right] - transformed) else Long.MAX_VALUE,
            if (right > 0) abs(referenceStarts[right - 1] - transformed) else Long.MAX_VALUE,
        )
        if (bestDistance <= 200L) {
            sum += 1.0 - bestDistance / 201.0
        }
    }
    return sum / targetStarts.size
}

/**
 * Rounds to the nearest millisecond and clamps at zero.
 */
fun transformTime(start: Long, scale: Double, shift: Double): Long =
    max((start * scale + shift).roundToLong(), 0L)

/**
 * Shifts every target cue by the alignment's linear offset and returns a copy
 * of [base] with the rebuilt segment list.
 */
fun applyMatch(
    base: SubtitleTiming,
    targetCues: List<Cue2>,
    match: AlignmentResult,
): SubtitleTiming {
    // Starts clamp at zero and ends stay at least 1 ms past the clamped start, so cue 200..800
    // shifted by -500 becomes 0..300; base's groups and statistics are kept unchanged.
    val offsetMs = match.delta.roundToLong()
    val segments = targetCues.map { cue ->
        Segment2(cue.startTimeMs, cue.endTimeMs, max(cue.startTimeMs + offsetMs, 0L), max(cue.endTimeMs + offsetMs, 1L + max(cue.startTimeMs + offsetMs, 0L)))
    }
    return base.copy(segments = segments)
}
