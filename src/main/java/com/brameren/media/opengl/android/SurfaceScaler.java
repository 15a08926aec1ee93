package com.brameren.media.opengl.android;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.brameren.environment.Logger;

import java.nio.ByteBuffer;

/***
 * Class to transfer a source SurfaceTexture to a target Surface, applying a scaling transformation.
 * In order to scale the video, the input surface is drawn as a texture onto two triangles covering
 * the full viewport, essentially having the GPU rasterize a quad of size targetWidth x targetHeight.
 * The source surface texture's update method is invoked directly from within onFrameAvailable.
 */
public final class SurfaceScaler implements SurfaceTexture.OnFrameAvailableListener {
    // <editor-fold defaultstate="collapsed" desc="Constants">

    /**
     * Used for logging.
     */
    private static final String TAG = "SurfaceScaler";

    /**
     * The source code of the vertex shader to use for scaling.
     */
    private static final String VERTEX_SHADER_SOURCE = ""
            + "attribute vec4 vertexPosition;\n"
            + "attribute vec2 vertexTextureCoordinates;\n"
            + "varying vec2 textureCoordinates;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_Position = vertexPosition;\n"
            + "    textureCoordinates = vertexTextureCoordinates;\n"
            + "}\n";

    /**
     * The source code of the fragment shader to use for scaling.
     */
    private static final String FRAGMENT_SHADER_SOURCE = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES texture;\n"
            + "varying vec2 textureCoordinates;\n"
            + "void main()\n"
            + "{\n"
            + "    gl_FragColor = texture2D(texture, textureCoordinates);\n"
            + "}\n";

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Fields">

    /**
     * Vertex coordinates of a quad, used to rasterize the final image.
     */
    private final float[] VERTICES =
            new float[]{-1.0f, 1.0f, -0.0f, 1.0f, 1.0f, -0.0f, -1.0f, -1.0f, -0.0f, 1.0f, -1.0f, -0.0f};

    /**
     * Texture coordinates of the source frame, to map to the quad defined in {@link #VERTICES}.
     */
    private final float[] TEXTURE_COORDINATES = new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Vertex positions of two triangles, used to rasterize two triangles covering the full
     * viewport, for the full image, in a TRIANGLE_STRIP mode.
     */
    private final ByteBuffer triStripVerticesBuffer_;

    /**
     * Texture coordinates used when binding a texture to the quad, consisting of two triangles
     * covering the full viewport.
     */
    private final ByteBuffer textureCoordinatesBuffer_;

    /**
     * SurfaceTexture used by this SurfaceScaler.
     */
    private SurfaceTexture sourceSurfaceTexture_;

    /**
     * OpenGL texture used to bind the above SurfaceTexture
     */
    private int sourceTextureGlName_;

    /**
     * Input surface that the above SurfaceTexture is built on top of.
     */
    private Surface sourceSurface_;

    /**
     * The width of the input video.
     */
    private final int width_;

    /**
     * The height of the input video.
     */
    private final int height_;


    /**
     * The scaled output width of the input video.
     */
    private final int targetWidth_;

    /**
     * The scaled output height of the input video.
     */
    private final int targetHeight_;

    /**
     * The shader program that is used for scaling.
     */
    private ShaderProgram shaderProgram_;

    /**
     * The rendering context drawing to the target surface.
     */
    private RenderingContext renderingContext_;

    // </editor-fold>

    /**
     * Creates a new instance of SurfaceScaler for given target surface.
     *
     * @param targetSurface       the target surface to render the scaling contents to.
     * @param width               the width of the video input size.
     * @param height              the height of the video input size.
     * @param targetWidth         the scaled width of the video input size.
     * @param targetHeight        the scaled height of the video input size.
     * @param glVersion           passed on when creating the rendering context.
     */
    public SurfaceScaler(Surface targetSurface, int width, int height, int targetWidth, int targetHeight,
            int glVersion) {
        width_ = width;
        height_ = height;
        targetWidth_ = targetWidth;
        targetHeight_ = targetHeight;

        // Both buffers are built once here and reused for every frame. VERTICES holds four (x, y,
        // z) points: top-left, top-right, bottom-left, bottom-right. As a triangle strip, these
        // form two triangles covering all of clip space, from -1 to 1.
        triStripVerticesBuffer_ = GlUtilities.floatArrayToByteBuffer(VERTICES);
        // Pairs by index with VERTICES: texture t = 0 goes with the top vertices (y = 1) and t = 1
        // with the bottom ones.
        textureCoordinatesBuffer_ = GlUtilities.floatArrayToByteBuffer(TEXTURE_COORDINATES);

        // The shader program and the texture name below are created while this context is current,
        // so they belong to it. onFrameAvailable must activate the same context before using them.
        renderingContext_ = RenderingContextFactory.createRenderingContextWithTargetSurface(targetSurface, glVersion);

        renderingContext_.activate();

        shaderProgram_ = new ShaderProgramBuilder()
                .withShaderSourceString(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER_SOURCE)
                .withShaderSourceString(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER_SOURCE)
                .buildShaderProgram();

        // Runs while the context is current, because glGenTextures needs a current GL context.
        createSourceSurface(width, height);

        // The context is not left current on the constructing thread. Each frame activates it
        // again.
        renderingContext_.deactivate();

        // The listener is registered only after all GL state exists, so no frame callback sees a
        // half-built scaler.
        sourceSurfaceTexture_.setOnFrameAvailableListener(this);
    }

