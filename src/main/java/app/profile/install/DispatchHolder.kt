/*
 * Wraps a kind code and an untyped value, and each interface method reads that value as the type
 * it needs, so an instance only supports the methods that match how it was built. The int
 * constructor picks a default value from the kind, and the kind also chooses the branch in
 * onCreate and toString. Option lookups pass this to OptionHelper. Other members handle
 * coordinator inset dispatch, profile-install result logging, a one-way binder call, flow
 * collection, merging child track groups, image-format support levels, and an alignment-pattern
 * search over a BitGrid. The search uses computeStrokeWidth, measureEdgeDistance and
 * measureDistance.
 */
package app.profile.install

import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.camera.core.impl.F_2
import androidx.camera.core.impl.G_2
import androidx.camera.core.impl.Z_2
import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.d_2
import androidx.camera.core.impl.r_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import audio.AudioRendererHost
import audio.ErrorNotifier
import barcode.PatternNotFoundException
import binder.BinderHandle
import binder.ParcelWriter
import bitmatrix.BitGrid
import buffers.BufferEvent
import buffers.BufferHandle
import config.OptionVisitor
import connections.IdleConnectionPool
import content.ContentHolder
import coordinator.LayoutParams
import coroutines.SuspendLambdaBase
import detector.AlignmentMark
import detector.FinderSearch
import detector.PointF2
import downloads.Listener
import events.EventSource
import flowinternal.SafeFlowCollector
import flows.FlowCollectorFn
import flows.FlowSource
import fragments.FragmentHost
import fragments.FragmentRecord
import functions.SuspendBlock
import helpers.OptionHelper
import holders.ViewHolderHelper
import insets.WindowInsetsCompat
import insets.WindowInsetsListener
import json.TypeException
import layout.LayoutParamsInfo
import manifest.SegmentUri
import merging.SizedCache
import merging.TrackHost
import pools.Pool
import presets.Presets
import queues.BoundedQueue
import remote.ServiceBridge
import remote.ServiceConfig
import requests.ParcelableItem
import results.ResultCallback
import scheduling.TaskScheduler
import services.BinderOwner
import services.ServiceProxy
import source.ConfigProvider
import source.ResultEvent
import source.TrackGroupList
import tables.MapSource
import tables.MapState
import tables.MapWrapper
import tasks.PendingResult
import util.DebugUtil
import util.DeviceInfo
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumSet
import java.util.LinkedHashMap
import java.util.Objects
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class DispatchHolder : ResultCallback, FragmentHost, FlowSource, ContentHolder, ConfigProvider, ServiceBridge, WindowInsetsListener, ViewHolderHelper, LayoutParamsInfo, EventSource, r_2 {
  /**
   * Set to 10 or 11 by the typed constructors, or passed in directly; only onCreate (26 versus
   * anything else) and toString (3) branch on it.
   */
  val kind: Int

  /**
   * Methods cast this to their own expected type, so calling a method on an instance built with a
   * different payload throws ClassCastException.
   */
  val value: Any?

  constructor(value: Any?, kind: Int) {
    this.kind = kind
    this.value = value
  }

  constructor(config: ServiceConfig) {
    kind = 10
    // A null config fails here at construction rather than on first use.
    value = Objects.requireNonNull(config)
  }

  constructor(block: SuspendBlock) {
    kind = 11
    // The cast throws ClassCastException at construction if the block is not a SuspendLambdaBase.
    value = block as SuspendLambdaBase
  }

  constructor(kind: Int) {
    this.kind = kind
    // Unlisted kinds, including 26 and 3, get Pool(3) as their value.
    value = when (kind) {
      5 -> Presets.DEFAULT
      // The third argument true gives access order, so each get moves its entry to the end of
      // iteration.
      13 -> LinkedHashMap<Any?, Any?>(0, 0.75f, true)
      17 -> SizedCache(5, 1.0f, false)
      19 -> SparseArray<Any?>()
      22 -> BoundedQueue(5)
      28 -> IdleConnectionPool(TaskScheduler.INSTANCE, TimeUnit.MINUTES)
      29 -> d_2(Any())
      else -> Pool(3)
    }
  }

  override fun getWrapped(segmentNum: Long): SegmentUri {
    // segmentNum is ignored; every segment gets the same stored SegmentUri.
    return value as SegmentUri
  }

  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val coordinatorLayout = value as CoordinatorLayout
    var result = insets
    // Equal insets are a no-op: nothing is stored, dispatched or relaid out.
    if (!Objects.equals(coordinatorLayout.h0, insets)) {
      coordinatorLayout.h0 = insets
      val hasTopInset = insets.getSystemWindowInsetTop() > 0
      coordinatorLayout.i0 = hasTopInset
      // Drawing stays enabled whenever there is a top inset or a background; it is switched off
      // only when both are absent.
      coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
      // Each behavior receives the result of the previous one, and the loop stops at the first
      // behavior that consumes the insets.
      if (!insets.impl.isConsumed()) {
        val count = coordinatorLayout.childCount
        for (i in 0 until count) {
          val child = coordinatorLayout.getChildAt(i)
          // Children without fitsSystemWindows, or without a behavior, are skipped.
          val behavior = if (child.fitsSystemWindows) (child.layoutParams as LayoutParams).behavior else null
          if (behavior != null) {
            result = behavior.onApplyWindowInsets(coordinatorLayout, child, result)
            if (result.impl.isConsumed()) {
              break
            }
          }
        }
      }
      // Layout is requested on every change, even when no child behavior saw the insets.
      coordinatorLayout.requestLayout()
    }
    return result
  }

  /**
   * The option methods here and below delegate to OptionHelper with this instance as the option
   * source.
   */
  override fun D(option: c_2): Any? {
    return OptionHelper.retrieveOption(this, option)
  }

  override fun E(): MutableSet<*> {
    return OptionHelper.listOptions(this)
  }

  override fun isReady(): Boolean {
    return true
  }

  override fun releaseMaybeCallback(source: ResultEvent) {
    val trackHolder = value as TrackHost
    // The source argument is unused; the callback always receives the stored TrackHost.
    trackHolder.callback.releaseMaybeCallback(trackHolder)
  }

  override fun displayDiagnostic() {
    Log.d(TAG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
  }

  override fun getItemsAt(index: Long): MutableList<*> {
    // Any non-negative index returns the same stored list, and a negative index returns an empty
    // list.
    return if (index >= 0L) value as MutableList<*> else Collections.emptyList<Any?>()
  }

  override fun getDefaultDuration(): Long {
    return 0L
  }

  override fun S(option: c_2): MutableSet<*> {
    return OptionHelper.getPriorities(this, option)
  }

  override fun getRatio(position: Long): Long {
    return 1L
  }

  override fun getRatioFor(from: Long, to: Long): Long {
    return 1L
  }

  override fun onCreate(): Any? {
    when (kind) {
      26 -> {
        // For kind 26 the value must be a no-argument Constructor.
        val constructor = value as Constructor<*>
        try {
          return constructor.newInstance()
        } catch (e: InstantiationException) {
          throw RuntimeException("Failed to invoke $constructor with no args", e)
        } catch (e: InvocationTargetException) {
          // The constructor's own exception becomes the cause, not the reflective wrapper.
          throw RuntimeException("Failed to invoke $constructor with no args", e.targetException)
        } catch (e: IllegalAccessException) {
          throw AssertionError(e)
        }
      }
      else -> {
        // For other kinds the value must be a parameterized type whose first argument is a Class.
        // For example, EnumSet<TimeUnit> yields an empty EnumSet of TimeUnit, while a raw class or
        // a type-variable argument throws TypeException.
        val type = value as Type
        if (type !is ParameterizedType) {
          throw TypeException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
          throw TypeException("Invalid EnumSet type: " + type.toString())
        }
        // The enum type argument is erased at runtime; any enum class satisfies the compiler here.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<TimeUnit>)
      }
    }
  }

  override fun offsetToIndex(offset: Long): Int {
    // Negative offsets map to index 0, and all others map to -1.
    return if (offset < 0L) 0 else -1
  }

  override fun complete(client: Any?, completion: Any?) {
    val pending = completion as PendingResult
    val service: BinderHandle = (client as BinderOwner).getService() as ServiceProxy
    val message = Parcel.obtain()
    // The interface token is written before the parcelable, so the order matches what the
    // receiving side reads.
    message.writeInterfaceToken(service.descriptor)
    ParcelWriter.writeParcelable(message, value as ParcelableItem)
    try {
      // With FLAG_ONEWAY and a null reply, transact does not wait for the remote side; the finally
      // block recycles the parcel even if transact throws.
      service.remote.transact(IBinder.FIRST_CALL_TRANSACTION, message, null, IBinder.FLAG_ONEWAY)
    } finally {
      message.recycle()
    }
    // The task is completed only after transact returns normally; an exception skips setResult.
    pending.task.setResult(null)
  }

  override fun getMinValue(position: Long): Long {
    return 0L
  }

  override fun getMinValueFor(from: Long, to: Long): Long {
    return 0L
  }

  override fun c0(option: c_2): F_2 {
    return OptionHelper.getOptionPriority(this, option)
  }

  override suspend fun collect(collector: FlowCollectorFn) {
    // The wrapper carries the caller's coroutine context, and releaseIntercepted runs on normal
    // return, failure or cancellation.
    val safeCollector = SafeFlowCollector(collector, coroutineContext)
    try {
      // The value must be a suspend function of the collector, and it receives the wrapper rather
      // than the raw collector.
      @Suppress("UNCHECKED_CAST")
      (value as suspend (FlowCollectorFn) -> Unit).invoke(safeCollector)
    } finally {
      safeCollector.releaseIntercepted()
    }
  }

  /**
   * Codes 6, 7 and 8 log at error level with data as the Throwable, so for them it must be a
   * Throwable or null. Unlisted codes log an empty message. The receiver gets the code in every
   * case.
   */
  override fun onSet(code: Int, data: Serializable?) {
    val message = when (code) {
      ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
      ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
      ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
      ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
      ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
      ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
      ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
      ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
      ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
      ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
      else -> ""
    }
    // Only RESULT_BASELINE_PROFILE_NOT_FOUND, RESULT_IO_EXCEPTION and RESULT_PARSE_EXCEPTION take
    // the error path.
    if (code != ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND && code != ProfileInstaller.RESULT_IO_EXCEPTION && code != ProfileInstaller.RESULT_PARSE_EXCEPTION) {
      Log.d(TAG, message)
    } else {
      Log.e(TAG, message, data as Throwable?)
    }
    // The result code is set after logging, whatever the code was.
    val receiver = value as ProfileInstallReceiver
    receiver.setResultCode(code)
  }

  override fun d0(option: c_2, fallback: Any?): Any? {
    return OptionHelper.retrieveOptionOrDefault(this, option, fallback)
  }

  override fun getMaxCount(): Int {
    return 1
  }

  fun initialize(event: BufferEvent) {}

  fun onSelectionChanged(index: Int, selected: Boolean) {
    val pool = value as Pool
    // Deselection leaves the pool unchanged.
    if (selected) {
      pool.add(index)
    }
  }

  fun createTable(): MapWrapper {
    val map = (value as MapSource).toMap()
    // Each call builds a new wrapper with its own fresh MapState.
    val state = MapState()
    val result = MapWrapper(map)
    result.state = state
    return result
  }

  fun computeStrokeWidth(adjusted: PointF2, raw: PointF2): Float {
    val fromAdjusted = measureEdgeDistance(
      adjusted.x.toInt(),
      adjusted.y.toInt(),
      raw.x.toInt(),
      raw.y.toInt()
    )
    val fromRaw = measureEdgeDistance(
      raw.x.toInt(),
      raw.y.toInt(),
      adjusted.x.toInt(),
      adjusted.y.toInt()
    )
    // If both directions are NaN the result is NaN. For example, distances 21 and 14 give (21 +
    // 14) / 14 = 2.5.
    if (fromAdjusted.isNaN()) {
      return fromRaw / 7.0f
    } else if (fromRaw.isNaN()) {
      return fromAdjusted / 7.0f
    } else {
      return (fromAdjusted + fromRaw) / 14.0f
    }
  }

  override fun j(option: c_2): Boolean {
    return OptionHelper.containsOption(this, option)
  }

  @Throws(PatternNotFoundException::class)
  fun findFinderPattern(moduleSize: Float, centerX: Int, centerY: Int, allowanceFactor: Float): AlignmentMark {
    // Search only in a square region around the estimated center
    val allowance = (allowanceFactor * moduleSize).toInt()
    // Example: moduleSize 2 and allowanceFactor 5 give an allowance of 10. With centerX 4 on a
    // 100-wide image, areaLeft is 0 and areaWidth is 14, which passes the minSize of 6.
    val areaLeft = Math.max(0, centerX - allowance)
    val image = value as BitGrid
    val areaWidth = Math.min(image.width - 1, centerX + allowance) - areaLeft
    val minSize = 3.0f * moduleSize
    // A region narrower or shorter than three module sizes is rejected before any scanning.
    if (areaWidth < minSize) {
      throw PatternNotFoundException.INSTANCE
    }
    val areaTop = Math.max(0, centerY - allowance)
    val areaHeight = Math.min(image.height - 1, centerY + allowance) - areaTop
    if (areaHeight < minSize) {
      throw PatternNotFoundException.INSTANCE
    }

    val patternFinder = FinderSearch(image, areaLeft, areaTop, areaWidth, areaHeight, moduleSize)

    // The bounds are read back from FinderSearch, not taken from the locals passed to it.
    val startX = patternFinder.startX
    val maxX = patternFinder.width + startX
    val height = patternFinder.height
    val middleY = height / 2 + patternFinder.startY

    // Tracks the lengths of the white/black/white runs seen so far
    val stateCount = IntArray(3)
    for (iteration in 0 until height) {
      // Rows are scanned outwards from the middle, alternating below and above
      val row = (if ((iteration and 1) == 0) (iteration + 1) / 2 else -((iteration + 1) / 2)) + middleY
      // The counts are reset for every row, so runs never carry across rows.
      stateCount[0] = 0
      stateCount[1] = 0
      stateCount[2] = 0
      var x = startX
      // Skip leading white pixels so counting starts on black
      while (x < maxX && !image.get(x, row)) {
        x++
      }

      // Because leading white is skipped, stateCount[0] stays 0 for the first candidate in a row.
      var currentState = 0
      while (x < maxX) {
        if (image.get(x, row)) {
          // Black pixel
          if (currentState == 1) {
            stateCount[1]++
          } else if (currentState == 2) {
            // A black pixel in state 2 closes the trailing white run, so the three counts are
            // checked as a candidate.
            if (patternFinder.foundPatternCross(stateCount)) {
              val result = patternFinder.handlePossibleCenter(row, x, stateCount)
              if (result != null) {
                return result
              }
            }
            // The trailing white becomes the next candidate's leading white, and this pixel starts
            // a new black run of 1.
            stateCount[0] = stateCount[2]
            stateCount[1] = 1
            stateCount[2] = 0
            currentState = 1
          } else {
            // The first black pixel moves the state from 0 to 1, so stateCount[1] counts the black
            // run.
            currentState++
            stateCount[currentState]++
          }
        } else {
          // White pixel
          if (currentState == 1) {
            // White after black enters state 2; white in state 0 or 2 just extends that count.
            currentState++
          }
          stateCount[currentState]++
        }
        x++
      }
      // A run still open at the row's end is checked with maxX as its end column.
      if (patternFinder.foundPatternCross(stateCount)) {
        val result = patternFinder.handlePossibleCenter(row, maxX, stateCount)
        if (result != null) {
          return result
        }
      }
    }

    // Nothing was confirmed; fall back to the first candidate seen, if any
    val candidates = patternFinder.possibleCenters
    if (candidates.isEmpty()) {
      throw PatternNotFoundException.INSTANCE
    }
    // The first stored candidate is returned even though handlePossibleCenter never confirmed it.
    return candidates[0]
  }

  override fun getLimit(lowerBound: Long, upperBound: Long): Long {
    // The lower bound is ignored.
    return upperBound
  }

  fun getDownloadListener(): Listener? {
    return null
  }

  fun getBuffer(): BufferHandle {
    return value as BufferHandle
  }

  override fun m(option: c_2, priority: F_2): Any? {
    return OptionHelper.retrieveOptionWithPriority(this, option, priority)
  }

  fun getId(): UUID {
    // Every instance returns the same UUID.
    return UuidHolder.DEFAULT_UUID
  }

  fun addLock() {
    if (u().d0(r_2.m, null) != null) {
      throw ClassCastException()
    }
  }

  fun getPriority(): Int {
    return 1
  }

  fun loadAd(error: Exception) {
    DebugUtil.logError("MediaCodecAudioRenderer", "Audio sink error", error)
    val dispatcher = (value as AudioRendererHost).eventDispatcher
    val handler = dispatcher.handler
    // Without a handler the error is only logged.
    if (handler != null) handler.post(ErrorNotifier(dispatcher, error, 4))
  }

  fun onChildPrepared() {
    val trackHolder = value as TrackHost
    // Only the call that brings the pending count to zero or below merges. With three children,
    // only the third call goes on.
    if (--trackHolder.pendingChildren > 0) {
      return
    }
    // The first pass only sizes the array, and the second copies groups in child order. Children
    // with 2 and 3 groups give indices 0–1 and 2–4.
    var totalTrackGroupCount = 0
    for (child in trackHolder.children) {
      child.assertPrepared()
      totalTrackGroupCount += child.trackGroups.length
    }
    val trackGroups = arrayOfNulls<TrackGroupInfo>(totalTrackGroupCount)
    var trackGroupIndex = 0
    for (child in trackHolder.children) {
      child.assertPrepared()
      val childTrackGroupCount = child.trackGroups.length
      var j = 0
      while (j < childTrackGroupCount) {
        child.assertPrepared()
        trackGroups[trackGroupIndex] = child.trackGroups.get(j)
        j++
        trackGroupIndex++
      }
    }
    // The merged list is assigned before onPrepared, so the callback can read it.
    trackHolder.trackGroups = TrackGroupList(trackGroups)
    trackHolder.callback.onPrepared(trackHolder)
  }

  override fun getOffset(index: Int): Long {
    // Only index 0 is accepted.
    DebugUtil.checkArgument(index == 0)
    return 0L
  }

  fun finish(event: BufferEvent) {}

  override fun getDelta(from: Long, to: Long): Long {
    return 0L
  }

  fun isTagEnabled(tag: String): Boolean {
    return false
  }

  fun measureDistance(fromX: Int, fromY: Int, toX: Int, toY: Int): Float {
    // Walk along the line, swapping axes when it is steep
    val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
    val startX: Int
    val startY: Int
    val endX: Int
    val endY: Int
    if (steep) {
      startX = fromY
      startY = fromX
      endX = toY
      endY = toX
    } else {
      startX = fromX
      startY = fromY
      endX = toX
      endY = toY
    }
    val deltaX = Math.abs(endX - startX)
    val deltaY = endY - startY
    val difference = Math.abs(deltaY)
    // A Bresenham error term: it gains |deltaY| each step, and once positive, y steps by one and
    // deltaX is taken back.
    var error = -deltaX / 2
    val xStep = if (startX < endX) 1 else -1
    val yStep = if (startY < endY) 1 else -1
    val limit = endX + xStep
    var currentY = startY
    // 0: first black run, 1: white run, 2: second black run
    var state = 0
    var currentX = startX
    while (currentX != limit) {
      val pixelX = if (steep) currentY else currentX
      val pixelY = if (steep) currentX else currentY
      // At state 0 a white pixel advances, at state 1 a black pixel advances, and at state 2 a
      // white pixel ends the walk. The result is the distance to the first white after the black,
      // white, black sequence.
      if ((state == 1) == (value as BitGrid).get(pixelX, pixelY)) {
        if (state == 2) {
          val distanceX = currentX - startX
          val distanceY = currentY - startY
          return Math.sqrt((distanceY * distanceY + distanceX * distanceX).toDouble()).toFloat()
        }
        state++
      }
      error += difference
      if (error > 0) {
        // Stop if y has already reached its end before x has.
        if (currentY == endY) {
          break
        }
        currentY += yStep
        error -= deltaX
      }
      currentX += xStep
    }
    if (state == 2) {
      // Still in the second black run at the end, so the distance runs to limit, one step past the
      // end point.
      val distanceX = limit - startX
      return Math.sqrt((deltaY * deltaY + distanceX * distanceX).toDouble()).toFloat()
    }
    // NaN means the run sequence never completed; computeStrokeWidth relies on this.
    return Float.NaN
  }

  override fun toString(): String {
    return when (kind) {
      // Kind 3 appends its FragmentRecord to the default text.
      3 -> super.toString() + "{fragment=" + (value as FragmentRecord) + "}"
      else -> super.toString()
    }
  }

  override fun u(): G_2 {
    return Z_2.x
  }

  fun measureEdgeDistance(startX: Int, startY: Int, endX: Int, endY: Int): Float {
    // The forward walk runs from the start toward the end point; the second walk goes the opposite
    // way from the same start.
    val forwardDistance = measureDistance(startX, startY, endX, endY)

    // Mirror the end point through the start, clamped to the image
    var endPointX = startX - (endX - startX)
    val image = value as BitGrid
    var endPointY = 0
    val scaleX: Float
    if (endPointX < 0) {
      scaleX = startX.toFloat() / (startX - endPointX)
      endPointX = 0
    } else {
      val width = image.width
      if (endPointX >= width) {
        scaleX = (width - 1 - startX).toFloat() / (endPointX - startX)
        endPointX = width - 1
      } else {
        scaleX = 1.0f
      }
    }
    val startYf = startY.toFloat()
    // y is scaled by scaleX so the clamped point stays on the same line through the start.
    val mirroredY = (startYf - (endY - startY) * scaleX).toInt()
    val scaleY: Float
    // A negative mirrored y leaves endPointY at 0 and shrinks x by scaleY.
    if (mirroredY < 0) {
      scaleY = startYf / (startY - mirroredY)
    } else {
      val height = image.height
      if (mirroredY >= height) {
        scaleY = (height - 1 - startY).toFloat() / (mirroredY - startY)
        endPointY = height - 1
      } else {
        endPointY = mirroredY
        scaleY = 1.0f
      }
    }
    // The start pixel is counted in both walks, hence the subtraction of 1.
    return measureDistance(startX, startY, ((endPointX - startX) * scaleY + startX).toInt(), endPointY) + forwardDistance - 1.0f
  }

  fun getImageSupportLevel(format: FormatInfo): Int {
    val sampleMimeType = format.sampleMimeType
    // Non-image or null MIME types get level 0.
    if (sampleMimeType != null && MimeUtils.isImage(sampleMimeType)) {
      val sdkInt = DeviceInfo.sdkInt
      // When a version check fails, control falls out of the when and returns level 1. For
      // example, image/heic below API O returns 1.
      when (sampleMimeType) {
        "image/avif" -> if (sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          return OptionHelper.createCapabilities(4, 0, 0, 0)
        }
        "image/heic", "image/heif" -> if (sdkInt >= Build.VERSION_CODES.O) {
          return OptionHelper.createCapabilities(4, 0, 0, 0)
        }
        "image/jpeg", "image/webp", "image/bmp", "image/png" -> {
          return OptionHelper.createCapabilities(4, 0, 0, 0)
        }
      }
      return OptionHelper.createCapabilities(1, 0, 0, 0)
    }
    return OptionHelper.createCapabilities(0, 0, 0, 0)
  }

  override fun w(visitor: OptionVisitor) {
    OptionHelper.findOptions(this, visitor)
  }

  override fun getDefaultTimestamp(lastPts: Long, pts: Long): Long {
    // Returns the same constant whatever the arguments.
    return -9223372036854775807L
  }

  companion object {
    /**
     * Shared by displayDiagnostic and onSet.
     */
    private val TAG = "ProfileInstaller"
  }
}
