/*
 * Three authentication states, published through PCastExpress's observable authentication status.
 */
package com.brameren.common;

public enum AuthenticationStatus {
  /**
   * Currently authenticating
   */
  AUTHENTICATING,
  /**
   * Unauthenticated
   */
  UNAUTHENTICATED,
  /**
   * Authenticated
   */
  AUTHENTICATED
}
