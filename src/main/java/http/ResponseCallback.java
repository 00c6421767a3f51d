package http;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the response's status code, or null when the request failed, to its callback (if any).
 */
public final class ResponseCallback implements Callback {
    public final Function1<Object, Unit> callback;

    public ResponseCallback(int kind, Function1<Object, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        int code = response.code();
        response.close();
        if (callback != null) {
            callback.invoke(code);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.invoke(null);
        }
    }
}
