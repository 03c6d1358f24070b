package app.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.shader.MultiBlendProgram;

import java.io.IOException;
import java.io.InputStream;

/**
 * One selectable colour or style option of a face: its id (stored in the style JSON), up to two RGBA
 * slots (0..1), an optional pattern texture, picker thumbnail and holiday dial image, and whether the
 * option is light (drawn over in black) or dark (drawn over in white). Equal by id.
 */
public class Color2 implements Parcelable
{
    public String id;

    /** true for a light option: text and logo over it are drawn black; false draws them white. */
    public boolean isLight;

    public final float[][] slots = new float[2][];

    public String texturePath;
    public String thumbnailPath;
    public String imagePath;

    /** false for a holiday dial that is animated rather than drawn from imagePath. */
    public boolean imageDial = true;

    public MultiBlendProgram.BlendMode blendMode;

    public CharSequence label;

    public Color2(String id)
    {
        this.id = id;
    }

    public float[] getRgba()
    {
        return slots[0];
    }

    public float[] getRgba(int slot)
    {
        return slots[slot];
    }

    public void setSlotColor(int slot, float[] rgba)
    {
        slots[slot] = rgba;
    }

    public boolean hasTexture()
    {
        return texturePath != null;
    }

    /**
     * The picker icon: the thumbnail asset when one is set, else a swatch of slot 0.
     */
    public Drawable getIcon(Context context)
    {
        if (thumbnailPath != null)
        {
            try (InputStream in = context.getAssets().open(thumbnailPath))
            {
                Drawable drawable = Drawable.createFromStream(in, thumbnailPath);
                if (drawable != null)
                {
                    return drawable;
                }
            }
            catch (IOException e)
            {
                // falls back to the swatch
            }
        }
        return toDrawable(context, getRgba());
    }

    /**
     * A round swatch of the given RGBA (0..1); a null colour gives a transparent swatch.
     */
    public static Drawable toDrawable(Context context, float[] rgba)
    {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        int argb = Color.TRANSPARENT;
        if (rgba != null)
        {
            argb = Color.argb(Math.round(rgba[3] * 255), Math.round(rgba[0] * 255),
                    Math.round(rgba[1] * 255), Math.round(rgba[2] * 255));
        }
        swatch.setColor(argb);
        return swatch;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof Color2))
        {
            return false;
        }
        return TextUtils.equals(id, ((Color2) o).id);
    }

    @Override
    public int hashCode()
    {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString()
    {
        return id;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeInt(isLight ? 1 : 0);
        dest.writeFloatArray(slots[0]);
        dest.writeFloatArray(slots[1]);
        dest.writeString(texturePath);
        dest.writeString(thumbnailPath);
        dest.writeString(imagePath);
        dest.writeInt(imageDial ? 1 : 0);
        dest.writeString(blendMode == null ? null : blendMode.name());
        TextUtils.writeToParcel(label, dest, flags);
    }

    protected Color2(Parcel in)
    {
        id = in.readString();
        isLight = in.readInt() != 0;
        slots[0] = in.createFloatArray();
        slots[1] = in.createFloatArray();
        texturePath = in.readString();
        thumbnailPath = in.readString();
        imagePath = in.readString();
        imageDial = in.readInt() != 0;
        String mode = in.readString();
        blendMode = mode == null ? null : MultiBlendProgram.BlendMode.valueOf(mode);
        label = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    public static final Creator<Color2> CREATOR = new Creator<Color2>()
    {
        @Override
        public Color2 createFromParcel(Parcel in)
        {
            return new Color2(in);
        }

        @Override
        public Color2[] newArray(int size)
        {
            return new Color2[size];
        }
    };
}
