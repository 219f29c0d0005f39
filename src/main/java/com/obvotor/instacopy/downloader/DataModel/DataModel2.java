/*
 * Plain holder for one row of the Profiles table: ProfileFragment.loadProfiles fills each field
 * from a column and adds the model to its shared list. Setters store values as given with no
 * checks, so a field stays null, or 0 for id, until its setter runs.
 */
package com.obvotor.instacopy.downloader.DataModel;

public class DataModel2 {
    private String bio;
    /**
     * Filled from column 0 of a Profiles row, the first column the query returns.
     */
    private int id;
    private String image_link;
    private String profile;
    private String profile_link;
    private String profile_name;

    public String getBio() {
        return this.bio;
    }

    public int getId() {
        return this.id;
    }

    public String getImage_link() {
        return this.image_link;
    }

    public String getProfile() {
        return this.profile;
    }

    public String getProfile_link() {
        return this.profile_link;
    }

    public String getProfile_name() {
        return this.profile_name;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_link(String image_link) {
        this.image_link = image_link;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setProfile_link(String profile_link) {
        this.profile_link = profile_link;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }
}
