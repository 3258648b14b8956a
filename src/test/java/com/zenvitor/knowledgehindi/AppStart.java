package com.zenvitor.knowledgehindi;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start in its host, not a test: a device with an id and both permissions granted, the
 * stub API server as the network. It launches MainActivity, lets the network answer, writes the
 * screen to target/screen.png and prints the texts on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends AppHost {

    @Test
    public void start() throws Exception {
        launch(System.getProperty("langid"));
        waitFor(() -> screen() != null ? screen().getView() != null && hasRows(screen().getView())
                : hasRows(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View window = dialog.getWindow().getDecorView();
            if (dialog.isShowing()) {
                canvas.save();
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png. Its texts:\n" + texts(decor) + dialogText());
    }

    private static boolean hasRows(View view) {
        RecyclerView list = view.findViewById(R.id.recyclerView_language);
        list = list != null ? list : view.findViewById(R.id.recycler_view);
        return list != null && list.getChildCount() > 0;
    }
}
