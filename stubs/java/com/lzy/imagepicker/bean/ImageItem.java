// Stand-in for the ImagePicker library (not served by any registry): one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String name;     // file name
    public String path;     // absolute path of a local copy
    public long size;       // bytes
    public String mimeType;
    public long addTime;    // when it was picked, ms
}
