// Stand-in for the video SDK's ConstraintType: strength of a device constraint.
package com.brameren.pcast;

public enum ConstraintType {
    IDEAL
}
