/*
 * Launches the app over the unedited account data with native graphics, draws the whole window
 * into a bitmap once the list shows rows, and writes it as a PNG for a person to look at; nothing
 * is asserted.
 */
package com.alridex.veda;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Account.unused.AccountActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, against the school server stand-in, and saves the first
 * screen as target/account.png. Run by name: see README.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        AccountActivity activity = startApp(data -> { });
        RecyclerView list = activity.findViewById(R.id.rvAccount);
        // startApp only waits for an adapter, so this also waits for rows to be laid out before
        // drawing.
        waitUntil(() -> list.getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        // Under NATIVE graphics mode the draw renders real pixels; the bitmap takes the decor
        // view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and a missing target folder
        // makes FileOutputStream throw FileNotFoundException.
        File file = new File("target/account.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen saved to " + file);
    }
}
