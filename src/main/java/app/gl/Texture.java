/*
 * Wraps an OpenGL ES texture id with its name and pixel size. bind uses the id only when it is
 * positive, and delete frees the GL object and zeroes id.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

public class Texture {
	public static final String TAG = "A";

	public String name = "";
	public int id = 0;
	public int width = 0;
	public int height = 0;

	/**
	 * Binds this texture.
	 */
	public void bind() {
		if (id > 0) {
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
		} else {
			Log.e(TAG, "Error binding texture: Invalid OpenGL texture Id on: " + name);
		}
	}

	public Texture(String name, int id, int bitmapWidth, int bitmapHeight) {
		// Keeps the text after the last slash, so "img/a.png" becomes "a.png"; a slash only at
		// index 0 is kept.
		final int slash = name.lastIndexOf("/");
		if (slash > 0)
			name = name.substring(slash + 1);

		this.name = name;
		this.id = id;
		this.width = bitmapWidth;
		this.height = bitmapHeight;
	}

	public void delete() {
		int[] handle = {id};
		GLES20.glDeleteTextures(1, handle, 0);
		id = 0;
	}
}
