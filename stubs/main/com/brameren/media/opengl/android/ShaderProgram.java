// Stand-in for the video SDK's ShaderProgram: a linked GLES 2 program
// whose attributes and uniforms are set by name.
package com.brameren.media.opengl.android;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public final class ShaderProgram {
    private int program_;

    ShaderProgram(int program) {
        program_ = program;
    }

    public void activate() {
        GLES20.glUseProgram(program_);
        GlUtilities.glCheck("glUseProgram(program_)");
    }

    public void setVertexAttribute(String name, ByteBuffer data, int componentCount, int type) {
        final int location = GLES20.glGetAttribLocation(program_, name);
        GLES20.glEnableVertexAttribArray(location);
        GLES20.glVertexAttribPointer(location, componentCount, type, false, 0, data);
        GlUtilities.glCheck("glVertexAttribPointer(" + name + ")");
    }

    public void setUniform(String name, int value) {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program_, name), value);
        GlUtilities.glCheck("glUniform1i(" + name + ")");
    }

    public void release() {
        GLES20.glDeleteProgram(program_);
        program_ = 0;
    }
}
