package app.gl;

import android.content.Context;
import android.opengl.GLES20;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * A BitmapFont consists of an image containing the characters
 * and a config file that describes the position and size
 * of each character in the provided image.
 */
public class BitmapFont {

    public Context context;

    public Texture texture;
    public GlyphInfo[] glyphs;

    /**
     * Each line height (in pixels).
     */
    public int lineHeight;

    /**
     * The number of pixels from the absolute top of the line to the base of the characters.
     */
    public int base;

    /** x is first, then y */
    public int[][] kerning;

    /**
     * Creates a BitmapFont image from the image and config files.
     *
     * @param image a *.png or *.webp image file in the /assets folder
     * @param config a *.fnt config file in the /assets folder
     */
    public BitmapFont(String image, String config, Context context) {
        this.context = context;

        // The checks only test whether the names contain these substrings. If either check fails,
        // an IllegalStateException is thrown with no message.
        if (!(config.contains(".fnt")) || !(image.contains(".png") || image.contains(".webp"))) {
            throw new IllegalStateException();
        }
        texture = TextureLoader.getInstance().loadTexture(image, GLES20.GL_CLAMP_TO_EDGE);

        Scanner fntScanner = null;
        try {
            // The first pass only finds the highest char id. It takes the last line before any
            // line containing "kerning", and the first digit run in that line is the id. For
            // example, "char id=126 x=..." gives an array size of 127.
            fntScanner = new Scanner(this.context.getAssets().open(config));
            // Reading useless data
            for (int i = 0; i < 4; i++)
                fntScanner.next();
				
            // The id of the last line before the kernings is taken as the highest char id.
            String _chars = "";
            while (fntScanner.hasNextLine()) {
                String s = fntScanner.nextLine();
                if (s.contains("kerning") || s.contains("kernings")) {
                    break;
                }
                _chars = s;
            }

            Matcher r1 = Pattern.compile("[0-9]+").matcher(_chars);
            r1.find();
            int maxId = Integer.parseInt(r1.group(0));
            maxId++;

            // A Scanner cannot rewind, so the asset is opened again to parse it from the top.
            fntScanner.close();
            fntScanner = new Scanner(this.context.getAssets().open(config));

            String _info = fntScanner.nextLine();
            System.out.println(_info);
            
            Matcher r2 = Pattern.compile("\".+?\"").matcher(_info);
            r2.find();
            String fontName = r2.group(0).replace("\"", "");
            
            // This is the first digit run anywhere in the info line.
            Matcher r3 = Pattern.compile("[0-9]+").matcher(_info);
            r3.find();
            int fontSize = Integer.parseInt(r3.group(0));
            
            String _common = fntScanner.nextLine();
            
            // lineHeight and base are the first and second numbers in the common line.
            Matcher r4 = Pattern.compile("[0-9]+").matcher(_common);
            r4.find();
            lineHeight = Integer.parseInt(r4.group(0));
            
            r4.find();
            base = Integer.parseInt(r4.group(0));
            
            // Reading useless data
            fntScanner.nextLine();
            String _charCount = fntScanner.nextLine();
            // This is the text after "=". For example, "chars count=95" gives 95 char lines to
            // read before the kerning section.
            int charCount = Integer.parseInt(_charCount.split("=")[1]);

            // Char Description
            // char id=32 x=2 y=4 width=1 height=1 xoffset=-1 yoffset=19 xadvance=5 page=0 chnl=0

            glyphs = new GlyphInfo[maxId];
            int iter = 0;

            kerning = new int[maxId][maxId];

            // The minus sign is allowed because offsets and kerning amounts can be negative.
            Pattern matches = Pattern.compile("-?[0-9]+"); 

            while (fntScanner.hasNextLine()) {
                Matcher m = matches.matcher(fntScanner.nextLine());
                // Once charCount char lines are read, this line is the kernings header and the
                // following line is also skipped. Every later line is a kerning pair.
                if (iter == charCount) { // Skips the kernings header and the line after it
                    if (fntScanner.hasNextLine())
                        fntScanner.nextLine();
                } else if (iter < charCount) { // Get Char
                    // The ten numbers are passed in the order of the char line format shown above.
                    String[] array = new String[10];
                    for (int i = 0; i < 10; i++) {
                        m.find();
                        array[i] = m.group(0);
                    }
                    GlyphInfo glyphInfo = new GlyphInfo(array);
                    // The glyph id is used directly as the index. An id at or above the size from
                    // the first pass throws ArrayIndexOutOfBoundsException.
                    glyphs[glyphInfo.id] = glyphInfo;
                } else { // Get kerning
                    m.find();
                    int a = Integer.parseInt(m.group(0));
                    m.find();
                    int b = Integer.parseInt(m.group(0));
                    m.find();
                    int k = Integer.parseInt(m.group(0));
                    // The table is indexed by first char, then second char.
                    kerning[a][b] = k;
                }
                iter++;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fntScanner != null)
                fntScanner.close();
        }
    }
}
