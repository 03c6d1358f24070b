/*
 * Builds a two-triangle textured quad from a texture file or a Texture. setTexture runs injection,
 * takes a model from TextureFactory.create and swaps the first mesh's diffuse map. It then writes
 * vertex positions scaled to the larger sprite side and UVs for one sprite-sheet cell or the whole
 * texture. If a constructor fails, it logs and leaves model null.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

import app.core.AppContext;
import app.inject.AppComponent;

/**
 * Class to create a textured Sprite
 */
public class Sprite2 {
    
    public Model model;
    
    public float spriteWidth = 0;
    public float spriteHeight = 0;
    public int columns = 0;
    public int rows = 0;
    public int textureWidth = 0;
    public int textureHeight = 0;
    public float textureOffsetX = 0;
    public float textureOffsetY = 0;
    
    public static final String TAG;
	// static initialization block
    static {
        TAG = "y";
    }
	
    public Sprite2(String textureFile, float spriteWidth, float spriteHeight, int columns, int rows) {
    	
        if(textureFile == null || textureFile.isEmpty()) {
        	Log.e(TAG, "Call to Sprite constructor failed. The argument 'textureFile' is invalid.");
        	return;
        }
        
        // Loads with clamp-to-edge wrapping, so UVs at the cell borders do not sample the opposite
        // edge.
        Texture texture = TextureLoader.getInstance().loadTexture(textureFile, GLES20.GL_CLAMP_TO_EDGE);
        
        if(texture == null) {
        	Log.e(TAG, "Call to Sprite constructor failed. Failed to create a texture from the file " + textureFile);
        	return;
        } 
        setTexture(texture, spriteWidth, spriteHeight, columns, rows);        
    }
    
    public Sprite2(Texture texture, float spriteWidth, float spriteHeight, int columns, int rows) {
        
        if(texture == null) {
        	Log.e(TAG, "Call to Sprite constructor failed. The argument 'texture' is null");
        	return;
        }
        
        setTexture(texture, spriteWidth, spriteHeight, columns, rows);
    }
    
    public final void setTexture(Texture texture, float spriteWidth, float spriteHeight, int columns, int rows) {
    	
    	if(texture == null) {
        	Log.e(TAG, "Call to Sprite constructor failed. The argument 'texture' is null");
        	return;
        }
    	
    	AppComponent appComponent = (AppComponent) AppContext.appComponent;
    	appComponent.spriteInjector.injectMembers(this);
	        
        this.spriteWidth = spriteWidth;
        this.spriteHeight = spriteHeight;
        this.columns = columns;
        this.rows = rows;
        
        this.textureWidth = texture.width;
        this.textureHeight = texture.height;
        
        model = TextureFactory.create();
        
        MeshBuffers mesh = model.getGroup(0).getMesh(0);
        
        TextureSet textures = mesh.textures;
        // The previous diffuse map is deleted before being replaced.
        Texture old = textures.diffuseMap;
    	if(old != null) {
    		old.delete();
    	}
    	textures.diffuseMap = texture;
        
        // Scales the longer side to 1: a 64x32 sprite gives ratio 64, w 0.5 and h 0.25.
        float ratio = Math.max(spriteWidth, spriteHeight);
        
        float w = (spriteWidth / 2f) / ratio;
        float h = (spriteHeight / 2f) / ratio;
              
        float[] verticesData = {
        	
        		// X, Y, Z
        		-w, h, 0.0f,
        		w, -h, 0.0f,
        		w, h, 0.0f,
        		-w, h, 0.0f,
        		-w, -h, 0.0f,
        		w, -h, 0.0f
        	
        };
        
        // absolute puts leave the buffer position unchanged
        FloatBuffer vertices = mesh.vertices;
        // Absolute puts need the factory mesh to hold at least 18 vertex floats and 12 UV floats.
        for(int i = 0; i < verticesData.length; i++) {
        	vertices.put(i, verticesData[i]);
        }
        
        MeshBuffers m = model.getGroup(0).getMesh(0);
        
        // Use texture mapping
        if(this.columns > 0 || this.rows > 0) {

	        float su = 1.0f / this.textureWidth;
	        float sv = 1.0f / this.textureHeight;
	        float uw = this.spriteWidth * su;
	        float vh = this.spriteHeight * sv;
	            
	        float columnOffset = uw * this.columns;
	        float rowOffset = vh * this.rows;

	        float ul = 0 + columnOffset;
	        // Rows count down from v = 1. With a 256x128 texture, a 64x64 cell, columns 2 and rows
	        // 1: u runs 0.5 to 0.75 and v runs 0 to 0.5.
	        float vb = 1.0f - (vh / 1f) - rowOffset;
	        float ub = ul + (uw / 1f);
	        float vt = 1.0f - rowOffset;
	        
	        // UX, UY
	        float[] uvData = {
	    	
	    		ul, vt,
	    		ub, vb,
	    		ub, vt,
	    		ul, vt,
	    		ul, vb,
	    		ub, vb
	    			
	        };  
	        
	        for(int i = 0; i < uvData.length; i++) {
	        	m.uvs.put(i, uvData[i]);
	        }
           
        }
        else {
        	
	        // UX, UY
	        float[] uvData = {
		    	
		    		0.0f, 1.0f,
		    		1.0f, 0.0f,
		    		1.0f, 1.0f,
		    		0.0f, 1.0f,
		    		0.0f, 0.0f,
		    		1.0f, 0.0f
		    			
	        };
	        
	        // Same corner order as the vertices, covering the full texture.
	        for(int i = 0; i < uvData.length; i++) {
	        	m.uvs.put(i, uvData[i]);
	        }
        
        }

    }

	
}
