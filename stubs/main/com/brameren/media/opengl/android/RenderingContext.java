// Stand-in for the video SDK's RenderingContext: an EGL display, context
// and surface that are made current, swapped and released together.
package com.brameren.media.opengl.android;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public final class RenderingContext {
    private final EGLDisplay eglDisplay_;
    private final EGLContext eglContext_;
    private final EGLSurface eglSurface_;

    RenderingContext(EGLDisplay eglDisplay, EGLContext eglContext, EGLSurface eglSurface) {
        eglDisplay_ = eglDisplay;
        eglContext_ = eglContext;
        eglSurface_ = eglSurface;
    }

    public void activate() {
        EGL14.eglMakeCurrent(eglDisplay_, eglSurface_, eglSurface_, eglContext_);
        GlUtilities.eglCheck("eglMakeCurrent(eglDisplay_, eglSurface_, eglSurface_, eglContext_)");
    }

    public void deactivate() {
        EGL14.eglMakeCurrent(eglDisplay_, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        GlUtilities.eglCheck("eglMakeCurrent(eglDisplay_, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT)");
    }

    public void swapBuffers() {
        EGL14.eglSwapBuffers(eglDisplay_, eglSurface_);
        GlUtilities.eglCheck("eglSwapBuffers(eglDisplay_, eglSurface_)");
    }

    public void release() {
        EGL14.eglDestroySurface(eglDisplay_, eglSurface_);
        EGL14.eglDestroyContext(eglDisplay_, eglContext_);
        GlUtilities.eglCheck("eglDestroySurface/eglDestroyContext");
    }
}
