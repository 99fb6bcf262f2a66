// Stand-in for the ImagePicker library (not served by any registry): the app's image loader
// handed to the picker. The stand-in picker uses the system gallery, which shows its own
// thumbnails, so it asks the loader for nothing.
package com.lzy.imagepicker.loader;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
}
