// Stand-in for firebase_core's app set-up task (Flutter plugin, R8-merged, renamed): completes with the app's result.
package coreplugin;

public final class AppInitTask implements Runnable {
    public final async.CompletionSource completion;

    public AppInitTask(ProcessRegistry processRegistry, appinit.DeviceRegistry registry, async.CompletionSource completion) {
        this.completion = completion;
    }

    @Override
    public final void run() {
        this.completion.setResult(new InitResult());
    }
}