    /**
     * Creates the source surface. This surface must be set as the target of the video producer
     * so that the SurfaceScaler receives all the frames.
     */
    private void createSourceSurface(int streamWidth, int streamHeight) {
        int[] glTextures = new int[] {0};
        GLES20.glGenTextures(1, glTextures, 0);
        GlUtilities.glCheck("glGenTextures(1, glTextures, 0)");

        sourceTextureGlName_ = glTextures[0];

        sourceSurfaceTexture_ = new SurfaceTexture(sourceTextureGlName_);
        // The producer writes frames at the full input size, for example the display size. Scaling
        // to the target size happens only when drawing.
        sourceSurfaceTexture_.setDefaultBufferSize(streamWidth, streamHeight);
        sourceSurface_ = new Surface(sourceSurfaceTexture_);
    }

    /**
     * Called on SurfaceTexture.OnFrameAvailableListener when source SurfaceTexture received new
     * frame.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Any exception is logged and that frame is dropped, so nothing propagates out of the
        // SurfaceTexture callback.
        try {
            // The context is null once release() has run.
            if (renderingContext_ == null) {
                Logger.error(TAG, "SurfaceScaler.onFrameAvailable: Rendering context is not initialized");
                return;
            }

            renderingContext_.activate();

            // Latches the newest producer frame into the external texture. It needs the context
            // current, so it must follow activate().
            surfaceTexture.updateTexImage();

            // setup rendering
            GLES20.glViewport(0, 0, targetWidth_, targetHeight_);
            // The viewport is what scales the image: the full-screen quad is rasterized at target
            // size. For example, a 1080x2340 source drawn into a 640x1386 viewport is resampled to
            // 640x1386.
            GlUtilities.glCheck("glViewport(0, 0, targetWidth_, targetHeight_)");
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GlUtilities.glCheck("glClearColor(0.0f, 0.0f, 0.0f, 1.0f)");
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GlUtilities.glCheck("glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT)");

            // activate the shader program and bind the vertex and texture coordinate buffers
            shaderProgram_.activate();
            // Unit 0 must match the value given to the "texture" sampler uniform below.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GlUtilities.glCheck("glActiveTexture(GLES20.GL_TEXTURE0)");
            // SurfaceTexture textures are external images, so they bind to GL_TEXTURE_EXTERNAL_OES
            // and are read through samplerExternalOES in the fragment shader.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, sourceTextureGlName_);
            GlUtilities.glCheck("glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, sourceTextureGlName_)");

            // Component counts must match the arrays: 3 floats per vertex in VERTICES and 2 per
            // vertex in TEXTURE_COORDINATES.
            shaderProgram_.setVertexAttribute("vertexPosition", triStripVerticesBuffer_,
                    3, GLES20.GL_FLOAT);
            shaderProgram_.setVertexAttribute("vertexTextureCoordinates", textureCoordinatesBuffer_,
                    2, GLES20.GL_FLOAT);

            // set the input texture sampler
            shaderProgram_.setUniform("texture", 0);

            // draw the output frame as RGB
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GlUtilities.glCheck("glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)");

            // Hands the drawn frame to the target surface.
            renderingContext_.swapBuffers();

            GLES20.glUseProgram(0);
            GlUtilities.glCheck("glUseProgram(0)");

            renderingContext_.deactivate();
        } catch (Exception e) {
            Logger.error(TAG, "Caught Exception in onFrameAvailable().", e);
        }
    }

    /**
     * Release resources associated with the scaling operation. After calling this method,
     * this SurfaceScaler object must no longer be used
     */
    public void release() {
        // The Surface is released and the listener cleared before the SurfaceTexture is released,
        // so no further frame callbacks reach this object. Every field is nulled, so a second call
        // does nothing.
        if (sourceSurfaceTexture_ != null)  {
            sourceSurface_.release();
            sourceSurface_ = null;
            sourceSurfaceTexture_.setOnFrameAvailableListener(null);
            sourceSurfaceTexture_.release();
            sourceSurfaceTexture_ = null;
        }

        if (shaderProgram_ != null)  {
            shaderProgram_.release();
            shaderProgram_ = null;
        }

        if (renderingContext_ != null)  {
            renderingContext_.release();
            renderingContext_ = null;
        }
    }

    /**
     *
     * @return the surface that should be set as the target of the video producer.
     */
    public final Surface getSurface() {
        // Returns null after release().
        return sourceSurface_;
    }
}
