/*
 * Starts the Four25 face so that its GL component exists. Then draws an image sprite, a text
 * sprite and a multiply-blend program on that surface. Checks that the text is rasterised into an
 * uploaded bitmap that has both glyph pixels and empty pixels.
 */
package app.gl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLUtils;

import app.shader.GlProgram;
import app.shader.MultiBlendProgram;
import app.watchface.FaceEngines;

import com.solrerio.wearables.sk.faces.four25.SKFour25WatchFaceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.*;

/**
 * Registers the shadow below in place of GLUtils.texImage2D for this class, so texture uploads are
 * captured instead of sent to GL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GlLayerTest.UploadCapture.class)
public class GlLayerTest {

    /** Keeps a copy of the last bitmap handed to GL (the texture upload). */
    @Implements(GLUtils.class)
    public static class UploadCapture {
        static Bitmap last;

        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            // Copies the bitmap so its pixels can still be read after the caller reuses or
            // recycles it.
            last = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Test
    public void spriteTextSpriteAndBlendProgramDrawOnTheFacesGlSurface() {
        // The face's own onGlSurfaceCreated builds the GL component into AppContext.
        FaceEngines.start(SKFour25WatchFaceService.class);
        // The program text is what the native library gives: nothing on this host.
        assertNull(GlProgram.source);
        assertNull(MultiBlendProgram.blendFunctions);

        Sprite sprite = new Sprite(new MatrixHelper(390f), "common/logo.webp", 0, -159);
        sprite.draw(Colors.WHITE);
        // A missing name gets the placeholder texture, not a crash.
        assertEquals("", TextureLoader.getInstance().loadTexture(null).name);

        TextSprite text = new TextSprite(40);
        text.setText("SEVEN");
        // Cleared first, so any bitmap found afterwards comes only from drawing this text.
        UploadCapture.last = null;
        text.draw(Colors.WHITE);
        Bitmap uploaded = UploadCapture.last;
        assertNotNull(uploaded);
        int lit = 0, clear = 0;
        for (int y = 0; y < uploaded.getHeight(); y++) {
            for (int x = 0; x < uploaded.getWidth(); x++) {
                // An alpha above 128 counts as a glyph pixel; anything else counts as background.
                if (Color.alpha(uploaded.getPixel(x, y)) > 128) lit++; else clear++;
            }
        }
        // Both counts must be above 50: the text was drawn, and it is not one solid block.
        assertTrue("glyph pixels " + lit, lit > 50);
        assertTrue("gaps between glyphs " + clear, clear > 50);

        MultiBlendProgram blend = new MultiBlendProgram(MultiBlendProgram.BlendMode.MULTIPLY_BLEND);
        // A nonzero program id is required even though no shader source is available on this host.
        assertNotEquals(0, blend.id);
        blend.draw(sprite.mesh, sprite.mvpMatrix, 1f, Colors.WHITE);
    }
}
