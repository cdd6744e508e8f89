/*
 * Forwards three framework operations through static methods: setting an EditorInfo field,
 * installing a DrawerLayout insets listener and reporting job completion; none share state or need
 * a call order.
 */
package androidx.tracing;

import android.app.job.JobParameters;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.impl.background.systemjob.SystemJobService;

/**
 * Static helpers that forward single calls and field writes to framework API members.
 */
public final class ApiModelHelper {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Stores the caller's array reference itself, so later changes to that array are seen
        // through editorInfo.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void setOnApplyWindowInsetsListener(DrawerLayout drawerLayout,
            View.OnApplyWindowInsetsListener listener) {
        drawerLayout.setOnApplyWindowInsetsListener(listener);
    }

    public static void jobFinished(
            SystemJobService jobService,
            JobParameters parameters,
            boolean needsReschedule) {
        // Passing true for needsReschedule asks the job scheduler to run this job again.
        jobService.jobFinished(parameters, needsReschedule);
    }
}
