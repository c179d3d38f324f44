/*
 * Retimes one list of target cues against the reference timeline in the request and wraps the
 * outcome in a RetimeResult, which holds null when no alignment passes its checks. Quality mode
 * estimates one constant delay from a histogram of start-time differences and shifts every cue by
 * it. Otherwise the code builds activity profiles and may reuse a previous alignment. Failing
 * that, it searches scale and shift coarsely, refines the offset, aligns the cue lists and may
 * snap some cue starts. A lambda built from the caller's coroutine context is checked inside long
 * loops, so cancelling the coroutine stops the work.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong
import kotlinx.coroutines.ensureActive

/**
 * Holds everything for one alignment; each invoke reads these fields and does not change them.
 * defaultSeries, when present, replaces profiling of targetCues, and referenceMap supplies a
 * prepared reference profile outside quality mode.
 */
class AlignmentTask(
    private val defaultSeries: ActivityProfile?,
    private val targetCues: List<Cue2>,
    private val request: AlignmentRequest,
    private val previousMatch: MatchCandidate?,
    private val referenceMap: Map<Timeline, ActivityProfile?>,
    private val profile: Correlation?,
    private val allowReuse: Boolean
) {
    /**
     * Each branch yields a SubtitleTiming or null, and only the non-null case is wrapped with the
     * timeline.
     */
    suspend operator fun invoke(): RetimeResult {
        // Captured once so the progress lambda can call ensureActive, which throws
        // CancellationException once the job is cancelled.
        val context = coroutineContext
        val targetProfile = defaultSeries ?: prepareActivity(targetCues)
        val pipeline = request.track
        val isQualityMode = pipeline.qualityMode

        // Quality mode never uses the prepared reference profile.
        val blueprint: ActivityProfile? = if (isQualityMode) null else referenceMap[pipeline]
        // A previous match counts only when its trackId equals this track's id.
        val prevReuseMatch = previousMatch?.takeIf { it.trackId == pipeline.id }?.alignment
        // Mutable because the later branch may fill it from alignSegments or clear it when the
        // scale is not near 1.0.
        var fastReuse = prevReuseMatch
        val progress = { context.ensureActive() }

        val resultMatch: SubtitleTiming? = if (isQualityMode) {
            // Estimate a constant delay from a histogram of start-time differences.
            val referenceCues = pipeline.cues
            // With fewer than 8 cues on either side no delay is estimated and the result is null.
            val anchorResult = if (referenceCues.size < 8 || targetCues.size < 8) {
                null
            } else {
                val refTimes = referenceCues.map { it.startTimeMs }.sorted()
                val targetTimes = targetCues.map { it.startTimeMs }.sorted()
                // Keys are delays in 250 ms buckets. Example: reference start 10_000 and target
                // start 8_130 give 1_870, and 1_870 / 250 = 7.48 rounds to bucket 7, or 1_750 ms.
                val deltaCounts = HashMap<Long, Int>()
                // Only pairs whose starts lie within 180_000 ms of each other are counted.
                val maxOffsetDelta = 180_000L

                refTimes.forEach { refTime ->
                    val lowerBound = refTime - maxOffsetDelta
                    val upperBound = refTime + maxOffsetDelta

                    // Binary search for the first target start at or after lowerBound. It needs
                    // targetTimes sorted, which it is.
                    var left = 0
                    var right = targetTimes.size
                    while (left < right) {
                        val mid = (left + right) ushr 1
                        if (targetTimes[mid] < lowerBound) left = mid + 1 else right = mid
                    }

                    // Every target start inside the window adds one vote, so dense cue lists cost
                    // more here.
                    var cursor = left
                    while (cursor < targetTimes.size && targetTimes[cursor] <= upperBound) {
                        val delta = refTime - targetTimes[cursor]
                        val bucket = (delta.toDouble() / 250L).roundToLong()
                        deltaCounts[bucket] = (deltaCounts[bucket] ?: 0) + 1
                        cursor++
                    }
                }

                // Buckets are ordered by vote count, with ties going to the smaller key, and
                // turned back into ms. A hint is kept only if it is at least 3_000 ms from every
                // hint already kept. Example: 1_750, 2_000 and 5_000 keep 1_750 and 5_000.
                val hints = deltaCounts.entries.sortedWith(compareByDescending<Map.Entry<Long, Int>> { it.value }.thenBy { it.key })
                    .map { it.key * 250L }
                    .fold(mutableListOf<Long>()) { acc, hint ->
                        if (acc.none { abs(it - hint) < 3_000L }) acc.add(hint)
                        acc
                    }

                // At most 12 hints are checked. Each hint's matches give a median delay, and
                // matching is run again at that median.
                val sampled = hints.take(12).map { hint ->
                    val sampleMatches = matchTimestamps(hint, refTimes, targetTimes)
                    if (sampleMatches.isEmpty()) {
                        // A hint with no matches gets zero counts, so it sorts last.
                        DelayCandidate(hint, 0, 0.0, 0)
                    } else {
                        val deltas = sampleMatches.map { it.referenceMs - it.targetMs }.sorted()
                        // For an even count this takes the upper of the two middle values.
                        val medianDelta = deltas[deltas.size / 2]
                        val medianMatches = matchTimestamps(medianDelta, refTimes, targetTimes)
                        // Fraction of reference starts matched at the median delay: 90 of 120
                        // gives 0.75.
                        val coverage = medianMatches.size.toDouble() / refTimes.size.toDouble()
                        val spanStart = refTimes.first()
                        val spanEnd = refTimes.last()
                        val span = max(spanEnd - spanStart, 1L)
                        // Number of thirds of the reference span that contain matches.
                        val spread = medianMatches.map {
                            // Integer arithmetic puts each match in third 0, 1 or 2. With
                            // spanStart 0 and span 3_000_000, a match at 2_000_000 gives 6_000_000
                            // / 3_000_001 = 1.
                            val relTime = (it.referenceMs - spanStart) * 3L / (span + 1L)
                            relTime.toInt().coerceIn(0, 2)
                        }.distinct().size
                        // Candidates are ranked by match count, then coverage, then spread, then
                        // the smaller absolute delay.
                        DelayCandidate(medianDelta, medianMatches.size, coverage, spread)
                    }
                }.sortedWith(
                    compareByDescending<DelayCandidate> { it.matchCount }
                        .thenByDescending { it.coverage }
                        .thenByDescending { it.spread }
                        .thenBy { abs(it.delayMs) }
                )

                val best = sampled.firstOrNull()
                if (best == null) null else {
                    // The rival is the best candidate at least 3_000 ms from the winner. Without
                    // one the margin is the full coverage.
                    val nextDistinctDelta = sampled.firstOrNull { abs(it.delayMs - best.delayMs) >= 3_000L }
                    val secondaryCoverage = nextDistinctDelta?.coverage ?: 0.0
                    val coverageMargin = best.coverage - secondaryCoverage

                    // To pass, a delay needs at least 8 matches, coverage of at least 0.68,
                    // matches in all three thirds and a margin of at least 0.08. Example: coverage
                    // 0.75 against a rival's 0.70 gives margin 0.05 and is rejected.
                    if (best.matchCount < 8 || best.coverage < 0.68) null else if (best.spread < 3 || coverageMargin < 0.08) null else {
                        AlignmentResult(
                            delta = best.delayMs.toDouble(),
                            coverage = best.coverage,
                            margin = coverageMargin,
                            anchors = best.spread,
                            scaleLock = false
                        )
                    }
                }
            }

            if (anchorResult == null) {
                null
            } else {
                // The same rounded delay moves both start and end of every cue.
                val offsetMs = anchorResult.delta.roundToLong()
                val shiftedSegments = targetCues.map {
                    // Starts are clamped at 0, and each end stays at least 1 ms after its start.
                    // Example: a 500 to 1_200 cue shifted by -2_000 becomes 0 to 1.
                    val s = (it.startTimeMs + offsetMs).coerceAtLeast(0L)
                    val e = (it.endTimeMs + offsetMs).coerceAtLeast(s + 1L)
                    Segment2(originalStartMs = it.startTimeMs, originalEndMs = it.endTimeMs, startMs = s, endMs = e)
                }
                // The positional values are filled with fixed defaults. Then copy sets the
                // confidence to the coverage and names the method.
                SubtitleTiming(
                    shiftedSegments,
                    emptyList(),
                    1.0,
                    0.0,
                    0, 0, 0,
                    0.0,
                    0, 0, 0, 0, 0, 0,
                    true,
                    anchorResult.delta,
                    anchorResult.coverage,
                    anchorResult.margin,
                    anchorResult.anchors,
                    0.0,
                    null
                ).copy(
                    confidence = anchorResult.coverage,
                    method = "sampled-delay"
                )
            }
        } else {
            val useFastPathTS = pipeline.sameClock
            // Scale is locked on a shared clock, or when the reference has at least 1.5 times as
            // many cues as the target. Example: 150 and 100 give 300 >= 300. Long arithmetic keeps
            // the products from overflowing.
            val scaleLocked = useFastPathTS || pipeline.cues.size * 2L >= targetCues.size * 3L
            val referenceCues = pipeline.cues
            val estimatedEndStarts = pipeline.estimatedEndStartsMs
            // The target profile is computed again only when targetProfile is null and a reference
            // profile exists.
            val baseProfile = blueprint ?: prepareActivity(referenceCues)
            val refProfile = if (baseProfile == null) null else targetProfile ?: prepareActivity(targetCues)

            // Without both profiles no alignment is attempted.
            if (baseProfile == null || refProfile == null) {
                null
            } else run alignment@{
                // A previous alignment is reused only if reuse is allowed, the scale is not
                // locked, and it had coverage of at least 0.9, margin of at least 0.04 and at
                // least 3 anchors.
                val reuseCandidate = fastReuse?.takeIf {
                    allowReuse && !scaleLocked && it.coverage >= 0.9 && it.margin >= 0.04 && it.anchors >= 3
                }

                if (reuseCandidate != null) {
                    // The reused delay is tried at scale 1.0. If the report is accepted, the whole
                    // search below is skipped. If it is not, the code falls through to the full
                    // search.
                    val reusedReport = alignCueLists(
                        referenceCues,
                        targetCues,
                        1.0,
                        reuseCandidate.delta,
                        estimatedEndStarts,
                        progress
                    )
                    if (reusedReport != null) {
                        val reportQuality = buildQualityReport(
                            reusedReport,
                            referenceCues.size,
                            targetCues.size,
                            1.0,
                            reuseCandidate.delta,
                            reuseCandidate.coverage,
                            reuseCandidate.margin,
                            true,
                            false
                        )
                        if (reportQuality.accepted) return@alignment applyMatch(reportQuality, targetCues, reuseCandidate)
                    }
                }

                // With fewer than 4 cues on either side there is no segment search, and the result
                // is null.
                val segmentInfo: SegmentResult? = if (referenceCues.size < 4 || targetCues.size < 4) {
                    null
                } else run search@{
                    val anchors = baseProfile.coarse
                    val matches = ArrayList<Peak>()
                    val allPeaks = ArrayList<Peak>()
                    // Fixed candidate scales. The measured ratio of start spans is added when it
                    // falls in 0.94..1.06.
                    val scales = mutableListOf(1.0, 1.0427093760427095, 0.95904, 1.0416666666666667, 0.96, 1.001001001001001, 0.999)
                    val recordedDuration = referenceCues.last().startTimeMs - referenceCues.first().startTimeMs
                    val targetDuration = targetCues.last().startTimeMs - targetCues.first().startTimeMs

                    if (recordedDuration > 0L && targetDuration > 0L) {
                        // Example: reference span 1_000_000 and target span 980_000 give about
                        // 1.0204, which is added.
                        val speedRatio = recordedDuration.toDouble() / targetDuration
                        if (speedRatio in 0.94..1.06) scales += speedRatio
                    }

                    // Scales outside 0.94..1.06 are dropped. After sorting, 1.0 first and then
                    // ascending, a value within 0.00035 of one already kept is discarded, so 1.0,
                    // or else the smaller of a close pair, survives.
                    val uniqueScales = scales.filter { it.isFinite() && it in 0.94..1.06 }
                        .sortedWith(compareBy<Double> { it != 1.0 }.thenBy { it })
                        .fold(mutableListOf<Double>()) { acc, value ->
                            if (acc.none { abs(it - value) < 0.00035 }) acc.add(value)
                            acc
                        }

                    // Coarse search of shifts for every candidate scale.
                    for (scale in uniqueScales) {
                        progress.invoke()
                        // Only the distinction between 0 and non-zero is used below.
                        val refIdx = when {
                            scale < 1.0 -> -1
                            scale == 1.0 -> 0
                            else -> 1
                        }

                        // At scale 1.0 a supplied Correlation replaces the search. Each non-NaN
                        // score becomes a peak at (firstIndex + i) * 500 ms and goes into both
                        // lists.
                        if (refIdx == 0 && profile != null) {
                            val series = profile.scores
                            for (i in series.indices) {
                                if (i % 64 == 0) progress.invoke()
                                val value = series[i]
                                if (value.isNaN()) continue
                                val peak = Peak((profile.firstIndex + i) * 500L, 1.0, value)
                                matches.add(peak)
                                allPeaks.add(peak)
                            }
                            continue
                        }

                        // Other scales rebuild the target index with 500 ms bins. A scale whose
                        // index cannot be built is skipped.
                        val scoredSeries = if (refIdx == 0) refProfile.coarse else {
                            buildIndex(targetCues, scale, 500L) ?: continue
                        }

                        // Each shift in the range is scored, and unscored shifts are dropped.
                        // Peaks from scale 1.0 also feed allPeaks, which later gives the candidate
                        // summary.
                        val indices = computeSearchRange(anchors, scoredSeries)
                        for (ref in indices.first..indices.last) {
                            if ((ref - indices.first) % 64 == 0) progress.invoke()
                            val score = scoreShift(anchors, scoredSeries, ref) ?: continue
                            val peak = Peak(ref * 500L, scale, score)
                            matches.add(peak)
                            if (refIdx == 0) allPeaks.add(peak)
                        }
                    }

                    // With no scored peak at all, segment info is null.
                    val best = matches.maxByOrNull { it.score } ?: return@search null
                    val bestScale = best.scale
                    val maxTarget = targetCues.maxOf { it.endTimeMs }
                    // A rival must differ by over 2_000 ms at the start or at the mapped latest
                    // target end. Example: with maxTarget 3_000_000, offset 1_000 at scale 1.001
                    // differs by 3_000 at the end against offset 1_000 at 1.0, so it qualifies.
                    val secondarySharp = matches.asSequence().filter { abs(it.offset - best.offset) > 2000L || abs(it.offset + it.scale * maxTarget - best.offset - best.scale * maxTarget) > 2000.0 }.maxByOrNull { it.score }
                    // This is the lead of the best peak over the best peak that passes the
                    // distinct-rival filter (over 2000 ms apart at the first or the last cue). It equals the full score when none passes.
                    val sharpBlend = best.score - (secondarySharp?.score ?: 0.0)
                    // Fine matching uses 100 ms bins. The prepared fine target is valid only at
                    // scale 1.0, so other scales rebuild it.
                    val fineReference = baseProfile.fine
                    val fineTarget = if (bestScale == 1.0) {
                        refProfile.fine
                    } else {
                        buildIndex(targetCues, bestScale, 100L) ?: return@search null
                    }
                    // Refinement searches only within the range expanded around the best peak.
                    // When refineOffset returns null, the coarse best is kept.
                    val bound = expandPeakRange(matches, best)
                    val refined = refineOffset(
                        fineReference,
                        fineTarget,
                        best.scale,
                        best.offset,
                        bound.first,
                        bound.last,
                        baseProfile.starts,
                        refProfile.starts,
                        progress
                    )
                    val chosen = refined ?: best
                    // A refined offset belongs in the summary only when the best scale is exactly
                    // 1.0. So a supplied histogram loses its refined value at other scales.
                    val summary = if (profile != null) {
                        val histogram = profile.candidate
                        if (bestScale != 1.0) histogram.copy(refined = null) else histogram
                    } else {
                        val peakSummary = findBestCandidate(allPeaks)
                        if (peakSummary != null) {
                            if (bestScale == 1.0) peakSummary.copy(refined = refined) else peakSummary
                        } else {
                            null
                        }
                    }
                    SegmentResult(chosen.scale, chosen.offset.toDouble(), chosen.score, sharpBlend, summary)
                }

                if (segmentInfo == null) null else {
                    val scaleCandidate = segmentInfo.scale
                    // Anchored values below force scale 1.0, so a previous or fresh segment anchor
                    // is used only when the scale is within 0.0015 of 1.0. Otherwise it is
                    // cleared.
                    if (abs(scaleCandidate - 1.0) <= 0.0015) {
                        if (fastReuse == null) {
                            fastReuse = alignSegments(
                                baseProfile,
                                refProfile,
                                targetCues.size,
                                scaleLocked,
                                segmentInfo.summary,
                                !scaleLocked,
                                progress
                            )
                        }
                    } else {
                        fastReuse = null
                    }
                    val anchorRef = fastReuse

                    // An anchor supplies delay, coverage and margin at scale 1.0. Without one, the
                    // search results are used.
                    val knownScale2 = if (anchorRef != null) 1.0 else scaleCandidate
                    val knownDelta2 = if (anchorRef != null) anchorRef.delta else segmentInfo.delayMs
                    val knownCoverage2 = if (anchorRef != null) anchorRef.coverage else segmentInfo.score
                    val knownMargin2 = if (anchorRef != null) anchorRef.margin else segmentInfo.margin

                    val report = alignCueLists(
                        referenceCues,
                        targetCues,
                        knownScale2,
                        knownDelta2,
                        estimatedEndStarts,
                        progress
                    )

                    // A null cue alignment gives no result.
                    if (report == null) null else {
                        // Mutable because the snapping pass and applyMatch replace it. The last
                        // flag is set when the scale is locked or the anchor carries scaleLock.
                        var timing = buildQualityReport(
                            report,
                            referenceCues.size,
                            targetCues.size,
                            knownScale2,
                            knownDelta2,
                            knownCoverage2,
                            knownMargin2,
                            anchorRef != null,
                            scaleLocked || anchorRef != null && anchorRef.scaleLock
                        )
                        val accepted = timing.accepted
                        if (accepted && anchorRef == null) {
                            val operations = timing.groups
                            val segments = timing.segments
                            // Snapping needs an accepted report, a non-zero count22 and one
                            // segment per target cue, so segment and cue indexes line up.
                            if (accepted && timing.count22 != 0 && segments.size == targetCues.size) {
                                var updated: MutableList<Segment2>? = null
                                // Move the following target segment's start to the reference start where the surroundings allow it.
                                ops@ for (index in 0 until operations.size) {
                                    // Cancellation is checked once every 256 groups.
                                    if ((index and 0xff) == 0) progress.invoke()
                                    val op = operations[index]
                                    // Only groups that pair exactly two reference cues with two
                                    // target cues qualify.
                                    if (op.refLength != 2 || op.targetLength != 2) continue
                                    val refIndex = op.refStart
                                    val nextRefIndex = refIndex + 1
                                    val targetIndex = op.targetStart
                                    val nextTargetIndex = targetIndex + 1
                                    if (nextRefIndex < 0 || nextRefIndex >= referenceCues.size ||
                                        nextTargetIndex < 0 || nextTargetIndex >= targetCues.size
                                    ) continue

                                    val refCue = referenceCues[refIndex]
                                    val nextRefCue = referenceCues[nextRefIndex]
                                    val targetCue = targetCues[targetIndex]
                                    val nextTargetCue = targetCues[nextTargetIndex]

                                    if (!refCue.isValidCue() || !nextRefCue.isValidCue()) continue
                                    if (!targetCue.isValidCue() || !nextTargetCue.isValidCue()) continue
                                    // Reference starts listed as estimated are never used as snap
                                    // targets.
                                    if (estimatedEndStarts.contains(refCue.startTimeMs) ||
                                        estimatedEndStarts.contains(nextRefCue.startTimeMs)
                                    ) continue

                                    val refGap = nextRefCue.startTimeMs - refCue.endTimeMs
                                    // The reference pair must be in order and leave at least 500
                                    // ms between the first end and the second start.
                                    if (refCue.startTimeMs >= nextRefCue.startTimeMs || refGap < 500L) continue

                                    // Neighbours from two before to three after the pair are
                                    // checked. Any invalid neighbour, any neighbour spanning the
                                    // gap, or any neighbour starting within 200 ms of the second
                                    // start cancels this group.
                                    for (nearby in max(0, refIndex - 2)..min(referenceCues.lastIndex, refIndex + 3)) {
                                        if (nearby == refIndex || nearby == nextRefIndex) continue
                                        val cushion = referenceCues[nearby]
                                        if (!cushion.isValidCue()) continue@ops
                                        val cushionStart = cushion.startTimeMs
                                        if (cushionStart < nextRefCue.startTimeMs && cushion.endTimeMs > refCue.endTimeMs ||
                                            abs(cushionStart - nextRefCue.startTimeMs) <= 200L
                                        ) continue@ops
                                    }

                                    // The target pair must be ordered and must not overlap each
                                    // other or the cues just before and after.
                                    if (targetCue.startTimeMs >= nextTargetCue.startTimeMs ||
                                        targetCue.endTimeMs > nextTargetCue.startTimeMs ||
                                        (targetIndex > 0 && targetCues[targetIndex - 1].endTimeMs > targetCue.startTimeMs) ||
                                        (nextTargetIndex < targetCues.lastIndex &&
                                            nextTargetCue.endTimeMs > targetCues[targetIndex + 2].startTimeMs)
                                    ) continue

                                    // Reading from the working copy lets earlier snaps in this
                                    // pass be seen.
                                    val current = updated ?: segments
                                    val segment = current[targetIndex]
                                    val nextSegment = current[nextTargetIndex]
                                    if (segment.startMs < 0L || segment.endMs <= segment.startMs) continue
                                    if (nextSegment.startMs < 0L || nextSegment.endMs <= nextSegment.startMs) continue
                                    // The segments must still carry the original times of these
                                    // exact target cues.
                                    if (segment.originalStartMs != targetCue.startTimeMs ||
                                        segment.originalEndMs != targetCue.endTimeMs ||
                                        nextSegment.originalStartMs != nextTargetCue.startTimeMs ||
                                        nextSegment.originalEndMs != nextTargetCue.endTimeMs
                                    ) continue
                                    // The first segment must start, and the second must end,
                                    // within 200 ms of the matching reference times, and the two
                                    // must not overlap.
                                    if (segment.endMs > nextSegment.startMs ||
                                        abs(segment.startMs - refCue.startTimeMs) > 200L ||
                                        abs(nextSegment.endMs - nextRefCue.endTimeMs) > 200L
                                    ) continue

                                    // The second start may only move later, by 250 to 1_250 ms.
                                    // Example: a segment at 20_300 against a reference start of
                                    // 21_000 gives 700, which qualifies.
                                    val originalAbs = nextRefCue.startTimeMs - nextSegment.startMs
                                    if (originalAbs < 250L || originalAbs > 1_250L) continue

                                    // The first cue's residual after transform is the expected
                                    // offset. The neighbouring groups on both sides must agree
                                    // with it.
                                    val expectedStart = refCue.startTimeMs - transformTime(targetCue.startTimeMs, timing.scale, timing.delayMs)
                                    if (!isConsistentAnchor(
                                            referenceCues,
                                            targetCues,
                                            timing.groups,
                                            index,
                                            -1,
                                            expectedStart,
                                            timing.scale,
                                            timing.delayMs
                                        )
                                    ) continue
                                    if (!isConsistentAnchor(
                                            referenceCues,
                                            targetCues,
                                            timing.groups,
                                            index,
                                            1,
                                            expectedStart,
                                            timing.scale,
                                            timing.delayMs
                                        )
                                    ) continue

                                    val newStart = nextRefCue.startTimeMs
                                    // The new start must stay after the first segment's end,
                                    // before the second's end and before the third segment's
                                    // start.
                                    if (newStart < segment.endMs || newStart >= nextSegment.endMs) continue
                                    if (nextTargetIndex < current.lastIndex &&
                                        newStart >= current[targetIndex + 2].startMs
                                    ) continue

                                    val remaining = nextSegment.endMs - newStart
                                    // Example: a segment from 20_300 to 22_300 moved to 21_000
                                    // keeps 1_300 ms. That is at least 800 ms and at least half of
                                    // the 2_000 ms length, so it passes.
                                    if (remaining < 800L || remaining * 2L < nextSegment.endMs - nextSegment.startMs) continue

                                    // The segment list is copied only on the first change.
                                    if (updated == null) {
                                        updated = segments.toMutableList()
                                    }
                                    updated[nextTargetIndex] = nextSegment.copy(startMs = newStart)
                                }
                                if (updated != null) {
                                    timing = timing.copy(segments = updated)
                                }
                            }
                        }

                        // Accepted results built from an anchor go through applyMatch with that
                        // anchor.
                        if (timing.accepted && anchorRef != null) {
                            timing = applyMatch(timing, targetCues, anchorRef)
                        }
                        timing
                    }
                }
            }
        }

        return if (resultMatch == null) RetimeResult(null) else RetimeResult(TimelineRetimeMatch(pipeline, resultMatch))
    }
}
