/*
 * Declares two empty classes with no state or behaviour.
 */
package buffers

class BufferEvent

class BufferHandle
