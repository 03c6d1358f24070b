/*
 * Names of the dial styles; name() strings serve as Color2 ids.
 */
package app.watchface.hoptimist;

public enum ThumbSize {
    BIMBLE, BUMBLE, SMALL, MEDIUM, LARGE
}
