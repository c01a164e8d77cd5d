// Stand-in: a small config of options by priority, in place of the camera library's own, whose
// classes no served artifact holds under these names.
package androidx.camera.core.impl

import config.OptionVisitor

/** An option key. */
data class c_2(val id: String)

/** Option priorities, highest first. */
enum class F_2 { HIGH, NORMAL, LOW }

interface G_2 {
  fun D(option: c_2): Any?

  fun E(): MutableSet<*>

  fun S(option: c_2): MutableSet<*>

  fun c0(option: c_2): F_2

  fun d0(option: c_2, fallback: Any?): Any?

  fun j(option: c_2): Boolean

  fun m(option: c_2, priority: F_2): Any?

  fun w(visitor: OptionVisitor)
}

/** A config that hands its reads on to another. */
interface r_2 : G_2 {
  fun u(): G_2

  companion object {
    val m = c_2("lock")
  }
}

/** A config over a map of options, each with its values by priority. */
class Z_2(private val options: Map<c_2, Map<F_2, Any?>>) : G_2 {
  override fun D(option: c_2): Any? = m(option, c0(option))

  override fun E(): MutableSet<*> = options.keys.toMutableSet()

  override fun S(option: c_2): MutableSet<*> = options[option].orEmpty().keys.toMutableSet()

  override fun c0(option: c_2): F_2 = options[option]?.keys?.minOrNull() ?: throw IllegalArgumentException("No option $option")

  override fun d0(option: c_2, fallback: Any?): Any? = if (j(option)) D(option) else fallback

  override fun j(option: c_2): Boolean = option in options

  override fun m(option: c_2, priority: F_2): Any? {
    val held = options[option]
    if (held == null || priority !in held) throw IllegalArgumentException("No option $option at $priority")
    return held[priority]
  }

  override fun w(visitor: OptionVisitor) = options.keys.forEach(visitor::visit)

  companion object {
    val x = Z_2(emptyMap())
  }
}

class d_2(val lock: Any)
