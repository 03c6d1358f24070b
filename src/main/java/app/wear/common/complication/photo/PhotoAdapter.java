/*
 * Keeps the photos of a paged listing in the order they arrive and binds each one's thumbnail into
 * a grid cell through Glide. Pages are added only at the end by addPhotos, which also replaces the
 * next-page cursor, so cells already shown are not bound again.
 */
package app.wear.common.complication.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.solrerio.wearables.common.api.model.PhotoUrls;
import com.solrerio.wearables.sk.R;

import java.util.ArrayList;
import java.util.List;

import app.wear.common.view.PhotoViewHolder;

/**
 * The photos listed so far, page after page, and the cursor of the next page (null once the last
 * page is in).
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

    public final Context context;

    public final List<PhotoUrls> photos = new ArrayList<>();

    public String nextPage;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    /**
     * start is the size before appending: with 20 photos held and a page of 10, cells 20 to 29 are
     * announced as inserted. after replaces nextPage even when it is null.
     */
    public void addPhotos(List<PhotoUrls> page, String after) {
        int start = photos.size();
        photos.addAll(page);
        nextPage = after;
        notifyItemRangeInserted(start, page.size());
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public PhotoUrls getPhoto(int position) {
        return photos.get(position);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The placeholder shows until the thumbnail loads; centerCrop fills the whole cell.
        Glide.with(context)
                .load(photos.get(position).getThumbnailURL())
                .centerCrop()
                .placeholder(R.drawable.social_image_provider_logo)
                .into(holder.photoView);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
