/*
 * Keeps the binder handle a client is bound to, and a proxy that is a BinderHandle built from a
 * descriptor and a binder.
 */
package services

import android.os.IBinder
import binder.BinderHandle

/** Holds the service it is bound to. */
class BinderOwner(private val service: BinderHandle) {
  fun getService(): BinderHandle = service
}

class ServiceProxy(descriptor: String, remote: IBinder) : BinderHandle(descriptor, remote)
