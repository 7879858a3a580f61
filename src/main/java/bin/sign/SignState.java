package bin.sign;

import android.os.Handler;

import app.prinotor.Main;
import app.zip.ZipArchiveWriter;
import app.zip.ZipArchiveEntry;
import bin.signer.Signer;

import com.android.apksig.ApkSigner;
import com.android.apksig.ApkSignerEngine;
import com.android.apksig.DefaultApkSignerEngine;
import com.android.apksig.KeyConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * v1 (JAR) signer backed by apksig, with the test key shipped as the assets key.pk8 (PKCS#8 DER)
 * and cert.x509.pem. v1 only, so that a zipalign run after signing keeps the signature valid.
 */
public final class SignState {
	// The loaded key and certificate (a KeyStore.PrivateKeyEntry); null until the first use.
	public static Object cache;
	// Signature files that the signer writes itself.
	public static final Pattern excludePattern = Pattern.compile("META-INF/(MANIFEST\\.MF|[^/]*\\.(SF|RSA|DSA|EC))");
	// Below 18, so the v1 digests are SHA-1, which every platform version verifies.
	private static final int MIN_SDK = 1;

	private final ApkSignerEngine engine;

	/**
	 * Streaming use: readManifest, addEntry for each entry, then writeSignature last.
	 */
	public SignState() throws Exception {
		KeyStore.PrivateKeyEntry key = key();
		// The signer name "CERT" gives the CERT.SF and CERT.RSA file names.
		engine = new DefaultApkSignerEngine.Builder(Collections.singletonList(
				new DefaultApkSignerEngine.SignerConfig.Builder("CERT", new KeyConfig.Jca(key.getPrivateKey()), certs(key)).build()), MIN_SDK)
				.setV1SigningEnabled(true).setV2SigningEnabled(false).setV3SigningEnabled(false).build();
	}

	public static void sign(File in, File out) throws Exception {
		Handler handler = Signer.handler;
		// Tells the handler that signing starts and is at 0. No percent arrives between this and
		// 100.
		handler.sendEmptyMessage(-1);
		handler.sendEmptyMessage(0);
		KeyStore.PrivateKeyEntry key = key();
		new ApkSigner.Builder(Collections.singletonList(
				new ApkSigner.SignerConfig.Builder("CERT", new KeyConfig.Jca(key.getPrivateKey()), certs(key)).build()))
				.setInputApk(in).setOutputApk(out).setMinSdkVersion(MIN_SDK)
				.setV1SigningEnabled(true).setV2SigningEnabled(false).setV3SigningEnabled(false).setV4SigningEnabled(false)
				.build().sign();
		// Sent only when sign() returns without throwing.
		handler.sendEmptyMessage(100);
	}

	private static KeyStore.PrivateKeyEntry key() throws Exception {
		if (cache == null) {
			// The key asset must be an RSA key.
			PrivateKey privateKey = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(readAll(Main.m.getAssets().open("key.pk8"))));
			InputStream in = Main.m.getAssets().open("cert.x509.pem");
			Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
			in.close();
			cache = new KeyStore.PrivateKeyEntry(privateKey, new Certificate[] {cert});
		}
		return (KeyStore.PrivateKeyEntry) cache;
	}

	private static List<X509Certificate> certs(KeyStore.PrivateKeyEntry key) {
		return Collections.singletonList((X509Certificate) key.getCertificate());
	}

	// Reads the stream to its end and closes it.
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		in.close();
		return out.toByteArray();
	}

	// Keeps the old manifest's main attributes for the new one.
	public void readManifest(InputStream in) throws Exception {
		feed(engine.inputJarEntry("META-INF/MANIFEST.MF").getInspectJarEntryRequest(), in);
	}

	public void addEntry(String name, byte[] data) throws Exception {
		ApkSignerEngine.InspectJarEntryRequest request = engine.outputJarEntry(name);
		request.getDataSink().consume(data, 0, data.length);
		request.done();
	}

	public void addEntry(String name, InputStream in) throws Exception {
		feed(engine.outputJarEntry(name), in);
	}

	// Streams the entry's data to the engine and closes the stream.
	private static void feed(ApkSignerEngine.InspectJarEntryRequest request, InputStream in) throws Exception {
		byte[] buf = new byte[102400];
		int len;
		while ((len = in.read(buf)) != -1) {
			request.getDataSink().consume(buf, 0, len);
		}
		in.close();
		request.done();
	}

	// Writes META-INF/MANIFEST.MF, CERT.SF and CERT.RSA.
	public void writeSignature(ZipArchiveWriter writer) throws Exception {
		// The signature files hold digests of every entry passed in, so call this only after the
		// last addEntry.
		ApkSignerEngine.OutputJarSignatureRequest request = engine.outputJarEntries();
		for (ApkSignerEngine.OutputJarSignatureRequest.JarEntry entry : request.getAdditionalJarEntries()) {
			writer.putEntry(new ZipArchiveEntry(entry.getName()));
			writer.write(entry.getData());
			writer.finishEntry();
		}
		// Called only after all signature entries are written.
		request.done();
	}
}
