// Stand-in for ExoPlayer's DefaultAnalyticsCollector (media3, renamed): makes event times; has no listeners here.
package analytics;

import source.PeriodId;

public class ActionScheduler {
    public final PeriodTracker periodTracker = new PeriodTracker();

    public ActionHandle newHandle() {
        return new ActionHandle();
    }

    public ActionHandle readingEventTime() {
        return new ActionHandle();
    }

    public ActionHandle eventTimeFor(PeriodId periodId) {
        return new ActionHandle();
    }

    public void schedule(ActionHandle eventTime, int eventFlag, Object event) {
    }

    /**
     * Does nothing here; DefaultAnalyticsCollector's sendEvent notifies each registered listener.
     */
    public void sendEvent(ActionHandle eventTime, int eventFlag, Object event) {
    }

    public static class PeriodTracker {
        public Object playingPeriodId;
    }
}
