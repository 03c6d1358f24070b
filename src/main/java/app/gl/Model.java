/*
 * Holds mesh groups and material TextureSets. releaseTextures deletes every non-null map of each
 * material, nulls it and then empties the materials list. The static release skips a null model;
 * TextSprite calls it before replacing its model.
 */
package app.gl;

import java.util.ArrayList;

public class Model {
	
	static {
		Model.class.getSimpleName();
	}

	public ArrayList<MeshGroup> groups = new ArrayList<MeshGroup>();
	public ArrayList<TextureSet> materials = new ArrayList<TextureSet>();
  
    public MeshGroup getGroup(int i) {
        return groups.get(i);
    }

  
    public void releaseTextures() {
        // Only TextureSets in materials are touched; a mesh's own textures field is affected only
        // if it is the same object.
        for(TextureSet t : materials) {
        	if(t != null) {
        		if(t.diffuseMap != null) {
        			t.diffuseMap.delete();
        			// Nulling each map stops any other holder of this TextureSet from reaching a
        			// deleted texture.
        			t.diffuseMap = null; 
        		}        		
        		if(t.normalMap != null) {
        			t.normalMap.delete();
        			t.normalMap = null;        			
        		}        		
        		if(t.specularMap != null) {
        			t.specularMap.delete();
        			t.specularMap = null;        			
        		}        		
        		if(t.glossMap != null) {
        			t.glossMap.delete();
        			t.glossMap = null;        			
        		}
        	}
        }
        materials.clear();
	}

	public static void release(Model model) {
		if(model != null) {
			model.releaseTextures();
		}		
	}

}
