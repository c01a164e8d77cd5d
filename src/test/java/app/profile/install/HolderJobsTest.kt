/*
 * Tests DispatchHolder, built from an argument and a number, in several roles: creating objects by
 * reflection, running a flow, answering config reads with no options, and making the value for a
 * number. Each test builds fresh holders, so no state carries over from one test to the next.
 */
package app.profile.install

import androidx.camera.core.impl.c_2
import coroutines.SuspendLambdaBase
import flows.FlowCollectorFn
import fragments.FragmentRecord
import json.TypeException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pools.Pool
import presets.Presets
import queues.BoundedQueue
import tables.MapSource
import java.io.IOException
import java.util.EnumSet
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HolderJobsTest {
  /**
   * Its constructor always throws a checked IOException.
   */
  class Failing {
    init {
      throw IOException("no")
    }
  }

  /**
   * Never set; it is read only through reflection, for its generic type EnumSet<TimeUnit>.
   */
  lateinit var units: EnumSet<TimeUnit>

  @Test
  fun onCreateBuildsObjects() {
    // A public no-argument constructor must give a new empty list.
    assertEquals(ArrayList<Any>(), DispatchHolder(ArrayList::class.java.getConstructor(), 26).onCreate())
    // The constructor's IOException must come back as the cause of a RuntimeException.
    val failure = assertThrows(RuntimeException::class.java) { DispatchHolder(Failing::class.java.getConstructor(), 26).onCreate() }
    assertTrue(failure.cause is IOException)
    // The field's generic type keeps the TimeUnit element, so an empty EnumSet can be built; the
    // raw EnumSet class lacks that element and must raise TypeException.
    val type = HolderJobsTest::class.java.getDeclaredField("units").genericType
    assertEquals(EnumSet.noneOf(TimeUnit::class.java), DispatchHolder(type, 0).onCreate())
    assertThrows(TypeException::class.java) { DispatchHolder(EnumSet::class.java, 0).onCreate() }
  }

  @Test
  fun flowEmitsInOrderAndEndsItsCollector() {
    val got = mutableListOf<Any?>()
    var leaked: FlowCollectorFn? = null
    runBlocking {
      // The block saves the collector it is handed, so the test can emit after collect has
      // returned.
      DispatchHolder(SuspendLambdaBase { leaked = it; for (i in 1..3) it.emit(i) }).collect { got.add(it) }
    }
    assertEquals(listOf(1, 2, 3), got)
    // An emit on the saved collector after collect has returned must throw IllegalStateException.
    assertThrows(IllegalStateException::class.java) { runBlocking { leaked!!.emit(4) } }
    val failing = DispatchHolder(SuspendLambdaBase { throw IOException("block") })
    // An exception from the block must reach the caller of collect as the same type.
    assertThrows(IOException::class.java) { runBlocking { failing.collect {} } }
  }

  @Test
  fun configReadsAreEmpty() {
    val holder = DispatchHolder(0)
    val option = c_2("size")
    // With no options, the fallback comes back, nothing is contained, and every listed set is
    // empty.
    assertEquals("fallback", holder.d0(option, "fallback"))
    assertFalse(holder.j(option))
    assertTrue(holder.E().isEmpty() && holder.S(option).isEmpty())
    // A plain read of a missing option must throw rather than return null.
    assertThrows(IllegalArgumentException::class.java) { holder.D(option) }
    // The visitor throws if it is called, so the test passing shows no option was visited.
    holder.w { throw AssertionError("visited $it") }
    // Only checks that addLock returns without throwing.
    holder.addLock()
  }

  @Test
  fun holderPerKind() {
    // The number 5 must yield the DEFAULT preset object itself.
    assertSame(Presets.DEFAULT, DispatchHolder(5).value)
    @Suppress("UNCHECKED_CAST")
    val map = DispatchHolder(13).value as MutableMap<String, Int>
    map["a"] = 1
    map["b"] = 2
    // Reading a moves it behind b, which passes only if the map keeps access order.
    map["a"]
    assertEquals(listOf("b", "a"), map.keys.toList())
    val queue = DispatchHolder(22).value as BoundedQueue
    // The sixth offer must fail, so the queue holds at most five items.
    assertEquals(listOf(true, true, true, true, true, false), List(6) { queue.offer(it) })
    assertTrue(DispatchHolder(1).value is Pool)
  }

  @Test
  fun selectionTableAndDescription() {
    val pool = Pool(3)
    val holder = DispatchHolder(pool, 0)
    // Selecting 1 adds it; deselecting 2, which was never added, leaves the pool as [1].
    holder.onSelectionChanged(1, true)
    holder.onSelectionChanged(2, false)
    assertEquals(listOf(1), pool)
    val map = mapOf("k" to "v")
    // The table must hold the source's own map object and come with a state already set.
    val table = DispatchHolder(MapSource(map), 0).createTable()
    assertSame(map, table.map)
    assertTrue(table.state != null)
    // The description must end with the fragment record in braces under the key fragment.
    assertTrue(DispatchHolder(FragmentRecord(4, "list"), 3).toString().endsWith("{fragment=FragmentRecord(id=4, tag=list)}"))
  }
}
