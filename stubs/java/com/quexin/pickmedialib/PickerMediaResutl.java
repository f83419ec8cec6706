// Working replacement for the media picker library's result: what was picked and for which request code.
package com.quexin.pickmedialib;

import java.util.List;

public class PickerMediaResutl {
    private final boolean picker;
    private final List<MediaModel> resultData;
    private final int requestCode;

    public PickerMediaResutl(boolean picker, List<MediaModel> resultData, int requestCode) {
        this.picker = picker;
        this.resultData = resultData;
        this.requestCode = requestCode;
    }

    /** False when the user cancelled or nothing came back. */
    public boolean isPicker() {
        return picker;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
