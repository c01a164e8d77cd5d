/*
 * Contracts for finishing a call on a client with a completion object, plus an empty config type.
 */
package remote

interface ServiceBridge {
  fun complete(client: Any?, completion: Any?)
}

interface ServiceConfig
