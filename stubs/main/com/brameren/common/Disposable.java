// Stand-in for the video SDK's Disposable: a handle that ends what it was returned for.
package com.brameren.common;

public interface Disposable {
    /**
     * Ends the subscription or request this handle stands for.
     */
    void dispose();
}
