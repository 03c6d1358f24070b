package app.gl;

import android.graphics.Bitmap;

/**
 * Builds the models the renderers draw: one group holding one centred unit quad (two triangles,
 * x and y from -0.5 to 0.5), scaled to pixels by MatrixHelper. Textures come from TextureLoader.
 */
public final class TextureFactory {

    /**
     * Order (-,+), (+,-), (+,+), (-,+), (-,-), (+,-): counter-clockwise, so face culling keeps
     * both triangles.
     */
    private static final float[] QUAD_VERTICES = {
            -0.5f, 0.5f, 0.0f,
            0.5f, -0.5f, 0.0f,
            0.5f, 0.5f, 0.0f,
            -0.5f, 0.5f, 0.0f,
            -0.5f, -0.5f, 0.0f,
            0.5f, -0.5f, 0.0f
    };
    private static final float[] QUAD_NORMALS = {
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 1.0f
    };
    /**
     * TextureLoader flips bitmaps at upload, so v = 1 is the top row of the image.
     */
    private static final float[] QUAD_UVS = {
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    private TextureFactory() {
    }

    /**
     * The quad data are constants, so there is nothing to prepare.
     */
    public static void init() {
    }

    public static TextureLoader getInstance() {
        return TextureLoader.getInstance();
    }

    /**
     * A quad without a texture; each call gets its own buffers, which callers may rewrite.
     */
    public static Model create() {
        return createModel((Texture) null);
    }

    /**
     * A quad showing texture. The mesh's texture set is also listed in materials, so
     * Model.releaseTextures deletes the texture.
     */
    public static Model createModel(Texture texture) {
        MeshBuffers mesh = new MeshBuffers(QUAD_VERTICES, QUAD_NORMALS, QUAD_UVS);
        mesh.textures.diffuseMap = texture;

        MeshGroup group = new MeshGroup();
        group.meshes.add(mesh);

        Model model = new Model();
        model.groups.add(group);
        model.materials.add(mesh.textures);
        return model;
    }

    public static Model createModel(String assetName) {
        return createModel(TextureLoader.getInstance().loadTexture(assetName));
    }

    public static Model fromBitmap(Bitmap bitmap) {
        return createModel(TextureLoader.getInstance().createTexture(bitmap));
    }
}
