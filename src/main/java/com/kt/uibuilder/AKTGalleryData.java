/*
 * Holds one gallery entry: an album image given as a Bitmap, a Drawable or a resource id, plus a
 * title, an optional song line and a running time. Each constructor sets exactly one image source,
 * and AKTGallery.imageProcess reads them in the order bitmap, drawable, resource id.
 */
package com.kt.uibuilder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class AKTGalleryData {

    private Bitmap albumImgBmp;
    private Drawable albumImgDraw;
    /**
     * Left at 0 by the bitmap and drawable constructors; imageProcess reaches it only when both of
     * those are null, and skips it only when it equals -1.
     */
    private int albumImgResID;

    private String albumTitle;
    /**
     * Null when built by a three-argument constructor; AKTGallery reads it only for the 3-line
     * types.
     */
    private String songInfomation;
    private String runningTime;

    public AKTGalleryData(Bitmap albumImgBmp, String albumTitle, String runningTime) {
        this.albumImgBmp = albumImgBmp;
        this.albumTitle = albumTitle;
        this.runningTime = runningTime;
    }

    public AKTGalleryData(Drawable albumImgDraw, String albumTitle, String runningTime) {
        this.albumImgDraw = albumImgDraw;
        this.albumTitle = albumTitle;
        this.runningTime = runningTime;
    }

    public AKTGalleryData(int albumImgResID, String albumTitle, String runningTime) {
        this.albumImgResID = albumImgResID;
        this.albumTitle = albumTitle;
        this.runningTime = runningTime;
    }

    public AKTGalleryData(Bitmap albumImgBmp, String albumTitle, String songInfomation, String runningTime) {
        this.albumImgBmp = albumImgBmp;
        this.albumTitle = albumTitle;
        this.songInfomation = songInfomation;
        this.runningTime = runningTime;
    }

    public AKTGalleryData(Drawable albumImgDraw, String albumTitle, String songInfomation, String runningTime) {
        this.albumImgDraw = albumImgDraw;
        this.albumTitle = albumTitle;
        this.songInfomation = songInfomation;
        this.runningTime = runningTime;
    }

    public AKTGalleryData(int albumImgResID, String albumTitle, String songInfomation, String runningTime) {
        this.albumImgResID = albumImgResID;
        this.albumTitle = albumTitle;
        this.songInfomation = songInfomation;
        this.runningTime = runningTime;
    }

    public Bitmap getAlbumImgBmp() {
        return albumImgBmp;
    }

    public Drawable getAlbumImgDraw() {
        return albumImgDraw;
    }

    public int getAlbumImgResID() {
        return albumImgResID;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getRunningTime() {
        return runningTime;
    }

    public String getSongInfomation() {
        return songInfomation;
    }

    /**
     * Setting one image source does not clear the others, and the bitmap wins in imageProcess
     * whenever it is non-null.
     */
    public void setAlbumImgBmp(Bitmap albumImgBmp) {
        this.albumImgBmp = albumImgBmp;
    }

    public void setAlbumImgDraw(Drawable albumImgDraw) {
        this.albumImgDraw = albumImgDraw;
    }

    public void setAlbumImgResID(int albumImgResID) {
        this.albumImgResID = albumImgResID;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setRunningTime(String runningTime) {
        this.runningTime = runningTime;
    }

    public void setSongInfomation(String songInfomation) {
        this.songInfomation = songInfomation;
    }
}
