/*
 * Tracks which kind of network the Android device is connected through and reports each change to
 * native code. When the object is constructed, a broadcast receiver is registered with the app
 * context for connectivity and wi-fi state broadcasts. Each broadcast, or an explicit
 * refreshStatusNow call, queries ConnectivityManager and maps the active network to a
 * NetworkConnectionType. The result is compared with the last stored type, and only a differing
 * type is stored and passed to the native callback. Disposal unregisters the receiver.
 */
package com.brameren.os.event.android;

import static com.brameren.network.NetworkConnectionType.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.brameren.environment.JavaObject;
import com.brameren.environment.Logger;
import com.brameren.environment.android.AndroidContext;
import com.brameren.network.NetworkConnectionType;

final class NetworkConnectionStatus extends JavaObject
{
  /**
   * The receiver_ field initializer runs after this super call returns, so the receiver is
   * registered during construction.
   */
  public NetworkConnectionStatus(long javaRef)
  {
    super(javaRef);
  }

  public final void refreshStatusNow()
  {
    // Uses the context from AndroidContext and goes through the same change check, so a refresh
    // that finds the stored type fires no callback.
    updateNetworkConnectionTypeIfChanged(getCurrentType(AndroidContext.getContext()));
  }

  /**
   * Returns NOT_CONNECTED when there is no active network or it is not connected, and UNKNOWN when
   * the query throws SecurityException. Otherwise it maps the network type, and for mobile
   * networks also the subtype.
   */
  private final NetworkConnectionType getCurrentType(Context context)
  {
    try {
      ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
      NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
      if (activeNetwork != null && activeNetwork.isConnected()) {
        NetworkConnectionType resultType = null;

        switch (activeNetwork.getType()) {
          case ConnectivityManager.TYPE_MOBILE:
            // For example, NETWORK_TYPE_LTE gives CELLULAR_4G, while a subtype not listed here is
            // logged and gives UNKNOWN_CELLULAR.
            switch (activeNetwork.getSubtype()) {
              case TelephonyManager.NETWORK_TYPE_EHRPD:
              case TelephonyManager.NETWORK_TYPE_EVDO_0:
              case TelephonyManager.NETWORK_TYPE_EVDO_A:
              case TelephonyManager.NETWORK_TYPE_EVDO_B:
              case TelephonyManager.NETWORK_TYPE_HSDPA:
              case TelephonyManager.NETWORK_TYPE_HSPA:
              case TelephonyManager.NETWORK_TYPE_HSPAP:
              case TelephonyManager.NETWORK_TYPE_HSUPA:
              case TelephonyManager.NETWORK_TYPE_UMTS:
              case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                resultType = CELLULAR_3G;
                break;

              case TelephonyManager.NETWORK_TYPE_LTE:
                resultType = CELLULAR_4G;
                break;

              case TelephonyManager.NETWORK_TYPE_NR:
                resultType = CELLULAR_5G;
                break;

              // An IWLAN subtype is reported as WIFI even though the network type is mobile.
              case TelephonyManager.NETWORK_TYPE_IWLAN:
                resultType = WIFI;
                break;

              case TelephonyManager.NETWORK_TYPE_1xRTT:
              case TelephonyManager.NETWORK_TYPE_CDMA:
              case TelephonyManager.NETWORK_TYPE_EDGE:
              case TelephonyManager.NETWORK_TYPE_GPRS:
              case TelephonyManager.NETWORK_TYPE_IDEN:
              case TelephonyManager.NETWORK_TYPE_GSM:
                resultType = CELLULAR_2G;
                break;

              default:
                Logger.info(TAG, "Unable to determine network connection type because of unknown mobile network subtype [" + activeNetwork.getSubtype() + "]");
                resultType = UNKNOWN_CELLULAR;
                break;
            }
            break;

          // Bluetooth connections are reported as WIFI
          case ConnectivityManager.TYPE_WIFI:
          case ConnectivityManager.TYPE_BLUETOOTH:
            resultType = WIFI;
            break;

          case ConnectivityManager.TYPE_WIMAX:
            resultType = CELLULAR_4G;
            break;

          case ConnectivityManager.TYPE_ETHERNET:
            resultType = WIRED;
            break;

          // Any other connected network type gives UNKNOWN_CELLULAR without logging.
          default:
            resultType = UNKNOWN_CELLULAR;
            break;
        }
        return resultType;
      } else {
        return NOT_CONNECTED;
      }
    } catch (SecurityException e) {
      // Without the ACCESS_NETWORK_STATE permission the query throws, so the caller gets UNKNOWN.
      Logger.warn(TAG,
        "Permission to access network state appears to be missing. Add \"android.permission.ACCESS_NETWORK_STATE\" to app manifest");
      return NetworkConnectionType.UNKNOWN;
    }
  }

  private final void onNetworkConnectivityChanged(Context context)
  {
    updateNetworkConnectionTypeIfChanged(getCurrentType(context));
  }

  /**
   * Compares and stores under this object's monitor, so a broadcast thread and a refresh thread
   * cannot both see the old value and both report. For example, with WIFI stored, a new WIFI does
   * nothing, while NOT_CONNECTED is stored and reported once.
   */
  private final void updateNetworkConnectionTypeIfChanged(NetworkConnectionType newNetworkConnectionType)
  {
    boolean networkConnectionTypeChanged = false;

    synchronized (this) {
      // Check the type under a synchronized lock to make sure that multiple threads don't try to update at the same time
      if (newNetworkConnectionType != networkConnectionType_) {
        networkConnectionTypeChanged = true;
        networkConnectionType_ = newNetworkConnectionType;
      }
    }
    if (networkConnectionTypeChanged) {
      // Runs after the synchronized block, so the native call does not hold this object's monitor.
      networkConnectionTypeChanged(newNetworkConnectionType);
    }
  }

  private final native void networkConnectionTypeChanged(NetworkConnectionType newNetworkConnectionType);

  /**
   * The context holds the receiver, and the receiver holds this object, so the receiver is
   * unregistered when the native side disposes of it.
   */
  @Override
  protected final void disposing()
  {
    AndroidContext.getContext().unregisterReceiver(receiver_);
  }

  /**
   * Because this starts as UNKNOWN, the first query that yields any other type triggers a
   * callback.
   */
  private NetworkConnectionType networkConnectionType_ = NetworkConnectionType.UNKNOWN;

  private final Receiver receiver_ = new Receiver(AndroidContext.getContext());
  private final class Receiver extends BroadcastReceiver
  {
    public Receiver(Context context)
    {
      register(context);
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
      // Both registered actions lead to the same re-query, and intents with other actions are
      // ignored.
      if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        || intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        onNetworkConnectivityChanged(context);
      }
    }

    private final void register(Context context)
    {
      // Each IntentFilter carries one action, so two registrations are needed for the receiver to
      // hear both broadcasts.
      context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
      context.registerReceiver(this, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }
  }

  private static final String TAG = "NetworkConnectionStatus";
}
