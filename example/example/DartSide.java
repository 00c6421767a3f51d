/*
 * Reads the calls file line by line, turns each line into a channel, method and argument object,
 * and hands it to the activity's messenger. It then pumps the main looper until the recorded reply
 * arrives and prints a transcript of calls, replies and queued events. The backend starts first
 * because its URL replaces $api before any argument is parsed.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import backend.BackendStandIn;
import com.obrilin.app.MainActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.ResultRecorder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Dart side of the app: starts MainActivity under Robolectric (with the backend stand-in on
 * 127.0.0.1), sends each call of the input file and prints each reply and each event that
 * MainActivity invokes on the push channel. Input lines: channel method [JSON arguments]; "$api"
 * in the arguments becomes the backend's address; "intent - {extras}" hands MainActivity a new
 * intent, as a tapped notification would. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    @Test
    public void run() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        String api = backend.url();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The calls file comes from the system property calls, and defaults to example/calls.txt.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // At most three parts, so the third keeps its spaces: chat send {"text": "hi there"}
            // yields the argument object whole.
            String[] parts = line.split("\\s+", 3);
            // Wrapping the text as the value of key a lets any JSON value parse, not just objects:
            // 42 becomes {"a":42} and then the Integer 42.
            Object arguments = parts.length < 3 ? null : toJava(new JSONObject("{\"a\":" + parts[2].replace("$api", api) + "}").get("a"));
            if (parts[0].equals("intent")) {
                Intent intent = new Intent();
                ((Map<?, ?>) arguments).forEach((key, value) -> intent.putExtra((String) key, String.valueOf(value)));
                // The extra values were turned into text, so {"id": 7} arrives as the extra id =
                // "7", delivered to the running activity as a new intent.
                controller.newIntent(intent);
                System.out.println("> intent " + parts[2]);
                printEvents(activity);
                continue;
            }
            ResultRecorder reply = activity.messenger.send(parts[0], parts[1], arguments);
            // kind stays null until the call is answered; each pass runs queued main-looper tasks
            // and sleeps 20 ms, so a reply gets about one second before the loop gives up and null
            // is printed.
            for (int i = 0; i < 50 && reply.kind == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // One more idle runs tasks posted alongside the reply, so their events are printed
            // with this call.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("> " + parts[0] + " " + parts[1] + " " + (parts.length < 3 ? "" : parts[2]));
            System.out.println("< " + reply.kind + ("error".equals(reply.kind) ? " " + reply.errorCode + " " + reply.errorMessage : "") + " " + reply.value);
            printEvents(activity);
        }
        backend.stop();
    }

    private static void printEvents(MainActivity activity) {
        // Removes each event as it prints it, until poll returns null.
        for (MethodCall event; (event = activity.messenger.events.poll()) != null; ) {
            System.out.println("event " + event.method + " " + event.arguments);
        }
    }

    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object item = toJava(((JSONObject) value).get(key));
                // Flutter's codec hands a Uint8List over as byte[].
                if (key.equals("bytes") && item instanceof List) {
                    byte[] bytes = new byte[((List<?>) item).size()];
                    for (int i = 0; i < bytes.length; i++) {
                        // byteValue keeps the low eight bits: 200 becomes -56 and 256 becomes 0.
                        bytes[i] = ((Number) ((List<?>) item).get(i)).byteValue();
                    }
                    item = bytes;
                }
                map.put(key, item);
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toJava(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
