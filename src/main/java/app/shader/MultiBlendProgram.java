/*
 * Builds a GL program at construction whose fragment source applies the given blend modes in order
 * to the colour of a base texture, then compiles it with a vertex shader read from the classpath.
 * After linking, it caches the uniform and attribute locations. The static blendFunctions string
 * must already hold GLSL definitions for every function the modes name before any instance is
 * built. Each draw sets the matrix, per-layer colours and opacity, then points the attributes at
 * every mesh's buffers, binds its diffuse map and draws triangles.
 */
package app.shader;

import app.gl.Colors;
import app.gl.MeshBuffers;
import app.gl.MeshGroup;
import app.gl.Model;
import app.gl.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import static android.opengl.GLES20.*;

/**
 * GL program for blending between several textures/colors.
 */
public class MultiBlendProgram extends GlProgram {

    /**
     * Array order is blend order, and index i names the uniforms u_color i, u_texture i and
     * u_alpha i for that layer.
     */
    public BlendMode[] layers;

    public int mvpMatrixLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int opacityLocation;
    public int[] colorLocations;
    /**
     * Holds one entry per texture layer, counted in order. For layers {NORMAL_BLEND,
     * MULTIPLY_TEXTURE, SCREEN_TEXTURE}, entry 0 is u_alpha1 and entry 1 is u_alpha2.
     */
    public int[] alphaLocations;

    public MultiBlendProgram(BlendMode... layers) {
        this.layers = layers;

        colorLocations = new int[layers.length];
        StringBuilder fragmentShader = new StringBuilder();
        fragmentShader.append(header);

        int textureCount = 0;
        for (int i = 0; i < this.layers.length; i++) {
            if (this.layers[i].usesTexture) {
                // Uniform names use the layer index, not the texture count, so they match the
                // lookups in the second loop below.
                fragmentShader.append("uniform sampler2D u_texture" + i + ";\n");
                fragmentShader.append("uniform float u_alpha" + i + ";\n");
                textureCount++;
            } else {
                fragmentShader.append("uniform vec4 u_color" + i + ";\n");
            }
        }

        alphaLocations = new int[textureCount];

        fragmentShader.append(blendFunctions);
        fragmentShader.append("void main() {\n");
        fragmentShader.append("    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n");
        // Divides rgb by alpha to undo premultiplication before blending. For example, (0.25,
        // 0.25, 0.25, 0.5) becomes (0.5, 0.5, 0.5, 0.5). A fully transparent texel keeps its rgb.
        fragmentShader.append("    vec4 outputRgba = vec4(baseTextureColor.a > 0.0 ? baseTextureColor.rgb / baseTextureColor.a : baseTextureColor.rgb, baseTextureColor.a);\n");
        for(int i = 0; i < this.layers.length; i++) {
            String access = "u_color" + i;
            if (this.layers[i].usesTexture) {
                access = "u_texture" + i + ", v_texCoord, u_alpha" + i;
            }
            // Each layer wraps the running result. NORMAL_BLEND then MULTIPLY_BLEND emit
            // normalBlend(outputRgba, u_color0) and then multiplyBlend(outputRgba, u_color1).
            // Texture modes reuse the colour modes' names with three extra arguments, so
            // blendFunctions needs an overload for each form used.
            fragmentShader.append("    outputRgba = " + this.layers[i].getShaderName() + "(outputRgba, " + access + ");\n");
        }
        // Premultiplies again by the combined opacity. For outputRgba (0.5, 0.5, 0.5, 0.5) with
        // u_opacity 0.5, opacity is 0.25 and gl_FragColor is (0.125, 0.125, 0.125, 0.25).
        fragmentShader.append("    float opacity = outputRgba.a * u_opacity;\n");
        fragmentShader.append("    gl_FragColor = vec4(outputRgba.rgb * opacity, opacity);\n");
        fragmentShader.append("}");

        // The vertex source must write the v_texCoord varying that the fragment source reads, and
        // should declare the u_mvpMatrix, a_position and a_texCoord names looked up below.
        InputStream vertexStream = MultiBlendProgram.class.getClassLoader().getResourceAsStream("res/raw/vertex.glsl");
        BufferedReader reader = new BufferedReader(new InputStreamReader(vertexStream));
        StringBuilder vertexShader = new StringBuilder();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                vertexShader.append(line);
                vertexShader.append("\n");
            }
            vertexStream.close();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int vertId = compileShader(GL_VERTEX_SHADER, vertexShader.toString());
        int fragId = compileShader(GL_FRAGMENT_SHADER, fragmentShader.toString());

