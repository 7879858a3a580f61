/*
 * Robolectric tests of the app's APK dialog, run on files placed in the storage folder. These are
 * a real APK built with aapt, its bytes under another name, a file that is not a zip, and a zip
 * holding both APK files. Each test opens a file through the pane, clicks a dialog button, and
 * checks the result. Checks use the apksig verifier, a raw scan of zip local headers for
 * alignment, or the dex header's checksums. aapt and the framework resource APK must exist on the
 * machine.
 */
package app.prinotor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import android.graphics.drawable.BitmapDrawable;

import app.file.FileIcon;
import app.file.FileUtil;
import bin.mv.R;

import com.android.apksig.ApkVerifier;

import org.jf.dexlib2.DexFileFactory;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedDexFile;
import org.jf.dexlib2.immutable.ImmutableClassDef;
import org.jf.dexlib2.immutable.ImmutableDexFile;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Adler32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ApkTest extends AppTestBase {
	File apk;

	@Override
	protected void prepare(File sd) throws Exception {
		apk = new File(sd, "app.apk");
		build(apk);
		// Same bytes without the .apk extension; view still gets the APK dialog from it.
		Files.copy(apk.toPath(), new File(sd, "app.bin").toPath());
		Files.write(new File(sd, "bad.apk").toPath(), "no zip".getBytes());
		// pack.zip holds the valid APK and the non-zip "bad.apk", which tempApk opens from inside
		// the archive.
		ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(new File(sd, "pack.zip").toPath()));
		z.putNextEntry(new ZipEntry("in.apk"));
		z.write(Files.readAllBytes(apk.toPath()));
		z.putNextEntry(new ZipEntry("bad.apk"));
		z.write("no zip".getBytes());
		z.close();
	}

	/** An APK as aapt makes it (manifest, label, icon) with a dex naming the package. */
	static void build(File out) throws Exception {
		Path d = Files.createTempDirectory("apk");
		Files.createDirectories(d.resolve("res/values"));
		Files.createDirectories(d.resolve("res/drawable"));
		Files.write(d.resolve("AndroidManifest.xml"), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.demo\""
				+ " android:versionName=\"1.5\"><application android:label=\"@string/n\" android:icon=\"@drawable/i\"/></manifest>").getBytes());
		Files.write(d.resolve("res/values/s.xml"), "<resources><string name=\"n\">Demo</string></resources>".getBytes());
		Files.copy(new File("src/main/res/drawable/fi_apk.png").toPath(), d.resolve("res/drawable/i.png"));
		// One public class in the package, so cloneApk can check that the type name in the dex was
		// changed.
		DexFileFactory.writeDexFile(d.resolve("classes.dex").toString(), new ImmutableDexFile(Opcodes.getDefault(), Collections.singleton(
				new ImmutableClassDef("Lcom/example/demo/Main;", 1, "Ljava/lang/Object;", null, null, null, null, null))));
		// aapt compiles the manifest and resources against framework-res; the dex is added to the
		// package in a second step.
		run(d, "aapt", "package", "-M", "AndroidManifest.xml", "-S", "res", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "a.apk");
		run(d, "aapt", "add", "a.apk", "classes.dex");
		Files.copy(d.resolve("a.apk"), out.toPath());
	}

	static void run(Path dir, String... cmd) throws Exception {
		// A nonzero exit fails the test; inheritIO shows the tool's output.
		assertEquals(0, new ProcessBuilder(cmd).directory(dir.toFile()).inheritIO().start().waitFor());
	}

	void open(String name) throws Exception {
		tap(Main.fl1, name);
		waitFor(() -> dialog() != null && dialog().isShowing());
	}

	/** Whether the data of every stored entry starts on a 4-byte boundary. */
	static boolean aligned(File f) throws Exception {
		RandomAccessFile r = new RandomAccessFile(f, "r");
		byte[] h = new byte[30];
		boolean ok = true;
		// Walks local headers from offset 0 and stops at the first record without the local header
		// signature. The 30-byte readFully throws if fewer bytes remain.
		for (long off = 0; ; ) {
			r.seek(off);
			r.readFully(h);
			if (u(h, 0, 4) != 0x04034b50)
				break;
			// Data starts after the 30 fixed bytes, the name length at 26 and the extra length at
			// 28.
			long data = off + 30 + u(h, 26, 2) + u(h, 28, 2);
			// A nonzero method at 8 means compressed, which needs no alignment. Example: a stored
			// entry at 0 with a 19-byte name gives data at 49, and 49 % 4 = 1 fails.
			ok &= u(h, 8, 2) != 0 || data % 4 == 0;
			// The next header follows the data, whose compressed size is at 18.
			off = data + u(h, 18, 4);
		}
		r.close();
		return ok;
	}

	/**
	 * Little-endian unsigned read: bytes 50 4b 03 04 give 0x04034b50.
	 */
	static long u(byte[] b, int o, int n) {
		long v = 0;
		for (int i = n - 1; i >= 0; i--)
			v = v << 8 | (b[o + i] & 0xff);
		return v;
	}

	static boolean v1(File f) throws Exception {
		ApkVerifier.Result r = new ApkVerifier.Builder(f).build().verify();
		// Needs both an overall pass and a pass under the v1 scheme.
		return r.isVerified() && r.isVerifiedUsingV1Scheme();
	}

	String text(int id) {
		return ((TextView) dialog().findViewById(id)).getText().toString();
	}

	void ok(int id) throws Exception {
		waitFor(() -> main.getString(id).equals(toast()));
	}

	@Test
	public void view() throws Exception {
		tap(Main.fl1, "bad.apk");
		// A non-zip ".apk" gives only the failure toast and no dialog.
		assertEquals(main.getString(R.string.openfile_f), toast());
		open("app.bin");
		click(R.id.w_own);
		click(R.id.w_apk);
		assertEquals("Demo", text(R.id.textView1));
		assertEquals("com.example.demo", text(R.id.textView2));
		assertEquals("1.5", text(R.id.textView3));
		assertEquals(FileUtil.formatFileSize(apk.length()), text(R.id.textView4));
		FileIcon ic = Main.fl1.files.get(position(Main.fl1, "app.apk")).icon;
		// The icon loads asynchronously, so the test waits before checking its type.
		waitFor(() -> ic.Icon != null);
		assertTrue(ic.Icon instanceof BitmapDrawable);
	}

	@Test
	public void look() throws Exception {
		open("app.apk");
		click(R.id.look);
		// Waits for the pane to switch (mark 1) and list more than three entries of the APK.
		waitFor(() -> Main.fl1.adapter.mark == 1 && Main.fl1.zfiles.size() > 3);
		assertTrue(Main.fl1.zfiles.toString().contains("classes.dex"));
	}

	@Test
	public void install() throws Exception {
		open("app.apk");
		click(R.id.install);
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals(Uri.fromFile(apk), i.getData());
	}

	@Test
	public void sign() throws Exception {
		byte[] a = Files.readAllBytes(apk.toPath());
		open("app.apk");
		click(R.id.sign);
		ok(R.string.sign_s);
		waitList(Main.fl1);
		position(Main.fl1, "app_sign.apk");
		File f = new File(sd, "app_sign.apk");
		assertTrue(v1(f) && aligned(f));
		// The source APK is unchanged; the signed copy is a separate file.
		assertArrayEquals(a, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void zipalign() throws Exception {
		// aapt's output is unaligned, so the later check shows zipalign changed the file in place.
		assertFalse(aligned(apk));
		open("app.apk");
		click(R.id.zipalign);
		ok(R.string.zipalign_s);
		assertTrue(aligned(apk));
	}

	@Test
	public void cloneApk() throws Exception {
		open("app.apk");
		click(R.id.mkgc);
		ok(R.string.mk_coexistence_s);
		waitList(Main.fl1);
		position(Main.fl1, "app_clone.apk");
		File f = new File(sd, "app_clone.apk");
		assertTrue(v1(f) && aligned(f));
		// The new package name must appear in the manifest, in resources.arsc (read as UTF-16LE)
		// and in the dex class type.
		assertEquals("com.example.demp", main.getPackageManager().getPackageArchiveInfo(f.getPath(), 0).packageName);
		ZipFile z = new ZipFile(f);
		byte[] d = z.getInputStream(z.getEntry("classes.dex")).readAllBytes();
		assertTrue(new String(z.getInputStream(z.getEntry("resources.arsc")).readAllBytes(), "UTF-16LE").contains("com.example.demp"));
		z.close();
		assertEquals("Lcom/example/demp/Main;", new DexBackedDexFile(Opcodes.getDefault(), d).getClasses().iterator().next().getType());
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		// Dex header: the SHA-1 at 12..32 covers bytes from 32, and the Adler32 at 8 covers bytes
		// from 12, including that SHA-1, so both must have been recomputed.
		md.update(d, 32, d.length - 32);
		assertArrayEquals(md.digest(), Arrays.copyOfRange(d, 12, 32));
		Adler32 ad = new Adler32();
		ad.update(d, 12, d.length - 12);
		assertEquals(ad.getValue(), u(d, 8, 4));
	}

	@Test
	public void tempApk() throws Exception {
		tap(Main.fl1, "pack.zip");
		waitFor(() -> Main.fl1.adapter.mark == 1 && Main.fl1.zfiles.size() > 2);
		tap(Main.fl1, "bad.apk");
		waitFor(() -> main.getString(R.string.openfile_f).equals(toast()));
		tap(Main.fl1, "in.apk");
		waitFor(() -> dialog().findViewById(R.id.mkgc) != null);
		// Opening an APK inside a zip extracts it to Main.tempFile.
		File t = Main.tempFile;
		assertTrue(t.exists());
		for (int id : new int[] { R.id.look, R.id.sign, R.id.mkgc }) {
			ShadowToast.reset();
			click(id);
			// "look" has its own refusal text; sign and clone share another.
			assertEquals(main.getString(id == R.id.look ? R.string.cannot_look_apk_in_zip : R.string.cannot_sign_apk_in_zip), toast());
		}
		dialog().dismiss();
		// Closing the dialog deletes the extracted copy and clears the field.
		waitFor(() -> !t.exists());
		assertNull(Main.tempFile);
	}
}
