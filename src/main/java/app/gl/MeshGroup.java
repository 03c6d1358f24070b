/*
 * Holds an ordered list of MeshBuffers, read by index through getMesh.
 */
package app.gl;

import java.util.ArrayList;

public class MeshGroup {
  
    public ArrayList<MeshBuffers> meshes = new ArrayList<MeshBuffers>();

    public MeshGroup() {
    	
    }

    public MeshGroup(String name) {
    	
    }

    public MeshBuffers getMesh(int i) {
        return meshes.get(i);
    }

}
