/*
 * Reports whether the app context currently holds every permission in the given array, checking
 * each one through ContextCompat.
 */
package com.ixriren.appexam.util;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.ixriren.appexam.app.App;

public class  PermissionUtil {
    public static boolean grantedPermissions(String[] perms) {
        boolean granted = true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(App.getContext(), perm) != PackageManager.PERMISSION_GRANTED) {
                // The loop keeps going after a denial, and an empty array returns true.
                granted = false;
            }
        }
        return granted;
    }

}
