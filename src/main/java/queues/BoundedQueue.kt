package queues

import java.util.concurrent.ArrayBlockingQueue

/** Refuses an offer once it holds capacity items. */
class BoundedQueue(capacity: Int) : ArrayBlockingQueue<Any>(capacity)
