// Working replacement for the media picker library's folder helper.
package com.quexin.pickmedialib;

import java.io.File;

public class FileUtils {

    /** Makes the folder with its parents; true when it exists afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
