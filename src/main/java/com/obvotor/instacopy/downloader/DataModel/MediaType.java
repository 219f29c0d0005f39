/*
 * Kinds of media an InstagramMedia reports through getType.
 */
package com.obvotor.instacopy.downloader.DataModel;

public enum MediaType {
    IMAGE,
    VIDEO,
    REEL,
    STORY
}
