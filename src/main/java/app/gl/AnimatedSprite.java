/*
 * Shows one cell of a sprite-sheet texture at a time by rewriting the UV coordinates of the
 * inherited model's first mesh before each draw. advance adds elapsed milliseconds, moves
 * frameIndex by whole frameDuration steps with optional wrap-around in either direction, and
 * passes the result to setFrame, which bounds it and derives row and column. updateVertices turns
 * row and column into a UV rectangle, and draw hands that model to the injected renderer. Both
 * constructors set columns, rows and frameCount only when the texture argument is non-null or
 * non-empty, and setFrame and advance divide by columns and frameCount, so these must be non-zero
 * first.
 */
package app.gl;

import android.util.Log;

import app.core.AppContext;
import app.inject.AppComponent;
import app.shader.ColorProgram;

import java.nio.FloatBuffer;

public class AnimatedSprite extends Sprite2 {
    public static final String TAG2 = "a";

    public ColorProgram renderer; // Set by dependency injection

    /**
     * Milliseconds per frame. advance divides by it, so it must stay positive; setFrameDuration
     * enforces that, but a direct write to this field does not.
     */
    public long frameDuration = 40;
    public boolean animating = true;
    public boolean reverse = false;
    /**
     * Milliseconds carried between advance calls; after each animating advance it is less than
     * frameDuration.
     */
    public long elapsed = 0;
    public int frameIndex = 0;
    public int frameCount;
    public int columns;
    public int rows;
    public int row = 0, column = 0;
    public boolean loop = true;

    /**
     * Creates an animated sprite.
     *
     * @param texture Reference to the Texture to render
     * @param spriteWidth Width of rendered sprite in pixels
     * @param spriteHeight Height of rendered sprite in pixels
     * @param cols Texture columns in texture (frame columns)
     * @param rows Texture rows in texture (frame rows)
     * @param frames Number of frames
     */
    public AnimatedSprite(Texture texture, float spriteWidth, float spriteHeight, int cols, int rows, int frames) {
        super(texture, spriteWidth, spriteHeight,0,0);

        // Perform dependency injection
        AppComponent app = (AppComponent) AppContext.appComponent;
        app.inject(this);

        if (texture == null) {
            Log.e(TAG2, "Call to AnimatedSprite constructor failed. The argument 'texture' is null");
        } else {
            columns = cols;
            this.rows = rows;
            frameCount = frames;
        }
    }

    public AnimatedSprite(String fileName, float spriteWidth, float spriteHeight, int cols, int rows, int frames) {
        super(fileName, spriteWidth, spriteHeight,0,0);

        // Perform dependency injection
        AppComponent app = (AppComponent) AppContext.appComponent;
        app.inject(this);

        if (fileName == null || fileName.isEmpty()) {
            Log.e(TAG2, "Call to AnimatedSprite constructor failed. The argument 'textureFile' is invalid.");
        } else {
            columns = cols;
            this.rows = rows;
            frameCount = frames;
        }
    }

    /**
     * Returns the model with its texture coordinates set for a specified frame.
     *
     * @param frameIndex The frame index to check.
     * @return The sprite's model.
     */
    public Model frameVertices(int frameIndex) {
        // Saves and restores the frame so the animation position is unchanged, but the shared
        // model keeps the requested frame's UVs until the next updateVertices or draw.
        int oldFrame = this.frameIndex;
        setFrame(frameIndex);
        Model m = updateVertices();
        setFrame(oldFrame);
        return m;
    }

    public void setFrameDuration(long frameDuration) {
            this.frameDuration = frameDuration <= 0 ? 1 : frameDuration;
    }

    public void setFrame(int frameIndex) {
            // Bounds the index to 0..frameCount-1, then maps it row-major onto the grid: with 4
            // columns, index 6 gives row 1, column 2.
            this.frameIndex = AppContext.clamp(frameIndex, 0,frameCount - 1);

        row = this.frameIndex / columns;
        column = this.frameIndex % columns;
    }

