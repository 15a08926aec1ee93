/*
 * Builds EGL rendering contexts for OpenGL ES 2 in four ways: a new context with a 1x1 pbuffer, a
 * new context drawing into a given window surface, a wrapper around the calling thread's current
 * context, display and draw surface, and a new context sharing objects with the current one plus
 * its own pbuffer. The two fresh-context paths call getDefaultDisplay, initializeEgl,
 * chooseConfigMatchingConstraints and createEglContext in that order, since a config needs an
 * initialized display and a context needs a config. Config selection asks EGL for ES2-renderable
 * configs and takes the first whose attributes equal every constraint exactly; when none qualify
 * it logs all configs and throws. Some failures throw a runtime exception, while others are only
 * logged through GlUtilities.eglCheck.
 */
package com.brameren.media.opengl.android;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.brameren.environment.Logger;
import com.brameren.system.PhenixAssert;
import com.brameren.system.PhenixRuntimeException;

import java.util.Locale;

/**
 *
 * <p>Factory class for creating rendering context</p>
 *
 */
public final class RenderingContextFactory {
    private static String TAG = RenderingContextFactory.class.getSimpleName();

    /**
     *
     * <p>A constraint on a specific EGL config attribute.</p>
     *
     */
    private static class EglConfigConstraint {
        /**
         * Matching requires the config's value to equal this value exactly, not merely be at least
         * as large.
         */
        public int attribute;
        public int value;

        EglConfigConstraint(int attribute, int value) {
            this.attribute = attribute;
            this.value = value;
        }
    }

    /**
     *
     * <p>Creates rendering context with a 1x1 pbuffer dummy surface.</p>
     *
     * @return created rendering context
     *
     */
    public static RenderingContext createRenderingContextWithDummySurface() {
        // Exactly 8 bits per red, green, blue and alpha channel.
        final EglConfigConstraint[] eglConfigConstraints = new EglConfigConstraint[]{
                new EglConfigConstraint(EGL14.EGL_RED_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_GREEN_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_BLUE_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_ALPHA_SIZE, 8)
        };

        EGLDisplay eglDisplay = getDefaultDisplay();
        // eglInitialize must run before configs can be queried on the display.
        initializeEgl(eglDisplay);
        EGLConfig eglConfig = chooseConfigMatchingConstraints(eglDisplay, eglConfigConstraints);
        EGLContext eglContext = createEglContext(eglDisplay, eglConfig);
        // Attribute list of name/value pairs ending in EGL_NONE, requesting a 1x1 offscreen
        // surface.
        int surfaceAttributes[] = {
                EGL14.EGL_WIDTH, 1,
                EGL14.EGL_HEIGHT, 1,
                EGL14.EGL_NONE
        };

        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttributes, 0);
        // eglCheck only logs an error code; it does not stop the context from being returned.
        GlUtilities.eglCheck("eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttributes, 0)");

