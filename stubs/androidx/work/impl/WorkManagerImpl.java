// Stand-in for androidx.work.impl.WorkManagerImpl (WorkManager): stores requests in WorkDatabase and runs them on the main looper.
package androidx.work.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.util.ArrayList;
import java.util.List;

import app.background.DataSerializer;
import androidx.work.impl.model.WorkSpec;
import androidx.work.ListenableWorker.Result;
import androidx.work.ListenableWorker.Result.Retry;
import androidx.work.ListenableWorker.Result.Success;
import work.WorkRequest;

public class WorkManagerImpl {
    private static WorkManagerImpl instance;

    private final Configuration configuration = new Configuration();
    private final WorkManagerTaskExecutor workTaskExecutor = new WorkManagerTaskExecutor();
    private final WorkDatabase database;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WorkManagerImpl(Context context) {
        this.context = context;
        this.database = new WorkDatabase(context);
    }

    // One instance per application; a new application (a new Robolectric test) gets a fresh one.
    public static synchronized WorkManagerImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new WorkManagerImpl(appContext);
        }
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public WorkManagerTaskExecutor getWorkTaskExecutor() {
        return workTaskExecutor;
    }

    public WorkDatabase getWorkDatabase() {
        return database;
    }

    private List<String> unfinishedIds(String name) {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5)"
                + " AND id IN (SELECT work_spec_id FROM workname WHERE name=?)", new String[] {name})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    // ExistingWorkPolicy KEEP leaves unfinished work of the same name alone; REPLACE cancels it first.
    public void enqueueUnique(String name, boolean keep, List<WorkRequest> requests) {
        List<String> existing = unfinishedIds(name);
        if (!existing.isEmpty() && keep) {
            return;
        }
        for (String id : existing) {
            cancelById(id);
        }
        for (WorkRequest request : requests) {
            insert(name, request);
        }
    }

    // ExistingPeriodicWorkPolicy UPDATE: unfinished work of the same name takes the new spec and keeps its schedule.
    public void enqueueUniquePeriodic(String name, WorkRequest request) {
        List<String> existing = unfinishedIds(name);
        if (existing.isEmpty()) {
            insert(name, request);
            return;
        }
        WorkSpec spec = request.workSpec;
        ContentValues values = new ContentValues();
        values.put("worker_class_name", spec.workerClassName);
        values.put("input", DataSerializer.toByteArray(spec.input));
        values.put("interval_duration", spec.intervalMillis);
        values.put("flex_duration", spec.flexMillis);
        database.getWritableDatabase().update("workspec", values, "id=?", new String[] {existing.get(0)});
    }

    private void insert(String name, WorkRequest request) {
        WorkSpec spec = request.workSpec;
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", spec.id);
        values.put("state", 0);
        values.put("worker_class_name", spec.workerClassName);
        values.put("input", DataSerializer.toByteArray(spec.input));
        values.put("initial_delay", spec.initialDelay);
        values.put("interval_duration", spec.intervalMillis);
        values.put("flex_duration", spec.flexMillis);
        db.insertOrThrow("workspec", null, values);
        ContentValues nameRow = new ContentValues();
        nameRow.put("name", name);
        nameRow.put("work_spec_id", spec.id);
        db.insertOrThrow("workname", null, nameRow);
        for (String tag : request.tags) {
            ContentValues tagRow = new ContentValues();
            tagRow.put("tag", tag);
            tagRow.put("work_spec_id", spec.id);
            db.insertOrThrow("worktag", null, tagRow);
        }
        schedule(spec.id, spec.initialDelay);
    }

    private void schedule(String id, long delayMillis) {
        String token = id.intern();
        // Pending runs live only in this Handler's queue on the main thread, and a new instance
        // reschedules no stored row, unlike WorkManager, which runs workers on a background
        // executor and reschedules pending work after a restart.
        handler.postDelayed(() -> run(token), token, delayMillis);
    }

    public void cancelById(String id) {
        handler.removeCallbacksAndMessages(id.intern());
        ContentValues values = new ContentValues();
        values.put("state", 5);
        database.getWritableDatabase().update("workspec", values, "id=? AND state NOT IN (2, 3, 5)", new String[] {id});
    }

    private boolean setState(String id, int from, int to, int attempts) {
        ContentValues values = new ContentValues();
        values.put("state", to);
        values.put("run_attempt_count", attempts);
        return database.getWritableDatabase().update("workspec", values, "id=? AND state=" + from, new String[] {id}) > 0;
    }

    // Runs enqueued work: a retry waits the exponential backoff (30 s doubling, at most 5 h), periodic work comes
    // back after its interval, one-time work ends succeeded or failed.
    private void run(String id) {
        String className;
        byte[] input;
        long interval;
        int attempts;
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT worker_class_name, input, interval_duration,"
                + " run_attempt_count FROM workspec WHERE id=? AND state=0", new String[] {id})) {
            if (!cursor.moveToFirst()) {
                return;
            }
            className = cursor.getString(0);
            input = cursor.getBlob(1);
            interval = cursor.getLong(2);
            attempts = cursor.getInt(3);
        }
        setState(id, 0, 1, attempts);
        Result result;
        try {
            Worker worker = (Worker) Class.forName(className).getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(DataSerializer.fromByteArray(input)));
            result = worker.doWork();
        } catch (Throwable t) {
            Log.e("WM-WorkerWrapper", "Work " + id + " (" + className + ") failed", t);
            result = null;
        }
        // Work cancelled while it ran stays cancelled.
        if (result instanceof Retry) {
            if (setState(id, 1, 0, attempts + 1)) {
                // A fixed 30 s exponential backoff that ignores any backoff policy or delay a
                // request sets, which WorkManager honours; e.g. attempts 3 waits 30000 << 3 = 240
                // s, and from attempts 10 on the 5 h cap holds.
                schedule(id, Math.min(30000L << Math.min(attempts, 20), 18000000L));
            }
        } else if (interval > 0) {
            if (setState(id, 1, 0, 0)) {
                // Flex is stored but not used: the next run comes a full interval after this one
                // ends, while WorkManager places each run in the flex window at the end of its
                // period.
                schedule(id, interval);
            }
        } else {
            setState(id, 1, result instanceof Success ? 2 : 3, attempts);
        }
    }
}
