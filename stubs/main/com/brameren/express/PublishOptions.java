// Stand-in for the video SDK's PublishOptions: a type its callers only pass on.
package com.brameren.express;

public final class PublishOptions {}
