/*
 * Runnable that marks the EventRecord carried by a ResultChannel as HANDLE_LEAKED. It then
 * attaches a report that the LeakLogger builds from the leak's name and the package name, and
 * hands the channel to that logger's dispatcher.
 */
package app.background;

import events.EventRecord;

public final class HandleLeakTask implements Runnable {
    public final LeakLogger owner;
    public final results.ResultChannel task;
    public final String packageName;

    public HandleLeakTask(LeakLogger owner, results.ResultChannel task, String packageName) {
        EventType event = EventType.UNKNOWN_EVENT;
        this.owner = owner;
        this.task = task;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        EventType event = EventType.HANDLE_LEAKED;
        LeakLogger owner = this.owner;
        // Throws NullPointerException at once when owner is null, before the payload is touched.
        owner.getClass();
        results.ResultChannel task = this.task;
        // The payload must be an EventRecord, and its source, when non-null, a SourceInfo;
        // otherwise the casts throw ClassCastException.
        EventRecord leakState = (EventRecord) task.payload;
        leakState.type = event;
        SourceInfo leak = (SourceInfo) leakState.source;
        String name;
        // Fall back to "NA" when the leak has no usable name.
        if (leak == null || (name = leak.name) == null || name.isEmpty()) {
            name = "NA";
        }
        // The report is stored on the channel before dispatch, so the dispatched channel already
        // carries it.
        task.report = owner.createReport(name, packageName);
        owner.dispatcher.dispatch(task);
    }
}
