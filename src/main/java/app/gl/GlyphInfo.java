/*
 * Parses one font glyph record from integer tokens into public fields, in the fixed order id, x,
 * y, width, height, xOffset, yOffset, xAdvance, page, channel, and prints them back for logging.
 */
package app.gl;

public class GlyphInfo {
    public int id;
    public int x,y,width,height,xOffset,yOffset,xAdvance,page,channel;

    public GlyphInfo(String[] tokens) {
        // Every token is parsed, so a non-integer token throws NumberFormatException; fewer than
        // ten throw ArrayIndexOutOfBoundsException below, and extra tokens are ignored.
        int[] val = new int[tokens.length];
        for (int i=0;i<tokens.length;i++) {
            val[i] = Integer.parseInt(tokens[i]);
        }

        id = val[0];
        x = val[1];
        y = val[2];
        width = val[3];
        height = val[4];
        xOffset = val[5];
        yOffset = val[6];
        xAdvance = val[7];
        page = val[8];
        channel = val[9];
    }

    @Override
    public String toString() {
        return "id: " + id +
                " x: " + x +
                " y: " + y +
                " width: " + width +
                " height: " + height +
                " xoffset: " + xOffset +
                " yoffset: " + yOffset +
                " xadvance: " + xAdvance +
                " page: " + page +
                " chnl: " + channel + " ";
    }
}
