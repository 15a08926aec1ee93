// Stand-in for the video SDK's PublishToChannelOptions: a type its callers only pass on.
package com.brameren.express;

public final class PublishToChannelOptions {}