        return new RenderingContext(eglDisplay, eglContext, eglSurface);
    }

    /**
     *
     * <p>Creates rendering context with provided surface to be used for video rendering.</p>
     *
     * @param targetSurface surface to be used for render on device screen
     * @param nativeVisualId native visual ID the chosen EGL config must have
     *
     * @return created rendering context
     *
     */
    public static RenderingContext createRenderingContextWithTargetSurface(Surface targetSurface, int nativeVisualId) {
        // Adds the native visual id, so the chosen config must also match the pixel format value
        // supplied for the target window.
        final EglConfigConstraint[] eglConfigConstraints = new EglConfigConstraint[]{
                new EglConfigConstraint(EGL14.EGL_RED_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_GREEN_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_BLUE_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_ALPHA_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_NATIVE_VISUAL_ID, nativeVisualId)
        };

        EGLDisplay eglDisplay = getDefaultDisplay();
        initializeEgl(eglDisplay);
        EGLConfig eglConfig = chooseConfigMatchingConstraints(eglDisplay, eglConfigConstraints);
        EGLContext eglContext = createEglContext(eglDisplay, eglConfig);

        // No window surface attributes, only the EGL_NONE terminator, so EGL defaults apply.
        int surfaceAttributes[] = {
                EGL14.EGL_NONE
        };

        EGLSurface eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, targetSurface, surfaceAttributes, 0);
        GlUtilities.eglCheck("eglCreateWindowSurface(eglDisplay, eglConfig, targetSurface, surfaceAttributes, 0)");

        return new RenderingContext(eglDisplay, eglContext, eglSurface);
    }

    /**
     *
     * <p>Creates owned rendering context from current thread context</p>
     *
     * @return created rendering context
     *
     */
    public static RenderingContext createOwnedRenderingContextFromCurrentContext() {
        final EGLContext eglContext = EGL14.eglGetCurrentContext();
        // Without a current context there is nothing to wrap, so this throws instead of returning
        // a context holding EGL_NO_CONTEXT.
        if (eglContext.equals(EGL14.EGL_NO_CONTEXT)) {
            throw new PhenixRuntimeException("Tried to create RenderingContext from current context, but there is no current context");
        }
        // The display and draw surface are taken as they are; no new EGL objects are created on
        // this path.
        final EGLDisplay eglDisplay = EGL14.eglGetCurrentDisplay();
        final EGLSurface eglDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);

        return new RenderingContext(eglDisplay, eglContext, eglDrawSurface);
    }

    /**
     *
     * <p>Creates shared rendering context from current thread context</p>
     *
     * @return created rendering context
     *
     */
    public static RenderingContext createSharedRenderingContextFromCurrentContext() {
        final EGLDisplay eglDisplay = EGL14.eglGetCurrentDisplay();
        final EGLContext eglContext = EGL14.eglGetCurrentContext();
        // The current context is required because it becomes the share partner of the new context
        // below.
        if (eglContext.equals(EGL14.EGL_NO_CONTEXT)) {
            throw new PhenixRuntimeException("Tried to create shared RenderingContext from current context, but there is no current context");
        }

        final EglConfigConstraint[] eglConfigConstraints = new EglConfigConstraint[]{
                new EglConfigConstraint(EGL14.EGL_RED_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_GREEN_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_BLUE_SIZE, 8),
                new EglConfigConstraint(EGL14.EGL_ALPHA_SIZE, 8)
        };

        // No eglInitialize here: the display already backs a current context.
        EGLConfig eglConfig = chooseConfigMatchingConstraints(eglDisplay, eglConfigConstraints);
        int contextAttributes[] = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };

        // No size attributes, so the pbuffer takes EGL's default dimensions.
        int surfaceAttributes[] = {
                EGL14.EGL_NONE
        };

        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttributes, 0);
        GlUtilities.eglCheck("eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttributes, 0)");

        // Passing the current context as the share context lets the new context see its textures
        // and buffers.
        final EGLContext shareContext = EGL14.eglCreateContext(eglDisplay, eglConfig, eglContext, contextAttributes, 0);

        // On failure the pbuffer just created is destroyed before throwing, so it is not left
        // allocated.
        if (shareContext.equals(EGL14.EGL_NO_CONTEXT)) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            throw new PhenixRuntimeException("Failed to create shared RenderingContext from current context");
        }

        return new RenderingContext(eglDisplay, shareContext, eglSurface);
    }

    private static EGLDisplay getDefaultDisplay() {
        EGLDisplay eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // A null display throws at once; other failures are only logged by the check below.
        if (eglDisplay == null) {
            throw new PhenixRuntimeException("Unable to get default display");
        }
        GlUtilities.eglCheck("eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)");

        return eglDisplay;
    }

    private static void initializeEgl(EGLDisplay eglDisplay) {
        // The same array receives the EGL major version at index 0 and the minor version at index
        // 1.
        int[] version = new int[2];
        boolean success = EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        if (!success) {
            throw new PhenixRuntimeException("Unable to initialize EGL");
        }
        GlUtilities.eglCheck("eglInitialize(eglDisplay, version, 0, version, 1)");
    }

    private static EGLContext createEglContext(EGLDisplay eglDisplay, EGLConfig eglConfig) {
        int contextAttributes[] = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL14.EGL_NONE
        };

        // EGL_NO_CONTEXT as share context means the new context shares objects with no other
        // context.
        final EGLContext eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        GlUtilities.eglCheck("eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0)");

        int contextVersionQueryResult[] = new int[1];
        // Queries the client version the context actually got, which is then logged.
        EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, contextVersionQueryResult, 0);
        GlUtilities.eglCheck("eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, queryResult, 0)");

        Logger.info(TAG, "Initialized EGL context, client version: [" + contextVersionQueryResult[0] + "]");

        return eglContext;
    }

    /**
     * Returns true only if each constraint's attribute can be read and equals the required value;
     * a config with alpha size 0 fails the alpha-8 constraint, and a failed read counts as a
     * mismatch.
     */
    private static boolean isConfigMatchingConstraints(EGLDisplay eglDisplay, EGLConfig eglConfig, EglConfigConstraint[] constraints) {
        for (int i = 0; i < constraints.length; ++i) {
            int attribute = constraints[i].attribute;

            int[] value = new int[1];
            if (!EGL14.eglGetConfigAttrib(eglDisplay, eglConfig, attribute, value, 0)) {
                Logger.warn(TAG, "getConfigAttrib for attribute [" + attribute + "] failed");
                return false;
            }

            if (value[0] != constraints[i].value) {
                return false;
            }
        }
        return true;
    }

    private static EGLConfig chooseConfigMatchingConstraints(EGLDisplay eglDisplay, final EglConfigConstraint[] eglConfigConstraints) {
        // Limits the candidate list to configs that can render OpenGL ES 2.
        int configAttributes[] = {
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };

        int numConfigsToChoose[] = new int[1];
        // Choose EGL config.
        EGLConfig eglConfigs[] = new EGLConfig[256];
        // At most 256 configs are fetched; the assert reports a failed eglChooseConfig call.
        PhenixAssert.phenixAssert(EGL14.eglChooseConfig(eglDisplay, configAttributes, 0, eglConfigs, 0, eglConfigs.length,
                numConfigsToChoose, 0), "eglChooseConfig() failed to get configs");

        int numConfigs = numConfigsToChoose[0];
        // The first config in EGL's returned order that satisfies all constraints wins; later
        // matches are never examined.
        for (int i = 0; i < numConfigs; ++i) {
            EGLConfig eglConfig = eglConfigs[i];
            if (isConfigMatchingConstraints(eglDisplay, eglConfig, eglConfigConstraints)) {
                Logger.info(TAG, "Selected EGL config:");
                dumpConfig(eglDisplay, eglConfig);
                return eglConfig;
            }
        }

        // Logs every config on the display to help see why none matched, then throws.
        dumpAllEglConfigs(eglDisplay);
        throw new PhenixRuntimeException("Failed to find suitable EGL config");
    }

    private static void dumpAllEglConfigs(EGLDisplay eglDisplay) {
        Logger.info(TAG, "Available EGL configs:");
        EGLConfig[] eglConfigs = new EGLConfig[256];
        int[] numConfigsToChoose = new int[1];
        // eglGetConfigs lists all of the display's configs, not only ES2 ones, up to 256.
        EGL14.eglGetConfigs(eglDisplay, eglConfigs, 0, eglConfigs.length, numConfigsToChoose, 0);
        int numConfigs = numConfigsToChoose[0];

        for (int i = 0; i < numConfigs; ++i) {
            Logger.info(TAG, "----------------------------------");
            dumpConfig(eglDisplay, eglConfigs[i]);
        }
        Logger.info(TAG, "----------------------------------");
    }

    private static void dumpConfig(EGLDisplay eglDisplay, EGLConfig eglConfig) {
        // Parallel to attributeNames: the name at an index labels the attribute at the same index,
        // so the two arrays must change together.
        int attributes[] = new int[]{
                EGL14.EGL_ALPHA_SIZE,
                EGL14.EGL_ALPHA_MASK_SIZE,
                EGL14.EGL_BIND_TO_TEXTURE_RGB,
                EGL14.EGL_BIND_TO_TEXTURE_RGBA,
                EGL14.EGL_BLUE_SIZE,
                EGL14.EGL_BUFFER_SIZE,
                EGL14.EGL_COLOR_BUFFER_TYPE,
                EGL14.EGL_CONFIG_CAVEAT,
                EGL14.EGL_CONFIG_ID,
                EGL14.EGL_CONFORMANT,
                EGL14.EGL_DEPTH_SIZE,
                EGL14.EGL_GREEN_SIZE,
                EGL14.EGL_LEVEL,
                EGL14.EGL_LUMINANCE_SIZE,
                EGL14.EGL_MAX_PBUFFER_WIDTH,
                EGL14.EGL_MAX_PBUFFER_HEIGHT,
                EGL14.EGL_MAX_PBUFFER_PIXELS,
                EGL14.EGL_MAX_SWAP_INTERVAL,
                EGL14.EGL_MIN_SWAP_INTERVAL,
                EGL14.EGL_NATIVE_RENDERABLE,
                EGL14.EGL_NATIVE_VISUAL_ID,
                EGL14.EGL_NATIVE_VISUAL_TYPE,
                EGL14.EGL_RED_SIZE,
                EGL14.EGL_RENDERABLE_TYPE,
                EGL14.EGL_SAMPLE_BUFFERS,
                EGL14.EGL_SAMPLES,
                EGL14.EGL_STENCIL_SIZE,
                EGL14.EGL_SURFACE_TYPE,
                EGL14.EGL_TRANSPARENT_TYPE,
                EGL14.EGL_TRANSPARENT_RED_VALUE,
                EGL14.EGL_TRANSPARENT_GREEN_VALUE,
                EGL14.EGL_TRANSPARENT_BLUE_VALUE,
        };
        String attributeNames[] = new String[]{
                "EGL_ALPHA_SIZE",
                "EGL_ALPHA_MASK_SIZE",
                "EGL_BIND_TO_TEXTURE_RGB",
                "EGL_BIND_TO_TEXTURE_RGBA",
                "EGL_BLUE_SIZE",
                "EGL_BUFFER_SIZE",
                "EGL_COLOR_BUFFER_TYPE",
                "EGL_CONFIG_CAVEAT",
                "EGL_CONFIG_ID",
                "EGL_CONFORMANT",
                "EGL_DEPTH_SIZE",
                "EGL_GREEN_SIZE",
                "EGL_LEVEL",
                "EGL_LUMINANCE_SIZE",
                "EGL_MAX_PBUFFER_WIDTH",
                "EGL_MAX_PBUFFER_HEIGHT",
                "EGL_MAX_PBUFFER_PIXELS",
                "EGL_MAX_SWAP_INTERVAL",
                "EGL_MIN_SWAP_INTERVAL",
                "EGL_NATIVE_RENDERABLE",
                "EGL_NATIVE_VISUAL_ID",
                "EGL_NATIVE_VISUAL_TYPE",
                "EGL_RED_SIZE",
                "EGL_RENDERABLE_TYPE",
                "EGL_SAMPLE_BUFFERS",
                "EGL_SAMPLES",
                "EGL_STENCIL_SIZE",
                "EGL_SURFACE_TYPE",
                "EGL_TRANSPARENT_TYPE",
                "EGL_TRANSPARENT_RED_VALUE",
                "EGL_TRANSPARENT_GREEN_VALUE",
                "EGL_TRANSPARENT_BLUE_VALUE",
        };
        // One scratch slot is reused for every attribute read.
        int[] value = new int[1];
        for (int i = 0; i < attributes.length; ++i) {
            int attribute = attributes[i];
            String name = attributeNames[i];
            // An attribute that cannot be read is logged as a failed read rather than ending the
            // dump.
            if (EGL14.eglGetConfigAttrib(eglDisplay, eglConfig, attribute, value, 0)) {
                Logger.info(TAG, String.format(Locale.getDefault(),"  %s: [%d]\n", name, value[0]));
            } else {
                Logger.info(TAG, String.format(Locale.getDefault(),"  %s: [read failed]\n", name));
            }
        }
    }
}
