// Stand-in for esafirm ImagePicker's Image model (not served by any reachable registry): the file path of a picked image.
package com.esafirm.imagepicker.model;

public class Image {
    private final String path;

    public Image(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
