/*
 * Draws one textured quad with the injected ColorProgram. Either constructor loads a Texture, from
 * a drawable resource rasterised into a bitmap or from an asset path, and init then wraps it in a
 * model and caches modelMatrix and mvpMatrix. The MatrixHelper scales the quad to the texture's
 * pixel size and translates it to (x, y), and the shared projection is applied on top. draw reuses
 * the cached mvpMatrix, while drawAt adds a per-call translation using the scratch matrices in
 * sharedMatrices.
 */
package app.gl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.Matrix;
import android.util.Log;

import app.core.AppContext;
import app.inject.AppComponent;
import app.shader.ColorProgram;

/**
 * Represents a single textured sprite.
 */
@SuppressWarnings("unused")
public class Sprite {
    /**
     * Shared by all sprites. drawAt overwrites translation, modelMatrix and
     * mvpMatrix on every call.
     */
    public static final MatrixHolder sharedMatrices = new MatrixHolder();
    /**
     * Supplies the pixels-to-units scale that updateMatrix applies to size and position.
     */
    public MatrixHelper material;
    public ColorProgram renderer;
    public final float[] modelMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public Model mesh;
    public float x, y;

    public Sprite(MatrixHelper material, int drawableId) {
        TextureLoader loader = TextureLoader.getInstance();
        Resources resources = loader.resources;
        Bitmap bitmap = null;

        // TextureLoader.resources must be set beforehand; otherwise this logs and continues with a
        // null bitmap.
        if (resources == null) {
            Log.e(TextureLoader.TAG, "Error loading bitmap from assets. Resources have not been set.");
        } else {
            try {
                // Render the drawable into a bitmap
                Drawable drawable = resources.getDrawable(drawableId, null);
                // The bitmap takes the drawable's intrinsic size, and ARGB_8888 keeps its
                // transparency.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Resources.NotFoundException e) {
                Log.e(TextureLoader.TAG, "Error decoding resource: " + drawableId, e);
                bitmap = TextureLoader.placeholderBitmap.copy(Bitmap.Config.RGB_565, false);
            } catch (NullPointerException e) {
                Log.e(TextureLoader.TAG, "Error decoding resource: " + loader.resources.getResourceEntryName(drawableId), e);
                bitmap = TextureLoader.placeholderBitmap.copy(Bitmap.Config.RGB_565, false);
            }
        }

        Texture texture = loader.createTexture(bitmap);

        init(material,
                texture,
                0,
                0);
    }

    public Sprite(MatrixHelper material, String textureName, float x, float y) {
        Texture texture = TextureLoader.getInstance().loadTexture(textureName);

        init(material,
                texture,
                x,
                y);
    }

    /**
     * Order matters: the renderer is injected and the model built before updateMatrix reads mesh
     * and material.
     */
    public final void init(MatrixHelper material, Texture texture, float x, float y) {
        AppComponent app = (AppComponent) AppContext.appComponent;
        app.shapeRendererInjector.injectMembers(this);

        mesh = TextureFactory.createModel(texture);

        this.material = material;
        this.x = x;
        this.y = y;

        updateMatrix();
    }

    /**
     * The old GL texture is deleted before the new one replaces it, and the matrix is rebuilt
     * because the new texture's size may differ.
     */
    public void setTexture(String textureName) {
        Texture texture = TextureLoader.getInstance().loadTexture(textureName);

        TextureSet textures = mesh.getGroup(0).getMesh(0).textures;

        if (textures.diffuseMap != null)
            textures.diffuseMap.delete();
        textures.diffuseMap = texture;

        updateMatrix();
    }

    public final void updateMatrix() {
        // draw uses this cached result, so call this again after x, y, the texture or
        // projectionMatrix changes.
        material.setMatrixFromTextureOffset(modelMatrix, mesh, x, y);
        // Projection times model, so the model transform applies to vertices first.
        Matrix.multiplyMM(mvpMatrix, 0, sharedMatrices.projectionMatrix, 0, modelMatrix, 0);
    }

    public void drawWhite() {
        draw(Colors.WHITE);
    }

    public void draw(float[] color) {
        renderer.draw(mesh, mvpMatrix, color);
    }

    /**
     * Unlike the x and y fields, which updateMatrix multiplies by the helper's scale, these
     * offsets are used unscaled. With scale 4/512, a field x of 100 moves 0.78125 units, while
     * drawAt's x of 100 moves 100.
     */
    public void drawAt(float[] color, float x, float y) {
        Matrix.setIdentityM(sharedMatrices.translation, 0);
        Matrix.translateM(sharedMatrices.translation, 0, x, y, 0f);

        // Translation is multiplied on the left, so it applies after the sprite's own scale and
        // offset.
        Matrix.multiplyMM(sharedMatrices.modelMatrix, 0, sharedMatrices.translation, 0, modelMatrix, 0);
        Matrix.multiplyMM(sharedMatrices.mvpMatrix, 0, sharedMatrices.projectionMatrix, 0, sharedMatrices.modelMatrix, 0);

        renderer.draw(mesh, sharedMatrices.mvpMatrix, color);
    }
}
