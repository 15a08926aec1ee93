// Stand-in for the video SDK's MonitorOptionsBuilder: a type its callers only pass on.
package com.brameren.express;

public final class MonitorOptionsBuilder {}
