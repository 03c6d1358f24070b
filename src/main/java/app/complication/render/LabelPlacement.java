/*
 * Names the two label arrangements that TileLayout checks when it picks gradients and colours.
 */
package app.complication.render;

public enum LabelPlacement {TITLE_TEXT, TOP_BOTTOM}
