package app.prinotor;

import static org.junit.Assert.*;

import org.junit.Test;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AXmlEditorTest {

	/** A UTF-8 and a UTF-16 pool of the platform's own files: written back unchanged, and with a long string. */
	@Test
	public void poolRoundTrip() throws Exception {
		String[] names = { "res/layout/simple_list_item_1.xml", "AndroidManifest.xml" };
		int[] lengths = { 200, 40000 };
		for (int i = 0; i < 2; i++) {
			byte[] data = null;
			// Takes the copy from the android-all jar on the classpath. If it is absent, data
			// stays null.
			for (URL u : Collections.list(getClass().getClassLoader().getResources(names[i])))
				if (u.toString().contains("android-all"))
					data = u.openStream().readAllBytes();
			AXmlEditor ax = new AXmlEditor();
			List<String> list = new ArrayList<String>(), again = new ArrayList<String>();
			ax.read(list, data);
			// An unchanged list must give back the file byte for byte.
			assertArrayEquals(data, ax.write(list));
			// 200 é need 400 UTF-8 bytes, past the one-byte length form. 40000 units pass 0x7fff,
			// past the one-unit UTF-16 form.
			list.set(1, "\u00e9".repeat(lengths[i]));
			new AXmlEditor().read(again, ax.write(list));
			assertEquals(list, again);
		}
	}
}
