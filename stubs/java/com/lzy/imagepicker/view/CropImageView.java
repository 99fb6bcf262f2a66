// Stand-in for the ImagePicker library (not served by any registry): the shapes of the crop
// frame. The stand-in picker does not crop, so only the shape names are here.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
