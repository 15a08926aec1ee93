// Stand-in for the video SDK's SurfaceHolderChangeNotifier: holds the
// surface holder a render surface was last given.
package com.brameren.environment.android;

import android.view.SurfaceHolder;

public final class SurfaceHolderChangeNotifier {

    private volatile SurfaceHolder surfaceHolder_;

    public final void surfaceHolderChanged(SurfaceHolder surfaceHolder) {
        surfaceHolder_ = surfaceHolder;
    }

    public final SurfaceHolder getSurfaceHolder() {
        return surfaceHolder_;
    }
}
