package com.brameren.media.opengl.android;

import android.opengl.EGL14;
import android.opengl.GLES20;

import com.brameren.environment.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 *
 * <p>OpenGL and EGL utilities</p>
 *
 */
public final class GlUtilities {
    private static final String TAG = GlUtilities.class.getSimpleName();

    /**
     *
     * <p>Checks OpenGL errors state with given operation name</p>
     *
     * @param op operation name related with this state
     *
     */
    public static void glCheck(String op) {
        // glGetError returns and clears one error flag per call. Any further pending errors stay
        // set for the next check.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Logger.error(TAG, "GLES error [" + error + "] on operation " + op);
        }
    }

    /**
     *
     * <p>Checks EGL errors state with given operation name</p>
     *
     * @param op operation name related with this state
     *
     */
    public static void eglCheck(String op) {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            Logger.error(TAG, "EGL error [" + error + "] on operation " + op);
        }
    }

    /**
     *
     * <p>Converts float array into byte buffer</p>
     *
     * @param input float array
     *
     * @return converted byte buffer with floats
     *
     */
    public static ByteBuffer floatArrayToByteBuffer(float[] input) {
        // Float.SIZE / Byte.SIZE is 4, so an 8-float array takes 32 bytes.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(input.length * (Float.SIZE / Byte.SIZE));
        // Set native order before creating the float view: the view takes the order current at
        // creation, and GL reads floats in native order.
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(input);
        ((Buffer) floatBuffer).position(0);
        return byteBuffer;
    }
}
