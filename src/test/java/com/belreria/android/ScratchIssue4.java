package com.belreria.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchIssue4 extends ServerTestBase {

    @Test
    public void start() throws Exception {
        logIn("alice@example.com", "alice-pass");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            System.out.println("start: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            await("screen", () -> true);
            intent = shadowOf(app).getNextStartedActivity();
        }
        long end = System.currentTimeMillis() + 3000;
        await("x", () -> System.currentTimeMillis() > end);
        for (String p : new String[]{"a","b"}) {
        View window = activity.getWindow().getDecorView();
        System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
        printTexts(window, "");
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("/tmp/issue4-" + p + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        if (activity instanceof MainActivity) { ((MainActivity) activity).fragmentPager.setCurrentItem(1); await("y", () -> true);}
        }
    }

    private static void printTexts(View view, String ind) {
        System.out.println(ind + view.getClass().getSimpleName() + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "") + (view.isShown() ? "" : " (hidden)") + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(ind + "  '" + text.getText() + "'");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), ind + "  ");
            }
        }
    }
}
