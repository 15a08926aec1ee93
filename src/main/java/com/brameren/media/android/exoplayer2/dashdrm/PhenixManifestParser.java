/*
 * Extends ExoPlayer's DASH manifest parser for live streams. It drops ContentProtection entries
 * and turns http-head UtcTiming elements into direct ones by reading the HTTP Date header from the
 * listed URLs. A zero segment presentationTimeOffset is replaced with the segment duration. It
 * also reports the real availabilityStartTime to a LatencyAdjuster before shifting the start time
 * and suggested delay it passes on to ExoPlayer. The parsedUtcElements deque persists across
 * manifest refreshes, so a failed time sync can reuse the most recent stored timing.
 */
package com.brameren.media.android.exoplayer2.dashdrm;

import android.net.Uri;
import android.os.Message;
import android.util.Pair;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.SegmentBase;
import com.google.android.exoplayer2.source.dash.manifest.UrlTemplate;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;
import com.google.android.exoplayer2.util.Util;
import com.brameren.environment.Logger;
import com.brameren.system.Utilities;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class PhenixManifestParser extends DashManifestParser {

  private static final String TAG = "PhenixManifestParser";
  private final LatencyAdjuster latencyAdjuster;
  /**
   * Gets one entry for each successfully converted http-head timing and for each timing of any
   * other scheme. Each failed sync removes the newest entry, so repeated failures walk back
   * through older ones.
   */
  private final Deque<UtcTimingElement> parsedUtcElements = new LinkedList<>();

  private static final long REAL_SUGGESTED_PRESENTATION_DELAY_MS = 8000L; // Magic
  private static final int TIME_SHIFT_EXO_WORKAROUND_MS = 20000; // Magic
  /**
   * Second precision in UTC, matching the second resolution of the HTTP Date header it formats.
   */
  private static final SimpleDateFormat DASH_UTC_DIRECT_TIME_FORMAT;

  static {
    DASH_UTC_DIRECT_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
    DASH_UTC_DIRECT_TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  PhenixManifestParser(LatencyAdjuster latencyAdjuster) {
    this.latencyAdjuster = Utilities.requireNonNull(latencyAdjuster);
  }

  /**
   * Returning an empty pair means no DRM scheme data comes from the manifest. DrmUtilities reads
   * the Widevine license URL from the manifest separately.
   */
  protected Pair<String, DrmInitData.SchemeData> parseContentProtection(final XmlPullParser xpp)
      throws XmlPullParserException, IOException {
    Logger.debug(TAG, "Ignoring ContentProtection from DASH manifest");

    /*
     * This parser ignores data from DASH manifest for DRM License configuration.
     */
    return new Pair<>(null, null);
  }

  @Override
  protected UtcTimingElement parseUtcTiming(XmlPullParser xpp) {
    final UtcTimingElement originalUtcTiming = super.parseUtcTiming(xpp);

    // Only the two http-head schemes need a network request. Any other scheme is stored and
    // returned as parsed.
    if (Util.areEqual(originalUtcTiming.schemeIdUri, "urn:mpeg:dash:utc:http-head:2012") ||
        Util.areEqual(originalUtcTiming.schemeIdUri, "urn:mpeg:dash:utc:http-head:2014")) {
      // this is a UtcTiming element that requires an http connection
      try {
        // Measures the whole conversion, including failed attempts on earlier URLs, because
        // manifest parsing waits on it.
        final long startTime = System.currentTimeMillis();
        final UtcTimingElement resultUtcTiming = convertUtcTimingHttpHeadToDirect(originalUtcTiming);
        final long endTime = System.currentTimeMillis();

        Logger.debug(TAG, "convertUtcTimingHttpHeadToDirect took [" + (endTime - startTime) + " ms]");

        parsedUtcElements.add(resultUtcTiming);
        return resultUtcTiming;
      } catch (IOException e) {
        // pollLast removes the newest stored timing rather than just reading it. If the deque is
        // empty, the original http-head element is returned unchanged.
        final UtcTimingElement fallbackUtcTiming = parsedUtcElements.pollLast();
        Logger.warn(TAG, String.format("Can't sync time with [%s]. Will be replaced by [%s]",
            originalUtcTiming, fallbackUtcTiming));
        return fallbackUtcTiming != null ? fallbackUtcTiming : originalUtcTiming;
      }
    } else {
      parsedUtcElements.add(originalUtcTiming);
    }

    return originalUtcTiming;
  }

  @Override
  protected SegmentBase.SegmentTemplate buildSegmentTemplate(RangedUri initialization,
                                                             long timescale,
                                                             long presentationTimeOffset,
                                                             int startNumber,
                                                             long duration,
                                                             List<SegmentBase.SegmentTimelineElement> segmentTimeline,
                                                             UrlTemplate mediaTemplate,
                                                             UrlTemplate initializationTemplate) {
    long correctedPresentationTimeOffset = presentationTimeOffset;

    // Zero is treated as unset and replaced by one segment duration in timescale units. For
    // example, timescale 1000 and duration 2000 give an offset of 2000, one 2-second segment.
    if (presentationTimeOffset == 0) {
      correctedPresentationTimeOffset = duration;
      Logger.debug(TAG, String.format("Segment presentationTimeOffset corrected: [%s] -> [%s]",
          presentationTimeOffset, correctedPresentationTimeOffset));
    }
    return super.buildSegmentTemplate(initialization, timescale, correctedPresentationTimeOffset,
        startNumber, duration, segmentTimeline, mediaTemplate, initializationTemplate);
  }

  @Override
  protected DashManifest buildMediaPresentationDescription(long availabilityStartTimeMs,
                                                           long durationMs,
                                                           long minBufferTimeMs,
                                                           boolean dynamic,
                                                           long minUpdatePeriodMs,
                                                           long timeShiftBufferDepthMs,
                                                           long suggestedPresentationDelayMs,
                                                           long publishTimeMs,
                                                           UtcTimingElement utcTiming,
                                                           Uri location,
                                                           List<Period> periods) {
    // LatencyAdjuster needs the real availabilityStartTime to calculate latency
    latencyAdjuster.sendMessage(
        Message.obtain(latencyAdjuster, LatencyAdjuster.MSG_AVAILABILITY_START_TIME, availabilityStartTimeMs));

    // The real start time has already been queued to the adjuster as an autoboxed Long, which its
    // handler casts to long.
    Logger.debug(TAG, "Dash manifest availabilityStartTimeMs and SPT shifted to be played in Exo.");

    // The 20000 ms taken off the start time is added to the 8000 ms delay, so now minus start
    // minus delay stays the same. With AST 100000: (now - 80000) - 28000 = now - 108000, the same
    // as (now - 100000) - 8000. The manifest's own suggestedPresentationDelayMs is discarded.
    return super.buildMediaPresentationDescription(
        availabilityStartTimeMs - TIME_SHIFT_EXO_WORKAROUND_MS, // shift each time because real AST is needed in latency adjuster
        durationMs,
        minBufferTimeMs,
        dynamic,
        minUpdatePeriodMs,
        timeShiftBufferDepthMs,
        REAL_SUGGESTED_PRESENTATION_DELAY_MS + TIME_SHIFT_EXO_WORKAROUND_MS,
        publishTimeMs,
        utcTiming,
        location,
        periods);
  }

  private static UtcTimingElement convertUtcTimingHttpHeadToDirect(UtcTimingElement httpHeadElement) throws IOException {
    String[] ntpHosts = httpHeadElement.value.trim().split("\\s+");
    for (String ntpHost : ntpHosts) {
      try {
        Logger.debug(TAG, "Requesting time from [" + ntpHost + "]");
        // A malformed URL throws MalformedURLException, an IOException, so it is skipped like an
        // unreachable host.
        URL url = new URL(ntpHost);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // getDate opens the connection and returns the Date header in ms, or 0 when the header is
        // absent. A 0 counts as a failure for this URL, so the next one is tried.
        long time = connection.getDate();
        // The connection is closed before the zero check, so it is closed in both outcomes of that
        // check.
        connection.disconnect();
        if (time == 0) {
          throw new IOException("No Date header from [" + ntpHost + "]");
        }
        String directFormatTime = DASH_UTC_DIRECT_TIME_FORMAT.format(time);
        Logger.debug(TAG, "Server time is [" + directFormatTime + "]");
        // The first URL with a usable Date header wins, and no later URLs are contacted.
        return new UtcTimingElement("urn:mpeg:dash:utc:direct:2014", directFormatTime);
      } catch (IOException e) {
        // The per-host failure is only logged. The loop then tries the next URL, and the method
        // fails only when none of them succeeds.
        Logger.warn(TAG, "Can't retrieve http-head time from [" + ntpHost + "]");
        // Ignore
      }
    }

    // Reached this code only if no ntpHost has returned valid value
    throw new IOException("Cant connect to any of " + httpHeadElement.value);
  }
}
