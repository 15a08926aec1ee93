// Stand-in for the video SDK's DataQualityReason: reason for a data quality status.
package com.brameren.pcast;

public enum DataQualityReason {
    NONE
}