        id = glCreateProgram();
        if (id == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        glAttachShader(id, vertId);
        glAttachShader(id, fragId);
        glLinkProgram(id);

        int[] linkingStatus = new int[1];
        glGetProgramiv(id, GL_LINK_STATUS, linkingStatus, 0);

        // On a failed link the program is deleted and id reset to 0 before throwing, so no
        // half-built id is kept.
        if (linkingStatus[0] == 0) {
            glDeleteProgram(id);
            id = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        glUseProgram(id);

        mvpMatrixLocation = glGetUniformLocation(id, "u_mvpMatrix");

        // The count restarts so this pass numbers texture layers exactly as the first pass did,
        // keeping alphaLocations aligned.
        textureCount = 0;
        for (int i = 0; i < this.layers.length; i++) {
            if (this.layers[i].usesTexture) {
                colorLocations[i] = glGetUniformLocation(id, "u_texture" + i);
                alphaLocations[textureCount] = glGetUniformLocation(id, "u_alpha" + i);
                textureCount++;
            } else {
                colorLocations[i] = glGetUniformLocation(id, "u_color" + i);
            }
        }

        opacityLocation = glGetUniformLocation(id, "u_opacity");
        positionLocation = glGetAttribLocation(id, "a_position");
        glEnableVertexAttribArray(positionLocation);
        texCoordLocation = glGetAttribLocation(id, "a_texCoord");
        glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * proj goes straight into u_mvpMatrix as 16 column-major floats. Colour arrays are consumed in
     * order by colour layers only, and any layer left over gets Colors.WHITE. With three colour
     * layers and one array, layer 0 gets colors[0] and layers 1 and 2 get white.
     */
    public void draw(Model model, float[] proj, float opacity, float[]... colors) {
        glUseProgram(id);
        glUniformMatrix4fv(mvpMatrixLocation, 1, false, proj, 0);

        int colorOffset = 0;
        for(int i = 0; i < layers.length; i++) {
            if (layers[i].usesTexture) {
                glActiveTexture(GL_TEXTURE0 + i + 1);
                // No extra textures are available to texture layers
                throw new IndexOutOfBoundsException("Not enough textures: looking for texture 1, only have 0");
            } else {
                float[] color = Colors.WHITE;
                if (colors != null && colorOffset < colors.length) {
                    color = colors[colorOffset++];
                }
                glUniform4fv(colorLocations[i], 1, color, 0);
            }
        }

        // Unit 0 is made active again, so diffuse maps bind there. The never-set u_baseTexture
        // sampler keeps its default of 0 after linking and reads that unit.
        glActiveTexture(GL_TEXTURE0);
        glUniform1f(opacityLocation, opacity);

        for (MeshGroup group : model.groups) {
            for (MeshBuffers mesh : group.meshes) {
                glEnableVertexAttribArray(positionLocation);
                // A stride of 12 bytes is three tightly packed floats per position. The texture
                // coordinates below use 8 bytes, two floats each.
                glVertexAttribPointer(positionLocation, 3, GL_FLOAT, false, 12, mesh.vertices);
                glEnableVertexAttribArray(texCoordLocation);
                glVertexAttribPointer(texCoordLocation, 2, GL_FLOAT, false, 8, mesh.uvs);

                Texture baseTexture = mesh.textures.diffuseMap;
                // Without a diffuse map nothing is bound, so the mesh samples whatever texture
                // unit 0 already holds.
                if (baseTexture != null) {
                    baseTexture.bind();
                }

                // Every three consecutive vertices form one separate triangle.
                glDrawArrays(GL_TRIANGLES, 0, mesh.vertexCount);
            }
        }
    }

    /**
     * Shared by all instances and read only by the constructor, so changing it affects only
     * programs built afterwards.
     */
    public static String blendFunctions;

    /**
     * Instance initializers run before the constructor body, so this is ready when the constructor
     * appends it.
     */
    public String header = "precision mediump float;\n"
            + "uniform sampler2D u_baseTexture;\n"
            + "uniform float u_opacity;\n"
            + "varying vec2 v_texCoord;\n";

    /**
     * Each colour mode takes a vec4 uniform. Each texture mode takes a sampler and an alpha, and
     * shares a GLSL function name with its colour counterpart.
     */
    public enum BlendMode {
        COLOR_BLEND("colorBlend", false),
        COLOR_BURN_BLEND("colorBurnBlend", false),
        DIFFERENCE_BLEND("differenceBlend", false),
        HARD_LIGHT_BLEND("hardLightBlend", false),
        MULTIPLY_BLEND("multiplyBlend", false),
        NORMAL_BLEND("normalBlend", false),
        OVERLAY_BLEND("overlayBlend", false),
        LIGHTEN_BLEND("lightenBlend", false),
        LINEAR_BURN_BLEND("linearBurnBlend", false),
        SOFT_LIGHT_BLEND("softLightBlend", false),
        MULTIPLY_TEXTURE("multiplyBlend", true),
        OVERLAY_TEXTURE("overlayBlend", true),
        SOFT_LIGHT_TEXTURE("softLightBlend", true),
        COLOR_DODGE_BLEND("colorDodgeBlend", false),
        SCREEN_BLEND("screenBlend", false),
        SCREEN_TEXTURE("screenBlend", true),
        DARKEN_BLEND("darkenBlend", false);

        public final String shaderName;
        public final boolean usesTexture;

        BlendMode(String shaderName, boolean usesTexture) {
            this.shaderName = shaderName;
            this.usesTexture = usesTexture;
        }

        public String getShaderName() {
            return shaderName;
        }
    }
}
