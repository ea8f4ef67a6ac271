package com.cyrilia.photoghosteffect.Gallery.models;

public class Album {
    public String name;
    /**
     * Path of the photo that stands for the album.
     */
    public String cover;

    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
