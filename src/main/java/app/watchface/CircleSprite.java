/*
 * Holds the data for a textured circle polygon: list and array forms of vertices, texture
 * coordinates and indices, their NIO buffers, a slice count and the bounds it covers. The
 * constructor first takes its ColorProgram from the app component's injector and then loads the
 * texture, so AppContext.appComponent must already be set.
 */
package app.watchface;

import android.graphics.RectF;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import app.inject.AppComponent;
import app.gl.Colors;
import app.gl.MatrixHolder;
import app.gl.Texture;
import app.gl.TextureLoader;
import app.shader.ColorProgram;
import app.core.AppContext;

/**
 * The Circle is a two-dimensional polygon circle.
 */
public class CircleSprite {
    public String textureName = "whiteCircle100px.png";
    public float[] defaultColor = Colors.WHITE_HALF;

    public List<Float> vertices = new ArrayList();
    public List<Float> texCoords = new ArrayList();
    public List<Short> indices = new ArrayList();
    public float[] vertexData = new float[0];
    public float[] texCoordData = new float[0];
    public short[] indexData = new short[0];

    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public ShortBuffer indexBuffer;
    public int drawCount;

    public ColorProgram resources;


    public Texture sprite;
    public int sliceCount = 8;
    /**
     * Static, so every CircleSprite shares this one MatrixHolder.
     */
    public static final MatrixHolder sharedMesh = new MatrixHolder();
    public RectF bounds;

    public CircleSprite(RectF bounds) {
        ((AppComponent) AppContext.appComponent).circleSpriteInjector.injectMembers(this);
        // Reads textureName as set by its initializer; assigning the field later does not reload
        // sprite.
        sprite = TextureLoader.getInstance().loadTexture(textureName);
        this.bounds = bounds;
    }
}
