package images;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Receives the caller's avatar on the main thread (kind 1: the call screen). A bitmap replaces the
 * placeholder; null keeps the placeholder. Nothing changes once the screen is finishing.
 */
public final class BitmapConsumer {
    public final Activity activity;
    public final ImageView avatarView;
    public final ImageView placeholderView;
    public final int kind;

    public BitmapConsumer(Activity activity, ImageView avatarView, ImageView placeholderView, int kind) {
        this.activity = activity;
        this.avatarView = avatarView;
        this.placeholderView = placeholderView;
        this.kind = kind;
    }

    public final void accept(Bitmap bitmap) {
        if (bitmap == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        avatarView.setImageBitmap(bitmap);
        placeholderView.setVisibility(View.GONE);
    }
}