    public Model updateVertices() {
        // tw works out to spriteWidth / textureWidth, one sprite's width in UV units; a 64-pixel
        // sprite on a 256-pixel texture gives 0.25. th does the same for height.
        final float scalex = spriteWidth * columns / (float) textureWidth;
        final float scaley = spriteHeight * rows / (float) textureHeight;

        final float tw = (1.0f / columns) * scalex;
        final float th = (1.0f / rows) * scaley;

        //bl
        float leftx3 = tw * column;
        // V counts down from 1 because textures are uploaded flipped vertically, so row 0 is the
        // image's top row: with th 0.25, row 0 spans V 0.75 to 1.0.
        float bottomy3 = 1.0f - th * row - th;
        //br
        float rightx2 = tw * column + tw;
        float bottomy2 = 1.0f - th * row - th;
        //tr
        float rightx = tw * column + tw;
        float topy  = 1.0f - th * row;
        //tl
        float leftx4 = tw * column;
        float topy4 = 1.0f - th * row;

        // Pixel offsets become UV offsets that move the rectangle right and down in the image,
        // applied only when at least one offset is positive.
        if (textureOffsetX > 0 || textureOffsetY > 0) {
            float uvOffsetX = (1.0f / textureWidth) * textureOffsetX;
            float uvOffsetY = (1.0f / textureHeight) * textureOffsetY;

            leftx3 = leftx3 + uvOffsetX;
            bottomy3 = bottomy3 - uvOffsetY;
            rightx2 = rightx2 + uvOffsetX;
            bottomy2 = bottomy2 - uvOffsetY;
            rightx = rightx + uvOffsetX;
            topy = topy - uvOffsetY;
            leftx4 = leftx4 + uvOffsetX;
            topy4 = topy4 - uvOffsetY;
        }

        // Two triangles: top-left, bottom-right, top-right, then top-left, bottom-left,
        // bottom-right. The mesh's uvs buffer must hold at least 12 floats in this vertex order.
        FloatBuffer uvs = model.getGroup(0).getMesh(0).uvs;
        uvs.put(0, leftx4);
        uvs.put(1, topy4);
        uvs.put(2, rightx2);
        uvs.put(3, bottomy2);
        uvs.put(4, rightx);
        uvs.put(5, topy);
        uvs.put(6, leftx4);
        uvs.put(7, topy4);
        uvs.put(8, leftx3);
        uvs.put(9, bottomy3);
        uvs.put(10, rightx2);
        uvs.put(11, bottomy2);

        return model;
    }

    public void draw(float[] mvpMatrix, float[] color) {
        // UVs are recomputed on every draw, so frame changes from setFrame, advance or a tween
        // show on the next draw.
        renderer.draw(updateVertices(), mvpMatrix, color);
    }

    /**
     * Example: frameDuration 40, elapsed 0, frameCount 5, index 4, forward; advance(100) steps two
     * frames to 6, wraps to 1, and elapsed keeps 20.
     */
    public void advance(long millis) {
        if (animating) {
            elapsed += millis;

            if (reverse) {
                frameIndex -= (int) (elapsed / frameDuration);

                // Adding frameCount handles a step back past 0 (index 1 back 3 of 5 frames gives
                // 3). A step larger than index plus frameCount stays negative, and setFrame then
                // raises it to 0.
                if (loop)
                    frameIndex = (frameIndex + frameCount) % frameCount;
            } else {
                frameIndex += (int) (elapsed / frameDuration);

                if (loop)
                    frameIndex = frameIndex % frameCount;
            }

            setFrame(frameIndex);
            elapsed %= frameDuration;
        } else {
            // While paused, a frameIndex written directly is turned into row and column without
            // bounding.
            row = frameIndex / columns;
            column = frameIndex % columns;
        }
    }
}
