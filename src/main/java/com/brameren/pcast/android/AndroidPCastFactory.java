/*
 * Provides static entry points that store the given Android Context in AndroidContext and then ask
 * PCastFactory for a PCast. They also pass a MediaProjection into AndroidContext and read it back
 * from there.
 */
package com.brameren.pcast.android;

import android.content.Context;
import android.media.projection.MediaProjection;

import com.brameren.environment.android.AndroidContext;
import com.brameren.pcast.PCast;
import com.brameren.pcast.PCastFactory;

/**
 * Provides abstracted access to instance of blank PCast instance.
 *
 * @hide
 */
public final class AndroidPCastFactory {

    private static MediaProjection mediaProjection_ = null;

    /**
     * The context is stored first, so it is already set when PCastFactory.createPCast runs.
     */
    public static PCast createPCast(Context context) {
        AndroidContext.setContext(context);
        return PCastFactory.createPCast();
    }

    /**
     * Same as the one-argument form, except that the options string goes unchanged to
     * PCastFactory.createPCast(options).
     */
    public static PCast createPCast(Context context, String options) {
        AndroidContext.setContext(context);
        return PCastFactory.createPCast(options);
    }

    public static void setMediaProjection(MediaProjection mediaProjection) {
        AndroidContext.setMediaProjection(mediaProjection);
    }

    /**
     * Reads from AndroidContext, the same store that setMediaProjection writes to.
     */
    public static MediaProjection getMediaProjection() {
        return AndroidContext.getMediaProjection();
    }

    private AndroidPCastFactory() {
    }
}
