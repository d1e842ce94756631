/*
 * A non-cancellable full-screen dialog showing one stretched image; it only goes away through
 * dismissSplash.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bengpaodeguodongren.vivo.R;

/**
 * The full-screen splash image shown over the game while it loads.
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image to the whole screen, ignoring its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(image);
        // The back key cannot close it.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        // Guarded so a second dismiss does nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
