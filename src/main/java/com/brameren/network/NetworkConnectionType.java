package com.brameren.network;

/**
 * Describes the type of network that we are connected to.
 */
public enum NetworkConnectionType
{
  /**
   * Type could not be determined.
   */
  UNKNOWN,

  /**
   * Not connected to a network.
   */
  NOT_CONNECTED,

  /**
   * Connected to an unknown cellular network.
   */
  UNKNOWN_CELLULAR,

  /**
   * Connected to a 2G cellular network.
   */
  CELLULAR_2G,

  /**
   * Connected to a 3G cellular network.
   */
  CELLULAR_3G,

  /**
   * Connected to a 4G cellular network.
   */
  CELLULAR_4G,

  /**
   * Connected to a 5G cellular network.
   */
  CELLULAR_5G,

  /**
   * Connected to a wlan (wi-fi) network.
   */
  WIFI,

  /**
   * Connected to a wired network.
   */
  WIRED;
}
