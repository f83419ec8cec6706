/*
 * Maps permission strings to labels shown to the user. The output has exactly one label for each
 * input entry, duplicates included, so its size always equals the input's.
 */
package noval.reader.lfive.util;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class PermissionNameConvert {

    /**
     * Readable names of the permissions the app asks for, one a permission, in the given order.
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_MEDIA_IMAGES:
                    names.add("读取图片");
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    names.add("读取存储");
                    break;
                case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                    names.add("所有文件访问");
                    break;
                default:
                    // Any other permission is shown by its last dotted segment, e.g.
                    // android.permission.CAMERA gives CAMERA. A string without a dot is kept
                    // whole, because lastIndexOf returns -1 and substring starts at 0.
                    names.add(permission.substring(permission.lastIndexOf('.') + 1));
                    break;
            }
        }
        return names;
    }
}
