/*
 * Robolectric shadow standing in for android-gif-drawable's native GIF decoder, whose native
 * library is built for Android only (GifInfoHandle fails to load under Robolectric). With
 * setResource answering false, GifImageView takes its image as a plain ImageView does.
 * Register it with shadows= in robolectric.properties.
 */
package pl.droidsonroids.gif;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
