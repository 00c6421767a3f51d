// Stand-in for ML Kit's logger that reports leaked handles (renamed): builds a report and hands the task on.
package app.background;

import results.ResultChannel;

public class LeakLogger {
    public Dispatcher dispatcher;

    public String createReport(String name, String packageName) {
        return name + " " + packageName;
    }

    public interface Dispatcher {
        void dispatch(ResultChannel task);
    }
}
