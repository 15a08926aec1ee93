// Stand-in for the video SDK's PCastExpressOptions: built by
// PCastExpressOptionsBuilder; callers use only its error callback type.
package com.brameren.express;

import com.brameren.common.RequestStatus;

public final class PCastExpressOptions {

    /**
     * Told when the express can no longer recover, with the status and a description.
     */
    public interface UnrecoverableErrorCallback {
        void onEvent(RequestStatus status, String description);
    }
}
