/*
 * Draws a generic person icon into a new square ARGB bitmap of the requested size. Both colours
 * come from one of two palettes, dark when adaptive is set and light otherwise, and round selects
 * rounded background corners.
 */
package app.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

public abstract class IconRenderer {
    // Draws a placeholder avatar: a head and shoulders silhouette on a plain background.
    public static Bitmap createIcon(int size, boolean adaptive, boolean round) {
        float sizeF = size;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, smoothing the curved edges.
        Paint paint = new Paint(1);
        paint.setColor(adaptive ? Color.rgb(58, 63, 71) : Color.rgb(227, 230, 234));
        if (round) {
            // Corner radius is 18% of the side: a 96-pixel icon gets a radius of about 17.28.
            float radius = sizeF * 0.18f;
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, sizeF, sizeF), radius, radius, paint);
        } else {
            canvas.drawRect(0.0f, 0.0f, sizeF, sizeF, paint);
        }
        paint.setColor(adaptive ? Color.rgb(139, 146, 156) : Color.rgb(169, 175, 183));
        // Shapes are laid out on a 96-unit grid; for size 192 the unit is 2, so the head is
        // centred at (96, 74) with radius 34.
        float unit = sizeF / 96.0f;
        canvas.drawCircle(unit * 48.0f, unit * 37.0f, unit * 17.0f, paint);
        Path path = new Path();
        // The shoulders start and end on the bottom edge and meet at the top at grid point (48,
        // 59); close() seals the shape along the bottom.
        path.moveTo(unit * 16.0f, unit * 96.0f);
        path.cubicTo(unit * 17.0f, unit * 70.0f, unit * 33.0f, unit * 59.0f, unit * 48.0f, unit * 59.0f);
        path.cubicTo(unit * 63.0f, unit * 59.0f, unit * 79.0f, unit * 70.0f, unit * 80.0f, unit * 96.0f);
        path.close();
        canvas.drawPath(path, paint);
        return bitmap;
    }

}
