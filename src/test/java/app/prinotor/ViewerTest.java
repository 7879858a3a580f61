/*
 * Opens files with the app's own viewers from the long-press menu and checks each one. For the
 * image gallery it checks file order, reduced decoding of a large image, the name and position
 * overlay, double tap, a pinch that keeps its center fixed, and a slow swipe. It also checks an
 * image given only as a content URI, the audio dialog played by Robolectric's ShadowMediaPlayer,
 * and the font preview. Touch events come from ev, which stamps them from the test's own clock t,
 * advanced by dt per event, so each test sets the speed of its gestures. Coordinates are in pixels
 * of the configured xxhdpi screen, three per dp.
 */
package app.prinotor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import bin.mv.R;
import bin.photoviewer.MtImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ViewerTest extends AppTestBase {
	/**
	 * A font file that must exist on the test machine; prepare copies it as f.ttf and font()
	 * compares text widths against it.
	 */
	static final String FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
	/**
	 * Event clock for ev, starting at the current uptime; each event moves it on by dt ms.
	 */
	long t = SystemClock.uptimeMillis();
	int dt = 10;

	@Override
	protected void prepare(File sd) throws Exception {
		// Larger than the screen, so the viewer has to decode it reduced; A.png and C.jpg are the
		// other two images, the latter being PNG data under a .jpg name.
		png(sd, "b.png", 1500, 1500);
		png(sd, "A.png", 8, 4);
		png(sd, "C.jpg", 6, 6);
		// the native decoders start once here, before the app's loader threads use them together
		Bitmap.createScaledBitmap(BitmapFactory.decodeFile(sd + "/A.png"), 2, 2, true);
		new File(sd, "c.txt").createNewFile();
		// a.mp3 is empty; registering a 180000 ms duration lets the shadow player play it, which
		// gives the seek bar's 180 and the 03:00 below.
		new File(sd, "a.mp3").createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sd + "/a.mp3"), new ShadowMediaPlayer.MediaInfo(180000, 0));
		Files.copy(Paths.get(FONT), new File(sd, "f.ttf").toPath());
	}

	/**
	 * Writes a blank w by h ARGB bitmap as a PNG file in d.
	 */
	static void png(File d, String n, int w, int h) throws Exception {
		FileOutputStream o = new FileOutputStream(new File(d, n));
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}

	/**
	 * Opens name through its long-press menu: menu_open, then w_own, then the viewer given by id.
	 */
	static void own(String name, int id) {
		longPress(Main.fl1, name);
		click(R.id.menu_open);
		click(R.id.w_own);
		click(id);
	}

	/** A touch event of the fingers at x0,y0,x1,y1..., dt ms after the last. */
	void ev(View v, int action, float... p) {
		// One pointer per x,y pair, with ids 0, 1, ... in order; the integer division drops a
		// trailing odd value.
		int n = p.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = p[2 * i];
			pc[i].y = p[2 * i + 1];
		}
		// Arguments are evaluated left to right, so downTime is t before the step and eventTime is
		// t + dt.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t += dt, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static String text(int id) {
		// Reads a TextView of the viewer's window through the gallery, so PhotoViewer.gallery must
		// already be set.
		return ((TextView) (PhotoViewer.gallery.getRootView().findViewById(id))).getText().toString();
	}

	@Test
	public void image() throws Exception {
		own("b.png", R.id.w_image);
		// The viewer activity is built from the intent that own() made main start.
		PhotoViewer pv = Robolectric.buildActivity(PhotoViewer.class, shadowOf(main).getNextStartedActivity()).setup().get();
		waitFor(() -> PhotoViewer.gallery != null && PhotoViewer.gallery.getSelectedView() != null);
		MtGallery g = PhotoViewer.gallery;
		// Only the three images are listed, ordered by name without regard to case: A, b, C.
		assertEquals(Arrays.asList(sd + "/A.png", sd + "/b.png", sd + "/C.jpg"), pv.pathes);
		MtImageView v = (MtImageView) g.getSelectedView();
		// 1500 px wide on a 1080x1920 screen: decoded at half size
		assertEquals(750, v.getImageWidth());
		// double tap: fit to fill
		assertEquals(v.getScaleRate(), v.getScale(), 0.001);
		// A finger down shows the name with the full size and position 2 of 3; lifting it clears
		// the text.
		ev(g, MotionEvent.ACTION_DOWN, 500, 950);
		assertEquals("b.png\n1500x1500", text(R.id.textView1));
		assertEquals("2/3", text(R.id.textView2));
		ev(g, MotionEvent.ACTION_UP, 500, 950);
		assertEquals("", text(R.id.textView1));
		// The next tap starts 60 ms after the last release: 50 here plus the 10 of dt.
		t += 50;
		ev(g, MotionEvent.ACTION_DOWN, 500, 950);
		ev(g, MotionEvent.ACTION_UP, 500, 950);
		waitFor(() -> Math.abs(v.getScale() - v.getScaleRate2()) < 0.001);
		// pinch 1.5 times about the point between the fingers
		float[] q = { 500, 950 };
		Matrix m = new Matrix();
		v.getImageMatrix().invert(m);
		m.mapPoints(q);
		float s = v.getScale();
		ev(g, MotionEvent.ACTION_DOWN, 400, 900);
		ev(g, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400, 900, 600, 1000);
		ev(g, MotionEvent.ACTION_MOVE, 400, 900, 600, 1000);
		// The fingers' distance grows from sqrt(200² + 100²) ≈ 223.6 to sqrt(300² + 150²) ≈ 335.4,
		// a factor of 1.5.
		ev(g, MotionEvent.ACTION_MOVE, 350, 875, 650, 1025);
		assertEquals(s * 1.5, v.getScale(), 0.01);
		// Mapped back through the new matrix, the same image point must land at 500,950 within a
		// pixel, so the pinch keeps its center fixed.
		v.getImageMatrix().mapPoints(q);
		assertArrayEquals(new float[] { 500, 950 }, q, 1);
		ev(g, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 350, 875, 650, 1025);
		ev(g, MotionEvent.ACTION_UP, 350, 875);
		// swipe to the next, slowly (a fling's animation needs the clock to move while it runs)
		dt = 1000;
		// From the right edge to past the left one, three seconds in all.
		ev(g, MotionEvent.ACTION_DOWN, 1070, 500);
		ev(g, MotionEvent.ACTION_MOVE, 500, 500);
		ev(g, MotionEvent.ACTION_MOVE, -100, 500);
		ev(g, MotionEvent.ACTION_UP, -100, 500);
		// Position 2 counts from zero: it is the third image, C.jpg, as the 3/3 below shows.
		waitFor(() -> g.getSelectedItemPosition() == 2);
		ev(g, MotionEvent.ACTION_DOWN, 500, 950);
		assertEquals("C.jpg\n6x6", text(R.id.textView1));
		assertEquals("3/3", text(R.id.textView2));
	}

	@Test
	public void imageOfContentUri() throws Exception {
		// Given only a content URI, the viewer must end with no paths and with relativeLayout1
		// gone.
		PhotoViewer pv = Robolectric.buildActivity(PhotoViewer.class, new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/images/media/5"), main, PhotoViewer.class)).setup().get();
		waitFor(() -> pv.findViewById(R.id.relativeLayout1).getVisibility() == View.GONE);
		assertEquals(0, pv.pathes.size());
	}

	@Test
	public void music() throws Exception {
		// The dialog creates the player, so the create listener hands its shadow out through this
		// one-slot array.
		ShadowMediaPlayer[] mp = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((m, sp) -> mp[0] = sp);
		own("a.mp3", R.id.w_audio);
		Dialog d = dialog();
		TextView play = (TextView) d.findViewById(R.id.play), msg = (TextView) d.findViewById(R.id.msg);
		SeekBar sb = (SeekBar) d.findViewById(R.id.seekBar1);
		assertEquals("a.mp3", ((TextView) d.findViewById(R.id.title)).getText().toString());
		// Playback starts at once, so the button offers Pause.
		assertEquals("Pause", play.getText().toString());
		assertEquals(180, sb.getMax());
		// Moving the main looper's clock on by 65 s lets playback advance; the seek bar counts
		// whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
		waitFor(() -> msg.getText().toString().equals("01:05 / 03:00") && sb.getProgress() == 65);
		// drag the seek bar to the middle: playing goes on from there
		ev(sb, MotionEvent.ACTION_DOWN, sb.getWidth() / 2, 5);
		ev(sb, MotionEvent.ACTION_UP, sb.getWidth() / 2, 5);
		int p = sb.getProgress();
		assertTrue(p > 80 && p < 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> sb.getProgress() == p + 5);
		// Each press toggles between playing and paused, and the label names the action the next
		// press takes.
		play.performClick();
		assertEquals("Play", play.getText().toString());
		play.performClick();
		assertEquals("Pause", play.getText().toString());
		d.findViewById(R.id.close).performClick();
		assertFalse(d.isShowing());
		// closing releases the player
		assertEquals(ShadowMediaPlayer.State.END, mp[0].getState());
	}

	@Test
	public void font() throws Exception {
		own("f.ttf", R.id.w_font);
		TextView tv = (TextView) dialog().findViewById(R.id.textView1);
		assertEquals("f.ttf", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
		String s = tv.getText().toString();
		// A copy of the view's paint keeps its text size, so only the typeface differs between the
		// two measurements.
		Paint p = new Paint(tv.getPaint());
		p.setTypeface(Typeface.createFromFile(FONT));
		// The preview measures like the font file and unlike the default typeface, so it is drawn
		// in the file's font.
		assertEquals(p.measureText(s), tv.getPaint().measureText(s), 0.01);
		p.setTypeface(Typeface.DEFAULT);
		assertNotEquals(p.measureText(s), tv.getPaint().measureText(s), 0.01);
	}
}
