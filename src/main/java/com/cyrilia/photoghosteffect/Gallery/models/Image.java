/*
 * Holds one photo's file path and whether it is marked as selected in a grid.
 */
package com.cyrilia.photoghosteffect.Gallery.models;

public class Image {
    public String path;
    public boolean isSelected;

    public Image(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }
}
