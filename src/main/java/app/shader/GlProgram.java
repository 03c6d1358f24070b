package app.shader;

import app.gl.MeshBuffers;
import app.gl.MeshGroup;
import app.gl.Model;
import app.gl.Texture;

import static android.opengl.GLES20.*;

/**
 * Base of the app's GL programs. The program source comes from the native library
 * (WatchFaceService hands it to setSource) and is compiled as the library gives it;
 * MultiBlendProgram builds its own source and only uses compileShader and id.
 */
public class GlProgram {

    /**
     * Shared by every program, so it must be set before the first program is built.
     */
    public static String source;
    public static String certificateHash;

    /**
     * The GL program name. glCreateProgram never returns 0 for a valid program.
     */
    public int id;

    public static void setSource(String source) {
        GlProgram.source = source;
    }

    public static void setCertificateHash(String certificateHash) {
        GlProgram.certificateHash = certificateHash;
    }

    /**
     * Returns the shader name; throws when GL cannot create or compile it.
     */
    public int compileShader(int type, String source) {
        int shader = glCreateShader(type);
        if (shader == 0) {
            throw new IllegalStateException("glCreateShader failed");
        }
        glShaderSource(shader, source);
        glCompileShader(shader);

        int[] compileStatus = new int[1];
        glGetShaderiv(shader, GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            String log = glGetShaderInfoLog(shader);
            glDeleteShader(shader);
            throw new IllegalStateException("glCompileShader failed: " + log);
        }
        return shader;
    }

    /**
     * Compiles the shared source for both stages, links it into id and makes it current, as
     * MultiBlendProgram does with its own source.
     */
    public void link() {
        int vertId = compileShader(GL_VERTEX_SHADER, source);
        int fragId = compileShader(GL_FRAGMENT_SHADER, source);

        id = glCreateProgram();
        if (id == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        glAttachShader(id, vertId);
        glAttachShader(id, fragId);
        glLinkProgram(id);

        int[] linkingStatus = new int[1];
        glGetProgramiv(id, GL_LINK_STATUS, linkingStatus, 0);
        if (linkingStatus[0] == 0) {
            glDeleteProgram(id);
            id = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        glUseProgram(id);
    }

    /**
     * Draws every mesh of the model as triangles with the current program: 3 position floats
     * (stride 12) and 2 uv floats (stride 8) per vertex, its diffuse map bound on the active unit.
     */
    protected static void drawMeshes(Model model, int positionHandle, int texCoordHandle) {
        for (MeshGroup group : model.groups) {
            for (MeshBuffers mesh : group.meshes) {
                glEnableVertexAttribArray(positionHandle);
                glVertexAttribPointer(positionHandle, 3, GL_FLOAT, false, 12, mesh.vertices);
                glEnableVertexAttribArray(texCoordHandle);
                glVertexAttribPointer(texCoordHandle, 2, GL_FLOAT, false, 8, mesh.uvs);

                Texture texture = mesh.textures.diffuseMap;
                if (texture != null) {
                    texture.bind();
                }

                glDrawArrays(GL_TRIANGLES, 0, mesh.vertexCount);
            }
        }
    }
}
