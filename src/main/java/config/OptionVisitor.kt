/*
 * A single-method callback, usable as a lambda, that is handed one c_2 at a time.
 */
package config

import androidx.camera.core.impl.c_2

fun interface OptionVisitor {
  fun visit(option: c_2)
}
