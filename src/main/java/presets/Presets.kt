/*
 * An enum with a single DEFAULT constant.
 */
package presets

enum class Presets { DEFAULT }
