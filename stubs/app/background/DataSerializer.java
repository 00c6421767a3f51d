// Stand-in for androidx.work.Data's byte-array form (WorkManager): how the stand-in WorkDatabase stores input.
package app.background;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.work.Data;

public final class DataSerializer {
    public static byte[] toByteArray(Data data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new HashMap<>(data.values));
        } catch (IOException e) {
            // A write failure throws here, while WorkManager's Data.toByteArray logs it and
            // returns the bytes written so far.
            throw new IllegalStateException(e);
        }
        // WorkManager refuses input larger than 10 KB.
        if (bytes.size() > 10240) {
            throw new IllegalStateException("Data cannot occupy more than 10240 bytes when serialized");
        }
        return bytes.toByteArray();
    }

    public static Data fromByteArray(byte[] bytes) {
        // Unlike WorkManager's Data.fromByteArray, this accepts null as empty input, checks no
        // 10240-byte limit, and throws on read failures instead of logging them.
        if (bytes == null) {
            return new Data(new LinkedHashMap());
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return new Data(new LinkedHashMap((Map) in.readObject()));
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
