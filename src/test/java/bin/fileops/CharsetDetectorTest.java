/*
 * Writes the same Chinese sentence as UTF-8 and as GBK to temporary files, then checks what
 * detectCharset names for each. The UTF-8 file must be named UTF-8. The GBK file must get a
 * charset starting with GB that decodes its bytes back to the sentence.
 */
package bin.fileops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class CharsetDetectorTest {

	@Test
	public void tellsUtf8FromGbk() throws Exception {
		String text = "文件管理器可以复制、移动和删除文件，还能浏览压缩包里的内容。这是一段用来检测编码的中文文本。";
		File utf8 = File.createTempFile("utf8", ".txt"), gbk = File.createTempFile("gbk", ".txt");
		Files.write(utf8.toPath(), text.getBytes("UTF-8"));
		Files.write(gbk.toPath(), text.getBytes("GBK"));
		assertEquals("UTF-8", CharsetDetector.detectCharset(utf8));
		String charset = CharsetDetector.detectCharset(gbk);
		assertTrue(charset, charset.startsWith("GB"));
		assertEquals(text, new String(Files.readAllBytes(gbk.toPath()), charset));
	}
}
