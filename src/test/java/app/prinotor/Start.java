package app.prinotor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.file.FileList;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command (see README): starts the app on a storage folder with a few files, prints what
 * each pane shows and saves a picture of the screen as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

	@Override
	protected void prepare(File sd) throws Exception {
		new File(sd, "Download").mkdir();
		new File(sd, "Music").mkdir();
		Files.write(new File(sd, "notes.txt").toPath(), "Shopping list\nmilk\n".getBytes());
		Files.write(new File(sd, "run.sh").toPath(), "echo hello\n".getBytes());
	}

	@Test
	public void show() throws Exception {
		for (FileList fl : new FileList[] { Main.fl1, Main.fl2 }) {
			// Each pane prints its path and its folder and file counts, then each row, with
			// folders marked "/" and files given their size in bytes.
			System.out.println((fl.left ? "Left" : "Right") + " pane: " + fl.path + "  " + fl.info);
			for (int i = 0; i < fl.adapter.getCount(); i++)
				System.out.println("  " + fl.files.get(i).Name + (fl.files.get(i).isDirectory ? "/" : "  " + fl.files.get(i).size + " B"));
		}
		View root = main.getWindow().getDecorView();
		// NATIVE graphics mode makes draw() paint real pixels into this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream does not create target/, so that folder must already exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved as target/screen.png");
	}
}
