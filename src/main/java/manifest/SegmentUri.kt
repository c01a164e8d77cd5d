/*
 * An empty class; its instances carry no data, so only their identity tells them apart.
 */
package manifest

class SegmentUri
