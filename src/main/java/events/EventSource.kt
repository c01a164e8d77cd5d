/*
 * An interface of ten methods: one gives the SegmentUri for a segment number, one reports
 * readiness, and the rest map Long positions or ranges to Long values.
 */
package events

import manifest.SegmentUri

/** An index of the segments of a stream. */
interface EventSource {
  fun getWrapped(segmentNum: Long): SegmentUri

  fun isReady(): Boolean

  fun getDefaultDuration(): Long

  fun getRatio(position: Long): Long

  fun getRatioFor(from: Long, to: Long): Long

  fun getMinValue(position: Long): Long

  fun getMinValueFor(from: Long, to: Long): Long

  fun getLimit(lowerBound: Long, upperBound: Long): Long

  fun getDelta(from: Long, to: Long): Long

  fun getDefaultTimestamp(lastPts: Long, pts: Long): Long
}
