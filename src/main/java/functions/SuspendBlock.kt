/*
 * An empty interface that suspend block wrappers such as SuspendLambdaBase implement.
 */
package functions

interface SuspendBlock
