/*
 * Declares an empty class that holds no fields or methods.
 */
package app.watchface.anidigi;

public class SpriteAccessor {
}
