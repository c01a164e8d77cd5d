/*
 * Receives a result code with optional serializable data, and can be asked to report a diagnostic.
 */
package results

import java.io.Serializable

/** Told the result of a profile install. */
interface ResultCallback {
  fun onSet(code: Int, data: Serializable?)

  fun displayDiagnostic()
}
