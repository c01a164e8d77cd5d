/*
 * Robolectric tests of DispatchHolder bridging platform callbacks: install results reported
 * through an ordered broadcast and logged, window insets stored on a coordinator layout and passed
 * to child behaviors, a one-way binder call that completes a task, and an audio error posted
 * through a handler. Idling the main looper runs the queued work, so each assertion sees it done.
 */
package app.profile.install

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Insets
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.util.Log
import android.view.View
import android.view.WindowInsets
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import audio.AudioRendererHost
import coordinator.Behavior
import coordinator.LayoutParams
import insets.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import requests.ParcelableItem
import services.BinderOwner
import services.ServiceProxy
import tasks.PendingResult
import java.io.IOException
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class PlatformJobsTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * Reports a fixed code and error from inside onReceive, where an ordered broadcast's result can
   * still be set.
   */
  class Receiver(private val code: Int, private val error: Serializable?) : ProfileInstallReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
      DispatchHolder(this, 0).onSet(code, error)
    }
  }

  /** Delivers an ordered broadcast to the receiver and gives the result code that comes back. */
  private fun report(code: Int, error: Serializable?): Int {
    // Each code gets its own action so receivers from earlier calls do not fire; the receiver is
    // not exported, so the intent names this package.
    app.registerReceiver(Receiver(code, error), IntentFilter("install$code"), Context.RECEIVER_NOT_EXPORTED)
    // Stays -1 if the final receiver never runs.
    var result = -1
    val last = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        result = resultCode
      }
    }
    // last runs after every ordered receiver and reads the result code they left; the initial code
    // is 0.
    app.sendOrderedBroadcast(Intent("install$code").setPackage(app.packageName), null, last, null, 0, null, null)
    // Broadcast delivery is queued on the main looper, so nothing runs until the looper is idled.
    shadowOf(Looper.getMainLooper()).idle()
    return result
  }

  @Test
  fun profileInstallResultIsLoggedAndReturned() {
    // The code handed to onSet must become the broadcast's result code.
    assertEquals(1, report(1, null))
    val error = IOException("disk")
    assertEquals(7, report(7, error))
    DispatchHolder(null, 0).displayDiagnostic()
    val logs = ShadowLog.getLogsForTag("ProfileInstaller")
    // Success and the diagnostic log at DEBUG and the IO error at ERROR, in call order, under the
    // tag ProfileInstaller.
    val expected = listOf("RESULT_INSTALL_SUCCESS" to Log.DEBUG, "RESULT_IO_EXCEPTION" to Log.ERROR, "DIAGNOSTIC_PROFILE_IS_COMPRESSED" to Log.DEBUG)
    assertEquals(expected, logs.map { it.msg to it.type })
    // The error object itself must be attached to the error log entry.
    assertSame(error, logs[1].throwable)
  }

  /**
   * Builds insets whose only inset is a top system bar of the given size.
   */
  private fun insets(top: Int) = WindowInsetsCompat(WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, top, 0, 0)).build())

  @Test
  fun windowInsetsAreStoredOnceAndSetDrawing() {
    val layout = CoordinatorLayout(app)
    val child = View(app)
    child.fitsSystemWindows = true
    layout.addView(child, LayoutParams(10, 10))
    // Lays out once so that a later layout request shows up in isLayoutRequested.
    layout.layout(0, 0, 10, 10)
    val holder = DispatchHolder(layout, 0)
    val top = insets(24)
    // First insets with a top inset: they must be stored as h0, set i0, enable drawing and request
    // a layout.
    holder.onApplyWindowInsets(layout, top)
    assertSame(top, layout.h0)
    assertTrue(layout.i0)
    assertFalse(layout.willNotDraw())
    assertTrue(layout.isLayoutRequested)
    // Laying out clears the request, so the next check shows whether equal insets ask for another.
    layout.layout(0, 0, 10, 10)
    // Insets equal to the stored ones must not request a layout, since WindowInsetsCompat compares
    // the wrapped insets.
    holder.onApplyWindowInsets(layout, insets(24))
    assertFalse(layout.isLayoutRequested)
    // A zero top inset must clear i0 and turn drawing off again.
    holder.onApplyWindowInsets(layout, insets(0))
    assertFalse(layout.i0)
    assertTrue(layout.willNotDraw())
  }

  @Test
  fun insetsGoToFittingChildBehaviorsUntilConsumed() {
    val layout = CoordinatorLayout(app)
    val seen = mutableListOf<WindowInsetsCompat>()
    // The first child's behavior consumes the insets; the second one's would pass them on
    // unchanged.
    for (answer in listOf(WindowInsetsCompat(WindowInsets.CONSUMED), null)) {
      val child = View(app)
      child.fitsSystemWindows = true
      layout.addView(child, LayoutParams(10, 10).apply {
        behavior = object : Behavior() {
          override fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            seen.add(insets)
            return answer ?: insets
          }
        }
      })
    }
    val top = insets(24)
    val result = DispatchHolder(layout, 0).onApplyWindowInsets(layout, top)
    // Only the first behavior saw the insets, so they are not passed on after being consumed.
    assertEquals(listOf(top), seen)
    // The holder must return the consumed insets.
    assertTrue(result.impl.isConsumed)
  }

  class Item(private val id: Int, private val name: String) : ParcelableItem {
    override fun describeContents() = 0

    /**
     * Writes id and then name, which the fake binder reads back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(id)
      dest.writeString(name)
    }
  }

  @Test
  fun completeSendsOneWayCallThenCompletesTask() {
    val calls = mutableListOf<List<Any?>>()
    val remote = object : Binder() {
      override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Fails unless the data starts with the app.Service interface token.
        data.enforceInterface("app.Service")
        // Records the transaction code and flags, then the three values written after the token.
        calls.add(listOf(code, flags, data.readInt(), data.readInt(), data.readString()))
        return true
      }
    }
    val pending = PendingResult()
    DispatchHolder(Item(7, "seven"), 0).complete(BinderOwner(ServiceProxy("app.Service", remote)), pending)
    // Expects code 1, one-way flags, a presence flag of 1, then the item's 7 and "seven".
    assertEquals(listOf(listOf(1, IBinder.FLAG_ONEWAY, 1, 7, "seven")), calls)
    // The task must be complete once the call returns.
    assertTrue(pending.task.isComplete)
  }

  @Test
  fun audioSinkErrorReachesListenerThroughHandler() {
    val errors = mutableListOf<Exception>()
    val error = IllegalStateException("sink")
    // With a handler, the error is posted rather than delivered at once.
    DispatchHolder(AudioRendererHost(AudioRendererHost.EventDispatcher(Handler(Looper.getMainLooper())) { errors.add(it) }), 0).loadAd(error)
    assertTrue(errors.isEmpty())
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(listOf(error), errors)
    // With no handler nothing reaches the listener, so the count stays at one.
    DispatchHolder(AudioRendererHost(AudioRendererHost.EventDispatcher(null) { errors.add(it) }), 0).loadAd(error)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(1, errors.size)
  }
}
