// Stand-in for a preferences-store fragment (renamed): its keys and the day stamp of a time.
package R3;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class h {
    public static final P.f_2 b = new P.f_2("last_updated_at");
    public static final P.f_2 c = new P.f_2("count");

    public static String b(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(timeMillis));
    }
}
