// Stand-in for the video SDK's StreamSelectionStrategy: how a channel's stream is chosen.
package com.brameren.express;

public enum StreamSelectionStrategy {
    MOST_RECENT
}
