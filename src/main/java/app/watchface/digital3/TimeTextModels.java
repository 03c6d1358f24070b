/*
 * Holds the four text meshes used for the time, along with their bitmap fonts. createModels loads
 * the fonts and creates the meshes, so it must run before setText or updateColors, whose fields
 * are null until then. setText gives all meshes the same string. updateColors rescales and
 * repositions every mesh, then draws one or two of them, depending on the glow and colorize flags.
 */
package app.watchface.digital3;

import android.content.Context;

import app.faces.colors.ColorAdjustments;
import app.gl.BitmapFont;
import app.gl.Colors;
import app.gl.TextMesh;

public final class TimeTextModels {
    public BitmapFont nonGlowFont;
    public BitmapFont glowFont;
    public BitmapFont ambientFont;
    public TextMesh ambientTextModel;
    public TextMesh glowTextModel;
    public TextMesh nonGlowTextModel;
    public TextMesh insideTextModel;
    /**
     * Taken from createModels' scaleTime. updateColors divides it by a font's line height to get
     * the text scale.
     */
    public float fontSize;
    /**
     * Taken from createModels' posY. updateColors multiplies it by its own factor to set each
     * mesh's Y position.
     */
    public float glowScale;

    public final void updateColors(boolean glow, boolean colorize, float[] color, float posY) {
        float scale = this.fontSize;
        // Example: fontSize 40 and a glow-font lineHeight of 80 give 0.5. A factor of 2 then gives
        // a textScale of 1.0.
        float scaleTime = scale / this.glowFont.lineHeight;
        float scaleDate = scale / this.nonGlowFont.lineHeight;
        // The ambient mesh's scale comes from the regular font's line height. The other three
        // meshes use the glow font's line height.
        this.ambientTextModel.textScale = scaleDate * posY;
        this.glowTextModel.textScale = scaleTime * posY;
        this.nonGlowTextModel.textScale = scaleTime * posY;
        this.insideTextModel.textScale = scaleTime * posY;
        this.ambientTextModel.setPosY(this.glowScale * posY);
        this.glowTextModel.setPosY(this.glowScale * posY);
        this.nonGlowTextModel.setPosY(this.glowScale * posY);
        this.insideTextModel.setPosY(this.glowScale * posY);

        // glow wins over colorize. With glow set, the ambient mesh draws in a fixed grey and the
        // inside mesh draws in white, and color is ignored.
        if (glow) {
            this.ambientTextModel.draw(new float[]{0.49803922F, 0.49803922F, 0.49803922F, 1.0F});
            this.insideTextModel.draw(Colors.WHITE);
        } else if (colorize) {
            this.glowTextModel.draw(color);
            // The inside layer draws the same color after adjustSaturation with -0.5, on top of
            // the glow mesh.
            this.insideTextModel.draw(ColorAdjustments.adjustSaturation(color, -0.5F));
        } else {
            this.nonGlowTextModel.draw(color);
        }
    }

    public final void createModels(Context context, float posX, float posY, float scaleHour, float scaleTime) {
        this.glowFont = new BitmapFont("sk_digital3/font/time_glow_font.png", "sk_digital3/font/time_glow_font.fnt", context);
        this.nonGlowFont = new BitmapFont("sk_digital3/font/time_regular_font.png", "sk_digital3/font/time_regular_font.fnt", context);
        this.ambientFont = new BitmapFont("sk_digital3/font/time_bold_font.png", "sk_digital3/font/time_bold_font.fnt", context);
        // The inside font is kept only in its mesh and has no field of its own.
        BitmapFont insideFont = new BitmapFont("sk_digital3/font/time_inside_font.png", "sk_digital3/font/time_inside_font.fnt", context);
        this.fontSize = scaleTime;
        this.glowScale = posY;

        this.glowTextModel = new TextMesh(0.010256411F, "", posX, posY, TextMesh.PositionType.CenterXY, this.glowFont);
        this.nonGlowTextModel = new TextMesh(0.010256411F, "", posX, posY, TextMesh.PositionType.CenterXY, this.nonGlowFont);
        this.ambientTextModel = new TextMesh(0.010256411F, "", posX, posY, TextMesh.PositionType.CenterXY, this.ambientFont);
        // All meshes start with empty text and are centered on (posX, posY). The inside mesh is
        // shifted 2 units along X.
        this.insideTextModel = new TextMesh(0.010256411F, "", posX + 2.0F, posY, TextMesh.PositionType.CenterXY, insideFont);
    }

    public final void setText(String text) {
        // Every mesh gets the text, so whichever branch updateColors takes draws the current
        // string.
        this.insideTextModel.setText(text);
        this.glowTextModel.setText(text);
        this.nonGlowTextModel.setText(text);
        this.ambientTextModel.setText(text);
    }
}
