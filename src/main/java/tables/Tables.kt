/*
 * Map wrappers: a source that hands back its map unchanged, and a wrapper whose optional state is
 * set later.
 */
package tables

class MapSource(private val map: Map<*, *>) {
  fun toMap(): Map<*, *> = map
}

class MapState

class MapWrapper(val map: Map<*, *>) {
  var state: MapState? = null
}
