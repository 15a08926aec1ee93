// Stand-in for the video SDK's RequestStatus: result of a request, with the values its callers test.
package com.brameren.common;

public enum RequestStatus {
    OK,
    TIMEOUT,
    NO_STREAM_PLAYING,
    BAD_REQUEST
}
