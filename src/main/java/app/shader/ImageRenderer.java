package app.shader;

/**
 * Draws a model's texture as it is (ColorProgram.draw(Model, float[]), tinted white).
 */
public class ImageRenderer extends ColorProgram {
}
