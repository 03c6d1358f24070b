/*
 * Looks up the cell's ImageView by the id image once, when the holder is built, so each later bind
 * reuses it.
 */
package app.wear.common.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solrerio.wearables.sk.R;

/**
 * One cell of the photo grid.
 */
public class PhotoViewHolder extends RecyclerView.ViewHolder {

    public final ImageView photoView;

    public PhotoViewHolder(View itemView) {
        super(itemView);
        photoView = itemView.findViewById(R.id.image);
    }
}
