// Working replacement for the media picker library's request: what to pick and the caller's request code.
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    public static final int FILTER_TYPE_IMAGE = 1;

    private int requestCode;
    private int filterType = FILTER_TYPE_IMAGE;
    private int maxPicture = 1;
    private boolean openCapture;
    private boolean cropUserStyle;

    public PickerMediaParameter picture() {
        filterType = FILTER_TYPE_IMAGE;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setOpenCapture(boolean openCapture) {
        this.openCapture = openCapture;
    }

    public void setMaxPicture(int maxPicture) {
        this.maxPicture = maxPicture;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setCropUserStyle(boolean cropUserStyle) {
        this.cropUserStyle = cropUserStyle;
    }
}
