/*
 * Turns a list of permission strings into multi-line text: one line per name from
 * PermissionNameConvert, each followed by the colon string resource and a description.
 */
package noval.reader.lfive.util;

import android.content.Context;

import java.util.List;

import noval.reader.lfive.R;

public final class PermissionDescriptionConvert {

    public static String getPermissionDescription(Context context, List<String> permissions) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> permissionNames = PermissionNameConvert.permissionsToNames(context, permissions);
        for (String name : permissionNames) {
            stringBuilder.append(name)
                    .append(context.getString(R.string.common_permission_colon))
                    .append(permissionsToDescription(context, name))
                    .append("\n");
        }
        String message = stringBuilder.toString();
        // trim drops the final newline, and a list that produces no names yields an empty string.
        return message.trim();
    }

    public static String permissionsToDescription(Context context, String permissions) {
        return "用于 xxx 业务";
    }

}
