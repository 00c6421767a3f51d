// Stand-in for androidx.work.impl.utils.SerialExecutorImpl under another name: it is executors.SerialTaskExecutor.
package a2;

import executors.SerialTaskExecutor;

public final class k_2 extends SerialTaskExecutor {
}
