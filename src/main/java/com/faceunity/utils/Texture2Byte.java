/*
 * Draws an input texture into an owned offscreen framebuffer and has the engine read its pixels
 * back, with update pushing those pixels into the engine's shot texture. The constructor creates
 * GL objects and destroy deletes them, so both must run on a thread with the same current GL
 * context.
 */
package com.faceunity.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.faceunity.gles.ProgramTexture2d;
import com.faceunity.gles.core.GlUtil;

import selnelio.venus.venus.ShotTemplateEngine;

/**
 * DESC：将纹理转换成字节数据
 */
public class Texture2Byte {
    public int[] textures = new int[1];
    public int[] frameBuffers = new int[1];
    public ShotTemplateEngine engine;
    public ProgramTexture2d programTexture2d;
    public float[] texMatrix = new float[16];
    public float[] mvpMatrix = new float[16];

    public Texture2Byte(ShotTemplateEngine engine) {
        this.engine = engine;
        programTexture2d = new ProgramTexture2d();
        Matrix.setIdentityM(texMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glGenFramebuffers(1, frameBuffers, 0);
    }

    public void destroy() {
        GLES20.glDeleteTextures(1, textures, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
        programTexture2d.release();
    }


    /**
     * The FBO texture storage is reallocated at width x height on every call, so sizes may change
     * between frames.
     */
    public void read(int inputTexId, int width, int height) {
        //初始化FBO纹理
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        //绑定fbo
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
        int[] viewPort = new int[4];
        // The caller's viewport is saved here and restored after reading, so the caller's own
        // drawing is not resized.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewPort, 0);
        //需要设置视图
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        programTexture2d.drawFrame(inputTexId, texMatrix, mvpMatrix);
        // Waits for the draw to complete before the engine reads the pixels.
        GLES20.glFinish();
        engine.readPixels(width, height);
        GlUtil.checkGlError("glReadPixels");
        //---- 恢复视图
        GLES20.glViewport(viewPort[0], viewPort[1], viewPort[2], viewPort[3]);
        //---- 解绑fbo
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Rebinds the default framebuffer, so the caller's later draws go to the screen rather
        // than this FBO.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    public void update(boolean isMirrorFace, boolean isFlipHorizontal){
        engine.updateShotTexturePixels(isMirrorFace,isFlipHorizontal);
    }


}
