/*
 * Carries one saved download between the database cursor and the downloads list. Every field
 * starts as null, or 0 for id, until its setter runs. Nothing here checks or converts a value, so
 * each string is exactly what the row held.
 */
package com.obvotor.instacopy.downloader.DataModel;

/**
 * Mutable holder for one row of the Downloads table. DownloadsFragment.loadDownloads fills it by
 * column position: id, profile_name, profile_pic_link, image, type, image_link, post_link, content
 * (columns 0 to 7).
 */
public class DataModel {
    /**
     * Column 7; for the test post it holds "Sunset over the bay #travel".
     */
    private String content;
    /**
     * Set from column 0.
     */
    private int id;
    /**
     * Column 3, a file name; the test's saved row holds InstaCopy_3101.jpg.
     */
    private String image;
    private String image_link;
    private String post_link;
    /**
     * Column 1; travel.diary in the test's saved row.
     */
    private String profile_name;
    private String profile_pic_link;
    /**
     * Column 4, the media type as stored text, such as image.
     */
    private String type;

    public String getContent() {
        return this.content;
    }

    public int getId() {
        return this.id;
    }

    public String getImage() {
        return this.image;
    }

    public String getImage_link() {
        return this.image_link;
    }

    public String getProfile_name() {
        return this.profile_name;
    }

    public String getProfile_pic_link() {
        return this.profile_pic_link;
    }

    public String getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setPost_link(String post_link) {
        this.post_link = post_link;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    public void setProfile_pic_link(String profile_pic_link) {
        this.profile_pic_link = profile_pic_link;
    }

    public void setType(String type) {
        this.type = type;
    }
}
