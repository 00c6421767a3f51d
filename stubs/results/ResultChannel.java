// Stand-in for ML Kit's pending log task (renamed): the event it carries and its report.
package results;

public class ResultChannel {
    public Object payload;
    public Object report;
}
