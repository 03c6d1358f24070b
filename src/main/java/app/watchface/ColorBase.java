package app.watchface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The colour/style options of a face, one list per picker key ("dial_colorable", "accent_colorable",
 * ...). A list is created empty on first request and filled by the subclass's populate methods.
 */
public class ColorBase
{
    private final Map<String, ArrayList<Color2>> lists = new HashMap<>();

    /**
     * The option list shown for a picker key. Subclasses override this to let one key show
     * another key's list.
     */
    public ArrayList<Color2> getColorList(String key)
    {
        ArrayList<Color2> list = lists.get(key);
        if (list == null)
        {
            list = new ArrayList<>();
            lists.put(key, list);
        }
        return list;
    }

    /**
     * The option with the given id in the list, or null.
     */
    public Color2 findColor(List<Color2> list, String id)
    {
        if (list == null || id == null)
        {
            return null;
        }
        for (Color2 color : list)
        {
            if (id.equals(color.id))
            {
                return color;
            }
        }
        return null;
    }

    public Color2 parseDialColor(String id)
    {
        return findColor(getColorList("dial_colorable"), id);
    }

    public Color2 parseAccentColor(String id)
    {
        return findColor(getColorList("accent_colorable"), id);
    }

    public Color2 parseTextColor(String id)
    {
        return findColor(getColorList("text_colorable"), id);
    }
}
