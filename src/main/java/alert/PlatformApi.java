/*
 * Static wrappers that each make one call into Android job scheduling, notification channels, a
 * binder getter, or java.nio file and locale APIs. Each forwards its arguments, adding at most a
 * fixed constant such as an id, importance, visibility or permission string.
 */
package alert;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Locale;
import java.util.Set;

public abstract class PlatformApi {
    public static final void enqueueWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // The work item is queued to the job described by jobInfo.
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }

    public static final void setRequiresStorageNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static final NotificationChannel createIncomingCallChannel(String str) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The channel id is fixed, so every
        // caller creates the same channel, and only the name varies.
        return new NotificationChannel("incoming_calls_v3", str, 4);
    }

    public static final JobWorkItem createWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static final IBinder getBinder(Q5.m_2 binding) {
        return binding.getBinder();
    }

    public static final Path createTempDirectory(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        // A null prefix lets the file system choose the whole directory name.
        return Files.createTempDirectory(path, null, fileAttributeArr);
    }

    public static final AclEntry.Builder setAllowType(AclEntry.Builder builder) {
        return builder.setType(AclEntryType.ALLOW);
    }

    public static final Locale.LanguageRange createLanguageRange(String str) {
        return new Locale.LanguageRange(str);
    }

    public static final Set ownerOnlyPermissions() {
        // Owner read, write and execute; group and others get nothing.
        Set fromString = PosixFilePermissions.fromString("rwx------");
        return fromString;
    }

    public static final void noOp() {
    }

    public static final void setPublicLockscreenVisibility(NotificationChannel notificationChannel) {
        // Visibility 1 is Notification.VISIBILITY_PUBLIC, so full content shows on the lock
        // screen.
        notificationChannel.setLockscreenVisibility(1);
    }

    public static final void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }
}
