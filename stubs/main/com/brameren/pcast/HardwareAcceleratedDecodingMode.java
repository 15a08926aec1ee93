// Stand-in for the video SDK's HardwareAcceleratedDecodingMode: use of hardware video decoding.
package com.brameren.pcast;

public enum HardwareAcceleratedDecodingMode {
    AUTOMATIC
}
