// Stand-in for firebase_messaging's JobIntentService engine (JobServiceEngine, renamed): no jobs run here.
package Q5;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

public class m_2 extends JobServiceEngine {
    public m_2(Service service) {
        super(service);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
