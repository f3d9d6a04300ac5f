// Stand-in for the old Umeng feedback SDK's resource lookup (com.umeng.fb.util.Res), a
// discontinued vendor SDK that no registry serves: keeps the package name that it is given.
package com.umeng.fb.util;

public final class Res {

    private static String packageName;

    private Res() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
