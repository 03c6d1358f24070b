/*
 * Declares an empty class with no fields or methods.
 */
package sk.daldalin;

public class DaldalinPlaceholder {
}
