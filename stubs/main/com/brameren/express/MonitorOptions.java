// Stand-in for the video SDK's MonitorOptions: callers only pass it and
// its two callback types on.
package com.brameren.express;

public final class MonitorOptions {

    public interface SetupFailedCallback {}

    public interface StreamEndedCallback {}
}
