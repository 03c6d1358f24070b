/*
 * Copies vertex, normal and UV float arrays into direct, native-order buffers for OpenGL. Each
 * ByteBuffer is kept beside its FloatBuffer view, and a TextureSet holds the mesh's maps.
 */
package app.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeshBuffers {
	
	public FloatBuffer vertices;
	public ByteBuffer vertexBytes;
	public int vertexCount;
	public FloatBuffer normals;
	public ByteBuffer normalBytes;
	public FloatBuffer uvs;
	public ByteBuffer uvBytes;
	public TextureSet textures = new TextureSet();

	public MeshBuffers(float[] newVertices, float[] newNormals, float[] newUvs) {
		// three vertices per triangle, three coordinates per vertex
		if (newVertices.length % 9 != 0) {
			// For example, 18 floats (two triangles) pass, while 10 floats throw.
			throw new IllegalArgumentException(
					"must be multiple of VERTICE_PER_TRIANGLE * COORDS_PER_VERTEX coordinates");
		}

		// Vertices
		// ByteBuffers to create FloatBuffers
		this.vertexBytes = ByteBuffer.allocateDirect(newVertices.length * 4);
		// Native byte order lets GL read the floats as written; the FloatBuffer is a view over the
		// same direct memory.
		vertexBytes.order(ByteOrder.nativeOrder());
		vertices = vertexBytes.asFloatBuffer();
		vertices.put(newVertices);
		((Buffer) vertices).position(0);
		// Counts vertices, not triangles: 18 floats give 6.
		vertexCount = newVertices.length / 3;

		// Normals
		// ByteBuffers to create FloatBuffers
		normalBytes = ByteBuffer.allocateDirect(newNormals.length * 4);
		normalBytes.order(ByteOrder.nativeOrder());
		normals = normalBytes.asFloatBuffer();
		normals.put(newNormals);
		((Buffer) normals).position(0);

		// UVs
		// ByteBuffers to create FloatBuffers
		if(newUvs.length > 0) {
			// Empty UVs leave uvs and uvBytes null, so code writing UVs needs a mesh built with
			// them.
			uvBytes = ByteBuffer.allocateDirect(newUvs.length * 4);
			uvBytes.order(ByteOrder.nativeOrder());
			uvs = uvBytes.asFloatBuffer();
			uvs.put(newUvs);
			((Buffer) uvs).position(0);
		}
	}
}
