package jalderel;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * Test skins: a context whose assets are a skin of the test's own, packed as the shipped one
 * (raw/liveskin_snd.raw: two header bytes, then Base64 of the XML) with its images in the
 * scrambled form the loaders undo.
 */
public class Skins {

	/** images: name ("img/bird_1.png"), then its colour; every image is 16x16. */
	public static Context context(String xml, Object... images) throws Exception {
		// No other assets; the skin holds only its XML and the given images.
		return context(xml, Collections.<String, byte[]>emptyMap(), images);
	}

	/** files: other assets by name ("snd/bg.wav"), stored uncompressed so that AssetManager.openFd opens them. */
	public static Context context(String xml, Map<String, byte[]> files, Object... images) throws Exception {
		// A zip with the assets/ prefix can serve as an asset path the same way an APK does.
		File apk = File.createTempFile("skin", ".zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/raw/liveskin_snd.raw"));
			// These two bytes come before the Base64 text, as in the shipped file.
			zip.write(new byte[] { 'L', 'S' });
			zip.write(Base64.getEncoder().encode(xml.getBytes("UTF-8")));
			for (Map.Entry<String, byte[]> file : files.entrySet()) {
				ZipEntry entry = new ZipEntry("assets/" + file.getKey());
				CRC32 crc = new CRC32();
				crc.update(file.getValue());
				// ZipOutputStream needs the size and CRC of a STORED entry before putNextEntry, or
				// it throws ZipException.
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(file.getValue().length);
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(file.getValue());
			}
			// Images come as name, colour pairs. An odd count throws
			// ArrayIndexOutOfBoundsException, and a colour that is not an Integer throws
			// ClassCastException.
			for (int i = 0; i < images.length; i += 2) {
				zip.putNextEntry(new ZipEntry("assets/" + images[i]));
				zip.write(scrambled((Integer) images[i + 1]));
			}
		}
		// The public AssetManager constructor and addAssetPath are hidden Android API, so they are
		// reached by reflection.
		AssetManager assets = AssetManager.class.getConstructor().newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
		Context base = RuntimeEnvironment.getApplication();
		// The app's display metrics and configuration keep density and qualifiers the same as the
		// test's.
		Resources res = new Resources(assets, base.getResources().getDisplayMetrics(), base.getResources().getConfiguration());
		// Both getResources and getAssets are overridden so either route reaches the skin.
		// Everything else goes to the application.
		return new ContextWrapper(base) {
			@Override
			public Resources getResources() {
				return res;
			}

			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};
	}

	// a PNG with bytes 20/32 and 12/102 swapped, as the skin's images are stored
	static byte[] scrambled(int color) {
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		bitmap.setPixel(0, 0, color ^ 0x00010101);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		byte[] data = out.toByteArray();
		// The pairs share no index, so their order does not matter, and doing the same swaps again
		// restores the PNG. Index 102 must fall inside the encoded data.
		swap(data, 20, 32);
		swap(data, 12, 102);
		return data;
	}

	private static void swap(byte[] data, int a, int b) {
		byte t = data[a];
		data[a] = data[b];
		data[b] = t;
	}
}
