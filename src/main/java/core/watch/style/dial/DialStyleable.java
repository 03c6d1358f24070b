package core.watch.style.dial;

import app.watchface.Color2;

/**
 * A face whose dial style (layout option) can be chosen; the decomposition follows the style.
 */
public interface DialStyleable
{
    void setDialStyle(Color2 dialStyle);

    void refreshDecomposition();
}
