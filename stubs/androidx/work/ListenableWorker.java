// Stand-in for androidx.work.ListenableWorker (WorkManager): the base of Worker, and the Result its work returns.
package androidx.work;

public abstract class ListenableWorker {
    public abstract static class Result {
        public static final class Success extends Result {
        }

        public static final class Retry extends Result {
        }

        public static final class Failure extends Result {
        }
    }
}
