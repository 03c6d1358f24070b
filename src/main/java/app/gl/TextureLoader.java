package app.gl;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads bitmaps as GL_TEXTURE_2D textures. The calling thread needs a current GL context.
 */
public class TextureLoader {
	public static final String TAG = "B";
	/**
	 * A shared 1×1 black image. Callers always take a copy, because the loaded bitmap is recycled
	 * after upload.
	 */
	public static final Bitmap placeholderBitmap = Bitmap.createBitmap(new int[] { Color.BLACK }, 0, 1, 1, 1, Bitmap.Config.RGB_565);
	public Resources resources;
	public AssetManager assets;

	public void setAssets(AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * Loads a texture from assets.
	 *
	 * @param textureName The asset path of the texture.
	 * @param wrap        The GL wrapping mode for this texture.
	 */
	public Texture loadTexture(String textureName, int wrap) {
		Bitmap bitmap = null;
		// A null or empty name gets the placeholder. When resources is null, bitmap stays null and
		// is replaced by the check further down.
		if (textureName == null || textureName.isEmpty()) {
			Log.e(TAG, "Error creating texture: No file name specified.");
			bitmap = placeholderBitmap.copy(Bitmap.Config.RGB_565, false);
		} else {
			if (resources == null) {
				Log.e(TAG, "Error loading bitmap from assets. Resources have not been set.");
			} else {
				Matrix m = new Matrix();
				// Flips vertically, because GL texture rows start at the bottom while Bitmap rows
				// start at the top.
				m.postScale(1,-1);
				try (InputStream inputStream = resources.getAssets().open(textureName)) {
					Bitmap temp = BitmapFactory.decodeStream(inputStream);
					bitmap = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), m, true);
					temp.recycle();

				} catch (IOException | NullPointerException e) {
					Log.e(TAG, "Error decoding bitmap " + textureName, e);
					bitmap = placeholderBitmap.copy(Bitmap.Config.RGB_565, false);
				}
			}
			// Also covers the path where resources was not set.
			if (bitmap == null) {
				Log.e(TAG, "Error creating texture: Failed to load Bitmap \"" + textureName + "\"");
				bitmap = placeholderBitmap.copy(Bitmap.Config.RGB_565, false);
			}
		}
		int[] textures = new int[1];
		int texid;
		GLES20.glGenTextures(1, textures, 0);
		texid = textures[0];
		// Prepare options for reading the bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false; // No pre-scaling


		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texid);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Note: for NPOT textures, wrap mode must be CLAMP_TO_EDGE
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap);

		// Load bitmap data
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// Unbind the texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// Size is read before recycling. GL holds its own copy of the pixels, so the bitmap can be
		// freed at once.
		final int bitmapWidth = bitmap.getWidth();
		final int bitmapHeight = bitmap.getHeight();
		bitmap.recycle();

		return new Texture(textureName == null ? "" : textureName, texid, bitmapWidth, bitmapHeight);
	}

	/**
	 * Loads a texture from assets.
	 *
	 * @param textureName The asset path of the texture.
	 */
	public Texture loadTexture(String textureName){
		// Defaults to CLAMP_TO_EDGE, the only wrap mode GLES 2.0 allows for non-power-of-two
		// textures.
		return loadTexture(textureName, GLES20.GL_CLAMP_TO_EDGE);
	}

	/**
	 * Creates a texture from a Bitmap image.
	 *
	 * @param image The image for the new texture.
	 */
	public Texture createTexture(Bitmap image){
		return createTexture("none", image);
	}

	/**
	 * Creates a texture from a Bitmap image.
	 *
	 * @param textureName The name of the texture.
	 * @param image The image for the new texture.
	 */
	public Texture createTexture(String textureName, Bitmap image) {
		int wrapType = GLES20.GL_CLAMP_TO_EDGE;
		int[] textures = new int[1];
		int texid;

		// Generate an openGL texture
		GLES20.glGenTextures(1, textures, 0);
		texid = textures[0];
		// Prepare options for reading the bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false; // No pre-scaling
		Bitmap bitmap = null;

		Matrix m = new Matrix();
		m.postScale(1,-1);

		// Flip the image vertically
		int w = image.getWidth();
		int h = image.getHeight();
		bitmap = Bitmap.createBitmap(image,0,0,w,h,m,true);

		// Bind the generated texture handle to the OpenGL ES texture object
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texid);
		// Set bilinear filtering mode for texture minification
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		// Set bilinear filtering mode for texture magnification
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		// Note: for NPOT textures, wrap mode must be CLAMP_TO_EDGE
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapType);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapType);

		// Load bitmap data
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// Unbind the texture
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		bitmap.recycle();

		return new Texture(textureName, texid, w, h);
	}

	/**
	 * Returns the shared instance.
	 */
	public static TextureLoader getInstance() {
		// resources must be assigned on this instance before loadTexture can read assets.
		return TextureLoader.TextureLoaderHolder.instance;
	}

	private static class TextureLoaderHolder {
		public static final TextureLoader instance = new TextureLoader();
	}
}
