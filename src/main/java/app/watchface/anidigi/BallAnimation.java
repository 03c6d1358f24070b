package app.watchface.anidigi;

import android.opengl.GLES20;
import android.opengl.Matrix;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import app.gl.AnimatedSprite;
import app.gl.AnimatedSpriteAccessor;
import app.gl.MatrixHelper;
import app.gl.MatrixHolder;
import app.gl.TextureLoader;

/**
 * Utility class to display a single ball of a specific animation type.
 */
public class BallAnimation {
    /**
     * Scratch matrices shared by every BallAnimation: each draw overwrites rotationMatrix, modelMatrix and
     * mvpMatrix, so draws must not overlap across threads. projectionMatrix is only read here.
     */
    public static final MatrixHolder sharedState = new MatrixHolder();
    /**
     * Animated sprite
     */
    public AnimatedSprite sprite;

    /**
     * The model matrix for the sprite: places and scales it on the screen.
     */
    public final float[] modelMatrix = new float[16];

    /**
     * Loads the sprite sheet and fixes the ball's on-screen placement. Frames are laid out in a
     * numRows × numCols grid.
     */
    public BallAnimation(MatrixHelper matrixHelper,
                         String fileName,
                         float width,
                         float height,
                         int numFrames,
                         int numRows,
                         int numCols,
                         float centerX,
                         float centerY) {
        sprite = new AnimatedSprite(TextureLoader.getInstance().loadTexture(fileName,
                GLES20.GL_CLAMP_TO_EDGE), width, height, numFrames, numRows, numCols);
        // The tween started in startAnimation sets the frame, so the sprite must not advance
        // frames on its own.
        sprite.animating = false;

        // The model matrix is square, using the larger side. For example, 31 × 49 gives 49 × 49.
        float size = Math.max(width, height);

        // The sprite is scaled and moved to its center here. The rotation applied in draw turns it
        // about the origin, not about this center.
        matrixHelper.setTranslatedScaleMatrix(modelMatrix, size, size, centerX, centerY);
        // Register an accessor so the tween engine can animate the sprite's frame
        AnimatedSpriteAccessor accessor = new AnimatedSpriteAccessor();
        // This is a global map, so each construction replaces the same entry for AnimatedSprite.
        Tween.registerAccessor(AnimatedSprite.class, accessor);
    }

    /**
     * Plays the animation once at the given frame rate.
     */
    public void startAnimation(int frameRate, TweenCallback endCallback, TweenManager tweenManager) {
        // 1000f / frameRate is one frame in milliseconds. At 25 fps with 42 frames this gives 40 ×
        // 42 = 1680.
        float duration = (1000f / frameRate) * sprite.frameCount;
        // Rewinds the sprite so a replay starts at frame 0 rather than tweening back from the last
        // frame.
        sprite.setFrame(0);
        Timeline.createSequence()
                .push(Tween.to(sprite, 0,
                        duration).target(sprite.frameCount - 1)
                        .setCallbackTriggers(TweenCallback.COMPLETE)
                        .setCallback(endCallback))
                .start(tweenManager);
    }

    /**
     * Draws the sprite.
     */
    public void draw(float[] color, float ballAngle) {
        // model rotation
        Matrix.setIdentityM(sharedState.rotationMatrix, 0);
        // ballAngle is in degrees, about the z axis. Because rotation is multiplied on the left,
        // it turns the already placed sprite around the screen origin.
        Matrix.rotateM(sharedState.rotationMatrix, 0, ballAngle, 0f, 0f, 1f);
        Matrix.multiplyMM(sharedState.modelMatrix, 0, sharedState.rotationMatrix, 0, modelMatrix, 0);

        // mvp = viewProjection * model
        Matrix.multiplyMM(sharedState.mvpMatrix, 0, sharedState.projectionMatrix, 0, sharedState.modelMatrix, 0);

        sprite.draw(sharedState.mvpMatrix, color);
    }

}
