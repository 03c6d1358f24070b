/*
 * Wraps one looping sprite sheet for the holiday face, loaded from the sk_holiday asset folder as
 * a WORLD_UNIT square with the given grid and frame count. Playback is switched with the animating
 * flag and rewound with setFrame(-1), and advanced by updateElapsedTime; nothing in this class
 * sets the three phase flags to true.
 */
package com.solrerio.wearables.sk.faces.holiday;

import app.gl.AnimatedSprite;
import app.gl.Model;
import app.gl.TextureLoader;

public final class SKHolidayAnimationData {
    public static final float WORLD_UNIT = 454.0f;

    public static final Companion Companion = new Companion();
    public static final String ASSET_DIR = "sk_holiday/";
    public boolean isFirstAnimationDone;
    public boolean isSecondAnimationDone;
    public boolean isSubAnimationStarted;
    public int frames;
    public AnimatedSprite skAnimationSpriteSheet;

    public SKHolidayAnimationData(String fileName, int rows, int columns, int frames) {
        this.frames = frames;
        // The path prefix equals ASSET_DIR. Columns come before rows in this call, the reverse of
        // the constructor's order.
        this.skAnimationSpriteSheet = new AnimatedSprite(TextureLoader.getInstance().loadTexture("sk_holiday/" + fileName), WORLD_UNIT, WORLD_UNIT, columns, rows, frames);
        // A new sheet stays idle until startAnimation, and loops once started.
        this.skAnimationSpriteSheet.animating = false;
        this.skAnimationSpriteSheet.loop = true;
        this.frames = frames;
    }

    public final int getCurrentFrameOfSpriteSheet() {
        return this.skAnimationSpriteSheet.frameIndex;
    }

    public final int getLastFrameOfSpriteSheet() {
        // Uses the sprite's own frameCount, while getLastModel uses the frames passed in; with 30
        // of each, both give index 29.
        return this.skAnimationSpriteSheet.frameCount - 1;
    }

    /**
     * Stops playback, rewinds to frame -1 and clears the phase flags; startAnimation and
     * stopAnimation also rewind but leave the flags.
     */
    public final void resetAnimation() {
        this.skAnimationSpriteSheet.animating = false;
        this.isFirstAnimationDone = false;
        this.isSecondAnimationDone = false;
        this.skAnimationSpriteSheet.setFrame(-1);
        this.isSubAnimationStarted = false;
    }

    public final void startAnimation() {
        this.skAnimationSpriteSheet.animating = true;
        this.skAnimationSpriteSheet.setFrame(-1);
    }

    public final void stopAnimation() {
        this.skAnimationSpriteSheet.animating = false;
        this.skAnimationSpriteSheet.setFrame(-1);
    }

    public final void updateElapsedTime(long elapsed) {
        this.skAnimationSpriteSheet.advance(elapsed);
    }

    // Reads the model of the given frame, then restores the current frame
    public final Model getFrameBasedOnIndex(int index) {
        // Saving and restoring frameIndex lets a caller sample any frame without moving the
        // playing position.
        int frameIndex = this.skAnimationSpriteSheet.frameIndex;
        this.skAnimationSpriteSheet.setFrame(index);
        Model updateVertices = this.skAnimationSpriteSheet.updateVertices();
        this.skAnimationSpriteSheet.setFrame(frameIndex);
        return updateVertices;
    }

    public final Model getLastModel() {
        return this.skAnimationSpriteSheet.frameVertices(this.frames - 1);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
