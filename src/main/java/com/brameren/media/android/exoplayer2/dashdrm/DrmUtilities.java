package com.brameren.media.android.exoplayer2.dashdrm;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.brameren.environment.Logger;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * (@hide) DrmUtilities
 */
final class DrmUtilities {

  /**
   * Reads the attribute of the first matching ContentProtection node. XPath string evaluation
   * returns an empty string when nothing matches, not an exception.
   */
  private static final String WIDEVINE_LICENSE_PATH = "/MPD/Period/AdaptationSet/ContentProtection/@widevineLicenseServerUrl";
  private static final UUID DRM_TYPE = C.WIDEVINE_UUID;
  private static final String TAG = "DrmUtilities";

  private DrmUtilities() {
    // Only static
  }

  /**
   * Looks for Widevine DRM service url and returns it if found
   *
   * @param dashManifestUrl DASH url
   * @return DRM license url or null if not set
   * @throws ParserConfigurationException is thrown if problem with configuring XML parser occurs
   * @throws IOException                  is thrown if cannot access DASH content
   * @throws SAXException                 is thrown if XML is not well formed
   */
  static String extractWidevineLicenseUrl(final String dashManifestUrl)
      throws ParserConfigurationException, IOException, SAXException {
    try {
      Logger.debug(TAG, "Try to parse DRM license from [" + dashManifestUrl + "]");
      final DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      try {
        // Turns off external entity resolution. Parsers that lack these features throw, and they
        // are left at their defaults.
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (final ParserConfigurationException ignored) {
        // Parser does not support these features
      }
      dbFactory.setExpandEntityReferences(false);
      final DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
      // parse(String) treats the argument as a URI and fetches it, so this blocks on network I/O.
      // Any IOException propagates to the caller.
      final Document doc = dBuilder.parse(dashManifestUrl);
      final XPath xpath = XPathFactory.newInstance().newXPath();
      final String expression = WIDEVINE_LICENSE_PATH;

      final String urlEncoded = xpath.evaluate(expression, doc);
      // The attribute value is stored URL-encoded and is decoded here as UTF-8.
      return URLDecoder.decode(urlEncoded, "UTF-8");
    } catch (XPathExpressionException e) {
      Logger.debug(TAG, "Widevine license url not found");
    }
    return null;
  }

  /**
   * Creates DRM session manager if license url is found
   *
   * @param manifestUrl      manifest url to find DRM license url
   * @param userAgent        user agent
   * @param eventHandler     event handler
   * @param eventListener    event listener
   * @return DRM session manager
   * @throws UnsupportedDrmException is thrown if the DRM scheme is not supported
   */
  static DrmSessionManager<FrameworkMediaCrypto> createDrmSessionManager
      (final String manifestUrl,
       final String userAgent,
       final Handler eventHandler,
       final DefaultDrmSessionManager.EventListener eventListener) throws UnsupportedDrmException {

    // Parser or access failures are logged and leave licenseUrl null, which falls through to the
    // no-DRM result instead of throwing.
    String licenseUrl = null;
    try {
      licenseUrl = extractWidevineLicenseUrl(manifestUrl);
    } catch (final ParserConfigurationException|SAXException e) {
      Logger.error(TAG, "Check manifest DRM license parser configuration", e);
    } catch (final IOException e) {
      Logger.warn(TAG, "Cannot access manifest file: " + "[" + manifestUrl + "]", e);
    }

    // A null or empty URL, including the case of no matching attribute, means no DRM, and the
    // method returns null.
    if (null != licenseUrl && !licenseUrl.isEmpty()) {
      Logger.debug(TAG, "DRM license url: [" + licenseUrl + "]");
      // Widevine session manager whose license requests go over HTTP with the given user agent.
      // The null argument supplies no extra key request parameters.
      return new DefaultDrmSessionManager<>(
          DRM_TYPE,
          FrameworkMediaDrm.newInstance(DRM_TYPE),
          new JsonExpectedMediaDrmCallback(
              new HttpMediaDrmCallback(licenseUrl, new DefaultHttpDataSourceFactory(userAgent))),
          null,
          eventHandler,
          eventListener);
    } else {
      Logger.debug(TAG, "There is no license url for constructing DRM session manager");
    }

    return null;
  }
}
