package com.solrerio.wearables.common.api.instagram.model;

import com.solrerio.wearables.common.api.model.Paging;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's Instagram media (fields id, media_url, media_type).
 */
public class InstagramEnvelope {

    public List<InstagramMedia> data;

    public Paging paging;

    /** An empty page may come without a paging block. */
    public Paging getPaging() {
        return paging != null ? paging : new Paging();
    }

    /** Videos are left out: their media_url is not an image. */
    public List<PhotoUrls> toPhotoUrls() {
        List<PhotoUrls> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        for (InstagramMedia media : data) {
            if (media.media_url != null && !"VIDEO".equals(media.media_type)) {
                list.add(new PhotoUrls(media.id, media.media_url, media.media_url));
            }
        }
        return list;
    }

    public static class InstagramMedia {
        public String id;
        public String media_type;
        public String media_url;
    }
}
