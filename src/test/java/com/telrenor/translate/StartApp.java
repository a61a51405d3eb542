package com.telrenor.translate;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.otaliastudios.cameraview.CameraView;
import com.telrenor.translate.screen.detect_text.DetectTextActivity;
import com.telrenor.translate.screen.main.MainActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start on its host, Robolectric: the manifest's launcher activity under the manifest's
 * Application, run past the splash until the main screen is in front, which is saved as
 * target/start.png. Run by start.sh, not by the tests. With -Dstart.text (and -Dstart.target, a
 * language name) it then types that text and translates it; with -Dcamera.picture it reads that
 * picture on the detect screen and translates what it read.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        ActivityController<MainActivity> controller = AppRun.launch();
        Activity main = controller.get();
        ImageView source = main.findViewById(R.id.ivCountrySource);
        ImageView result = main.findViewById(R.id.ivCountryResult);
        // Picasso hands its images on after a delay on the looper clock, and fades them in.
        AppRun.settle(() -> source.getDrawable() != null && result.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        System.out.println("In front: " + main.getClass().getSimpleName() + ", tab: "
                + navigation.getMenu().findItem(navigation.getSelectedItemId()).getTitle());
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/start.png");

        // What a person may do next, when asked to: translate a text, and read a picture.
        String text = System.getProperty("start.text");
        if (text != null) {
            String target = System.getProperty("start.target");
            if (target != null) {
                AppRun.pickLanguage(controller, R.id.llLanguageTarget, target);
                TextView resultText = main.findViewById(R.id.tvTextResult);
                AppRun.until(() -> target.equals(String.valueOf(resultText.getHint())));
            }
            AppRun.type(main, text);
            System.out.println("Translated: " + text + " -> " + waitForResult(main));
        }
        if (System.getProperty(CameraView.PICTURE_PROPERTY) != null) {
            shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            AppRun.click(main, R.id.navigation_detect_text);
            Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
            Activity detect = Robolectric.buildActivity(DetectTextActivity.class, request).setup().get();
            AppRun.click(detect, R.id.ibDetect);
            AppRun.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog || ShadowToast.getTextOfLatestToast() != null);
            if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
                System.out.println("Read nothing: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Read: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
            ((TextView) main.findViewById(R.id.tvTextResult)).setText("");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AppRun.returnTo(controller, request, shadowOf(detect).getResultCode(), shadowOf(detect).getResultIntent());
            System.out.println("Translated: " + waitForResult(main));
        }
    }

    private static String waitForResult(Activity main) {
        TextView result = main.findViewById(R.id.tvTextResult);
        AppRun.settle(() -> result.getText().length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return result.getText().length() > 0 ? result.getText().toString() : "(" + ShadowToast.getTextOfLatestToast() + ")";
    }
}
