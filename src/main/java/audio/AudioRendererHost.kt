/*
 * Wraps an audio event dispatcher made of a handler and an error listener. ErrorNotifier, when
 * run, calls that listener with its error only when its event code is 4, and does nothing for any
 * other code.
 */
package audio

import android.os.Handler

class AudioRendererHost(val eventDispatcher: EventDispatcher) {
  /** Hands audio events to the listener on the handler's thread; with no handler they are dropped. */
  class EventDispatcher(val handler: Handler?, val listener: (Exception) -> Unit)
}

/** Delivers one event to the dispatcher's listener; event 4 is an audio sink error. */
class ErrorNotifier(private val dispatcher: AudioRendererHost.EventDispatcher, private val error: Exception, private val event: Int) : Runnable {
  override fun run() {
    if (event == 4) dispatcher.listener(error)
  }
}
