package app.shader;

/**
 * Provided to TextSprite and Placeholder injection; the injectors only ask for it.
 */
public class ShaderProvider {
}
