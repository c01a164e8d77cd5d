/*
 * Forwards each config read to the G_2 returned by the config's u(), calling u() afresh on every
 * read and never caching or changing the result. createCapabilities has nothing to do with configs
 * and merges capability bit fields.
 */
package helpers

import androidx.camera.core.impl.F_2
import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.r_2
import config.OptionVisitor

/** The option reads of a config, answered by the config it hands them on to. */
object OptionHelper {
  fun retrieveOption(config: r_2, option: c_2): Any? = config.u().D(option)

  fun listOptions(config: r_2): MutableSet<*> = config.u().E()

  fun getPriorities(config: r_2, option: c_2): MutableSet<*> = config.u().S(option)

  fun getOptionPriority(config: r_2, option: c_2): F_2 = config.u().c0(option)

  fun retrieveOptionOrDefault(config: r_2, option: c_2, fallback: Any?): Any? = config.u().d0(option, fallback)

  fun containsOption(config: r_2, option: c_2): Boolean = config.u().j(option)

  fun retrieveOptionWithPriority(config: r_2, option: c_2, priority: F_2): Any? = config.u().m(option, priority)

  fun findOptions(config: r_2, visitor: OptionVisitor) = config.u().w(visitor)

  /** The capability flags of a format, ORed together. */
  fun createCapabilities(support: Int, adaptive: Int, tunneling: Int, hardware: Int): Int = support or adaptive or tunneling or hardware
}
