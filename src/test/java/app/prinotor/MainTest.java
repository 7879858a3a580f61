/*
 * Checks the first screen: both panes list sd with ".." first, then folders by name, then files,
 * so a precedes c although c was made first; the info lines count 2 folders and 1 file, leaving
 * ".." out, and the title shows the left pane's path.
 */
package app.prinotor;

import static org.junit.Assert.assertEquals;

import app.file.FileList;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainTest extends AppTestBase {

	@Override
	protected void prepare(File sd) throws Exception {
		new File(sd, "b.txt").createNewFile();
		new File(sd, "c").mkdir();
		new File(sd, "a").mkdir();
	}

	@Test
	public void bothPanesListTheStorageFolder() {
		for (FileList fl : new FileList[] { Main.fl1, Main.fl2 }) {
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < fl.adapter.getCount(); i++)
				names.add(fl.files.get(i).Name);
			assertEquals(Arrays.asList("..", "a", "c", "b.txt"), names);
		}
		assertEquals("Folder:2,File:1", main.a_info.getText().toString());
		assertEquals("Folder:2,File:1", main.a_info2.getText().toString());
		assertEquals(Main.fl1.path, main.title.getText().toString());
	}
}
