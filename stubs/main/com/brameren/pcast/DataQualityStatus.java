// Stand-in for the video SDK's DataQualityStatus: quality of the data a renderer receives.
package com.brameren.pcast;

public enum DataQualityStatus {
    ALL
}
