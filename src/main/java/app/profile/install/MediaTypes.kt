/*
 * Groups small media records with a check that a MIME type's top-level type is image.
 */
package app.profile.install

import java.util.UUID

object UuidHolder {
  /** The all-zero UUID, for content with no scheme of its own. */
  val DEFAULT_UUID = UUID(0L, 0L)
}

class TrackGroupInfo

class FormatInfo(val sampleMimeType: String?)

object MimeUtils {
  /**
   * Null gives false; text with no slash is compared whole, so "image" alone passes.
   */
  fun isImage(mimeType: String?): Boolean = mimeType?.substringBefore('/') == "image"
}
