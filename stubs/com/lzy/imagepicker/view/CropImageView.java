/*
 * Stand-in for the lzy ImagePicker library (not served by any registry here): only the crop
 * frame shape the picker settings name.
 */
package com.lzy.imagepicker.view;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
