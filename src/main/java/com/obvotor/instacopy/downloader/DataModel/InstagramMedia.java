/*
 * Read-only description of one fetched post that HomeFragment keeps in its media field. The
 * constructor sets every field once and the getters only hand them back. A carousel is modelled as
 * a parent whose child entries are themselves InstagramMedia values.
 */
package com.obvotor.instacopy.downloader.DataModel;

import java.util.List;

public class InstagramMedia {
    private final String caption;
    /**
     * Stored as the reference passed in, so later changes to that list by its owner show through
     * getCarouselItems.
     */
    private final List<InstagramMedia> carouselItems;
    private final String id;
    /**
     * Set on its own and never compared with carouselItems, so the two can disagree.
     */
    private final boolean isCarousel;
    private final String mediaUrl;
    private final String previewUrl;
    private final String profilePicUrl;
    private final MediaType type;
    private final String username;

    /**
     * Arguments are positional and mostly Strings, so swapping mediaUrl, previewUrl or
     * profilePicUrl still compiles and only shows up as wrong links.
     */
    public InstagramMedia(
            String id,
            String mediaUrl,
            String previewUrl,
            MediaType type,
            String caption,
            String username,
            String profilePicUrl,
            boolean isCarousel,
            List<InstagramMedia> carouselItems) {
        this.id = id;
        this.mediaUrl = mediaUrl;
        this.previewUrl = previewUrl;
        this.type = type;
        this.caption = caption;
        this.username = username;
        this.profilePicUrl = profilePicUrl;
        this.isCarousel = isCarousel;
        this.carouselItems = carouselItems;
    }

    public String getCaption() {
        return this.caption;
    }

    public List<InstagramMedia> getCarouselItems() {
        return this.carouselItems;
    }

    public String getId() {
        return this.id;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }

    public String getPreviewUrl() {
        return this.previewUrl;
    }

    public String getProfilePicUrl() {
        return this.profilePicUrl;
    }

    public MediaType getType() {
        return this.type;
    }

    public String getUsername() {
        return this.username;
    }

    public boolean isCarousel() {
        return this.isCarousel;
    }
}
