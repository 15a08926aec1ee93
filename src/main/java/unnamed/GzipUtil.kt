package unnamed

import android.util.Base64
import java.util.zip.GZIPInputStream

/**
 * Live messages embedded in text (status phenixMessage, video room chat) are gzip-compressed
 * UTF-8 JSON, Base64-encoded so they travel inside a JSON string.
 */
object GzipUtil {
    fun unzip(zipped: String): String =
        GZIPInputStream(Base64.decode(zipped, Base64.DEFAULT).inputStream()).use {
            it.readBytes().toString(Charsets.UTF_8)
        }
}
