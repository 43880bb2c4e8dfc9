package ws.mirirex.tigerearth.bams;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ws.mirirex.tigerearth.bams.view.login.LoginActivity;

/**
 * The start command (README), not a test: starts the stand-in server, points the app at it,
 * launches the launcher activity as Android would, prints the text on the screen and writes a
 * screenshot to target/start/; then logs in as sale01, which the licence check refuses.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends StandInTest {

    @Test
    public void launch() throws IOException {
        System.out.println("stand-in server on 127.0.0.1, ports " + server.port("other") + " (node) and " + server.port("php") + " (php)");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        show("login", login.getWindow().getDecorView());

        ((EditText) login.findViewById(R.id.editLicense)).setText("DEMO01");
        ((EditText) login.findViewById(R.id.editUsername)).setText("sale01");
        ((EditText) login.findViewById(R.id.editPassword)).setText("demo1234");
        login.findViewById(R.id.buttonLogin).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        show("login-refused", refusal.getWindow().getDecorView());
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("---- screen: " + name);
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) System.out.println(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
