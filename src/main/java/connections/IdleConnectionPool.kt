/*
 * Holds a task scheduler and a time unit, with no behaviour of its own.
 */
package connections

import scheduling.TaskScheduler
import java.util.concurrent.TimeUnit

class IdleConnectionPool(val scheduler: TaskScheduler, val unit: TimeUnit)
