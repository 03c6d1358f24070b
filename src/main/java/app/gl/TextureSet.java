package app.gl;

/**
 * Class to hold a set of maps for a Mesh
 */
public class TextureSet {
	
	/**
	 * Any map may be null. Model.releaseTextures deletes the non-null maps and clears these
	 * fields.
	 */
	public Texture diffuseMap = null;
	public Texture normalMap = null;
	public Texture specularMap = null;
	public Texture glossMap = null;

	public TextureSet(String path) {
		
	}
	
	public TextureSet() {
		
	}
	
}
