// Stand-in for esafirm's ImagePicker (not served by any reachable registry): cameraOnly() takes a photo through ImagePickerActivity; the images of a result Intent are its ClipData Uris, or else its data Uri; null when it has none.
package com.esafirm.imagepicker.features;

import android.content.ClipData;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    public static CameraOnly cameraOnly() {
        return new CameraOnly();
    }

    public static List<Image> getImages(Intent data) {
        if (data == null || (data.getClipData() == null && data.getData() == null)) return null;
        List<Image> images = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip == null) images.add(new Image(data.getData().getPath()));
        else for (int i = 0; i < clip.getItemCount(); i++) images.add(new Image(clip.getItemAt(i).getUri().getPath()));
        return images;
    }

    public static class CameraOnly {
        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), ImagePickerActivity.class), requestCode);
        }
    }
}
