// Stand-in for androidx.core's BuildCompat, which no registry here serves: only the member the app
// calls.
package androidx.core.os;

import android.os.Build;

public class BuildCompat {
    /** True on Android 13 (API 33, "T") and later. */
    public static boolean isAtLeastT() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
