/*
 * Builds PhotoUrls from one page: one pass over each photo's images finds the widest and the
 * narrowest, fallbacks pick the thumbnail and full-size URLs, and a photo lacking either URL is
 * dropped.
 */
package com.solrerio.wearables.common.api.facebook.model;

import com.solrerio.wearables.common.api.model.Paging;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's Facebook photos.
 */
public class FacebookEnvelope {

    public List<FacebookPhoto> data;

    public Paging paging;

    /** An empty page may come without a paging block. */
    public Paging getPaging() {
        // Returns a new empty Paging when the field is null, so callers need no null check.
        return paging != null ? paging : new Paging();
    }

    /**
     * The grid shows the photo's picture; the largest of its images is the one downloaded.
     */
    public List<PhotoUrls> toPhotoUrlsList() {
        List<PhotoUrls> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        for (FacebookPhoto photo : data) {
            FacebookImage largest = null;
            FacebookImage smallest = null;
            if (photo.images != null) {
                for (FacebookImage image : photo.images) {
                    // Width alone decides, and the comparisons are strict, so on equal widths the
                    // first image seen is kept.
                    if (largest == null || image.width > largest.width) {
                        largest = image;
                    }
                    if (smallest == null || image.width < smallest.width) {
                        smallest = image;
                    }
                }
            }
            // The thumbnail prefers picture, then the narrowest image; the full size prefers the
            // widest image, then picture. Example: with picture null and images of widths 130 and
            // 720, the thumbnail is the 130 image's source and the full size is the 720 image's.
            String thumbnail = photo.picture != null ? photo.picture : smallest != null ? smallest.source : null;
            String full = largest != null ? largest.source : photo.picture;
            if (thumbnail != null && full != null) {
                list.add(new PhotoUrls(photo.id, thumbnail, full));
            }
        }
        return list;
    }

    public static class FacebookPhoto {
        public String id;
        public String picture;
        public List<FacebookImage> images;
    }

    public static class FacebookImage {
        public int width;
        public int height;
        public String source;
    }
}
