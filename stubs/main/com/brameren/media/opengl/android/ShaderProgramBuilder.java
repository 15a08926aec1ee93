// Stand-in for the video SDK's ShaderProgramBuilder: compiles the given
// shader sources and links them into a ShaderProgram.
package com.brameren.media.opengl.android;

import android.opengl.GLES20;

import com.brameren.system.PhenixRuntimeException;

import java.util.ArrayList;
import java.util.List;

public final class ShaderProgramBuilder {
    private final List<Integer> types_ = new ArrayList<>();
    private final List<String> sources_ = new ArrayList<>();

    public ShaderProgramBuilder withShaderSourceString(int shaderType, String source) {
        types_.add(shaderType);
        sources_.add(source);
        return this;
    }

    public ShaderProgram buildShaderProgram() {
        final int program = GLES20.glCreateProgram();
        for (int i = 0; i < sources_.size(); ++i) {
            final int shader = GLES20.glCreateShader(types_.get(i));
            GLES20.glShaderSource(shader, sources_.get(i));
            GLES20.glCompileShader(shader);
            final int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] == 0) {
                throw new PhenixRuntimeException("Shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            }
            GLES20.glAttachShader(program, shader);
            GLES20.glDeleteShader(shader);
        }
        GLES20.glLinkProgram(program);
        final int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            throw new PhenixRuntimeException("Shader program link failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return new ShaderProgram(program);
    }
}
