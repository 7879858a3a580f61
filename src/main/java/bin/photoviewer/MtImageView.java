/*
 * An ImageView drawn through a matrix. mBaseMatrix is not altered in this class, mSuppMatrix
 * collects every pan and zoom, and after each change their product is set as the image matrix.
 * setImageBitmap fits a new bitmap to PhotoViewer's screen size. zoomTo, zoomIn and zoomOut scale
 * about a pivot within mMinZoom and mMaxZoom, and onDraw re-centres before each draw. Timed pans
 * and zooms run as PanAnimation and ZoomAnimation runnables that repost themselves to mHandler.
 * imageWidth and imageHeight hold the source image size given to the constructor or setters, and
 * they drive the scale limits.
 */
package bin.photoviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.prinotor.PhotoViewer;

public class MtImageView extends ImageView {

	static final float SCALE_RATE = 1.25f;
	int dxx;
	int dyy;
	/**
	 * Recomputed on every getValue call as the scale at which the longer image side fills half of
	 * the matching screen side, capped at 1. For a 2000x1000 image on a 1080-wide screen it is
	 * 540/2000 = 0.27.
	 */
	public float mMinZoom;

	protected Matrix mBaseMatrix = new Matrix();

	protected Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];
	protected Bitmap image = null;
	int mThisWidth = -1;
	int mThisHeight = -1;
	/**
	 * Starts at 4. arithScaleRate raises it to the larger fit ratio when that ratio exceeds 4, and
	 * an errorPic image sets it to 1.
	 */
	float mMaxZoom = 4f;
	protected Handler mHandler = new Handler();
	/**
	 * Vertical offset already applied by the running PanAnimation; postTranslateDur resets it to 0
	 * when a pan starts.
	 */
	float pannedY = 0;

	private int imageHeight;
	private int imageWidth;

	public MtImageView(Context context) {
		super(context);
	}

	public MtImageView(Context context, int W, int H) {
		super(context);
		imageHeight = H;
		imageWidth = W;
		init();
	}

	public MtImageView(Context context, AttributeSet attrs, int W, int H) {
		super(context, attrs);
		imageHeight = H;
		imageWidth = W;
		init();
	}

	/**
	 * scaleRate fits the whole image on screen (the smaller ratio). scaleRate2 fills the screen on
	 * both axes (the larger ratio).
	 */
	private float scaleRate;
	private float scaleRate2;

	/**
	 * Determines the minimum scaleRate to fit the image to the screen
	 */
	private void arithScaleRate() {
		// Example: a 1080x1920 screen and a 2160x1080 image give ratios of 0.5 and about 1.78.
		// scaleRate becomes 0.5, scaleRate2 about 1.78, and mMaxZoom stays 4.
		float scaleRateWidth = ((float) PhotoViewer.screenWidth) / ((float) imageWidth);
		float scaleRateHeight = ((float) PhotoViewer.screenHeight) / ((float) imageHeight);
		scaleRate = Math.min(scaleRateWidth, scaleRateHeight);
		scaleRate2 = Math.max(scaleRateWidth, scaleRateHeight);
		mMaxZoom = Math.max(Math.max(scaleRateWidth, scaleRateHeight), mMaxZoom);
	}

	private void init() {
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	/**
	 * Maps the bitmap bounds through the display matrix. On each axis an image smaller than the
	 * view is centred, and a larger one is shifted to close any gap at an edge. For example, view
	 * height 1000, image height 600 and top 100 give deltaY = 200 - 100 = 100.
	 */
	protected void center(boolean horizontal, boolean vertical) {
		if (image == null) {
			return;
		}

		float deltaX = 0, deltaY = 0;

		final Matrix m = getImageViewMatrix();

		RectF rect = new RectF(0, 0, image.getWidth(), image.getHeight());
		m.mapRect(rect);

		final float height = rect.height();
		final float width = rect.width();

		if (vertical) {
			int viewHeight = getHeight();
			if (height < viewHeight) {
				deltaY = (viewHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < getHeight()) {
				deltaY = getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			int viewWidth = getWidth();
			if (width < viewWidth) {
				deltaX = (viewWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	public int getImageHeight() {
		return imageHeight;
	}

	protected Matrix getImageViewMatrix() {
		// The final matrix is computed as the concatention of the base matrix
		// and the supplementary matrix.
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	/**
	 * Reads only mSuppMatrix's x scale, so this is the zoom on top of mBaseMatrix. The call also
	 * refreshes mMinZoom through getValue.
	 */
	public float getScale() {
		return getScale(mSuppMatrix);
	}

	protected float getScale(Matrix matrix) {
		return getValue(matrix, Matrix.MSCALE_X);
	}

	public float getScaleRate() {
		return scaleRate;
	}

	public float getScaleRate2() {
		return scaleRate2;
	}

	protected float getValue(Matrix matrix, int whichValue) {
		matrix.getValues(mMatrixValues);
		// This side effect keeps mMinZoom in step with the current image size before zoomIn,
		// zoomOut and zoomTo compare against it.
		mMinZoom = Math.min(imageWidth > imageHeight ? PhotoViewer.screenWidth / 2f
				/ imageWidth
				: PhotoViewer.screenHeight / 2f / imageHeight, 1f);
		return mMatrixValues[whichValue];
	}

	/**
	 * 移动置中
	 */
	public void layoutToCenter() {
		// get width and height of the displayed image
		float width = imageWidth * getScale();
		// Adds half the free space on each axis where the scaled image is smaller than the screen.
		// An axis that overflows gets no shift. The shift is added to the current translation
		// rather than replacing it.
		float height = imageHeight * getScale();
		float deltaX = PhotoViewer.screenWidth - width;
		float deltaY = PhotoViewer.screenHeight - height;

		postTranslate(deltaX > 0 ? deltaX / 2 : 0, deltaY > 0 ? deltaY / 2 : 0);
		setImageMatrix(getImageViewMatrix());
	}

	protected float maxZoom() {
		if (image == null) {
			return 1F;
		}

		float fw = (float) image.getWidth() / (float) mThisWidth;
		float fh = (float) image.getHeight() / (float) mThisHeight;
		float max = Math.max(fw, fh) * 4;
		return max;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// When the scaled image is wider than the screen, only vertical centring runs, so a
		// horizontal pan survives redraws.
		if ((imageWidth * getScale()) > PhotoViewer.screenWidth) {
			center(false, true);
		} else {
			center(true, true);
		}

		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// A first BACK press is tracked and consumed so that onKeyUp can decide what to do.
		// Repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			event.startTracking();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		// BACK only resets the zoom when the scale is above 1. Otherwise the release gets the
		// usual handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled() && getScale() > 1.0f) {
			// If zoomed in, go back to normal size first.
			zoomTo(1.0f);
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	protected void panBy(float dx, float dy) {
		postTranslate(dx, dy);
	}

	public void postTranslate(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	protected void postTranslateDur(float deltaX, float durationMs) {
		// The rate is deltaX / durationMs; for example, 300 over 150 ms gives 2 per ms. pannedY is
		// reset so the animation's per-frame difference starts from zero.
		pannedY = 0;
		final long startTime = System.currentTimeMillis();
		mHandler.post(new PanAnimation(this, durationMs, startTime,
				deltaX / durationMs));
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		image = bm;
		// errorPic is shown at natural size: every rate and mMaxZoom is 1, and no initial zoom is
		// applied.
		if (image == GalleryAdapter.errorPic) {
			scaleRate = scaleRate2 = mMaxZoom = 1f;
		} else {
			arithScaleRate();
		}
		// Centres first, then zooms to scaleRate about the screen centre, so the whole image fits
		// the screen.
		layoutToCenter();
		if (image != GalleryAdapter.errorPic) {
			zoomTo(scaleRate, PhotoViewer.screenWidth / 2,
					PhotoViewer.screenHeight / 2);
		}
	}

	public void setImageHeight(int h) {
		imageHeight = h;
	}

	public void setImageWidth(int w) {
		imageWidth = w;
	}

	/**
	 * Unlike the single setters, this also reapplies the MATRIX scale type.
	 */
	public void setWH(int w, int h) {
		imageHeight = h;
		imageWidth = w;
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	protected void zoomIn() {
		zoomIn(SCALE_RATE);
	}

	protected void zoomIn(float rate) {
		// Refuses to zoom at or beyond either limit, then scales by rate (1.25 by default) about
		// the view centre.
		if (getScale() >= mMaxZoom) {
			return;
		}

		if (getScale() <= mMinZoom) {
			return;
		}

		if (image == null) {
			return;
		}

		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		mSuppMatrix.postScale(rate, rate, cx, cy);
		setImageMatrix(getImageViewMatrix());
	}

	protected void zoomOut() {
		zoomOut(SCALE_RATE);
	}

	protected void zoomOut(float rate) {
		if (image == null) {
			return;
		}

		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		// Zoom out to at least mMinZoom
		Matrix tmp = new Matrix(mSuppMatrix);
		tmp.postScale(1F / rate, 1F / rate, cx, cy);

		// Zooming out stops at mMinZoom, as zoomTo does, instead of going below it.
		if (getScale(tmp) < mMinZoom) {
			// Example: scale 0.35, mMinZoom 0.3 and rate 1.25 would reach 0.28, so the factor
			// 0.3/0.35 is used instead and the scale lands on exactly 0.3.
			mSuppMatrix.postScale(mMinZoom / getScale(), mMinZoom / getScale(), cx, cy);
		} else {
			mSuppMatrix.postScale(1F / rate, 1F / rate, cx, cy);
		}
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	protected void zoomTo(float scale) {
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		zoomTo(scale, cx, cy);
	}

	/**
	 * Clamps the target to the range from mMinZoom to mMaxZoom, then applies it as a factor
	 * relative to the current scale. For example, from 2 to 3 it posts a scale of 1.5.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		if (scale > mMaxZoom) {
			scale = mMaxZoom;
		} else if (scale < mMinZoom) {
			scale = mMinZoom;
		}

		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center(true, true);
	}

	public void zoomTo(float scale, float centerX, float centerY,
			float durationMs) {
		// Example: going from scale 1 to 3 over 200 ms gives 0.01 per ms. Each animation frame
		// goes through zoomTo, which clamps to the limits.
		float incrementPerMs = (scale - getScale()) / durationMs;
		float oldScale = getScale();
		final long startTime = System.currentTimeMillis();
		mHandler
				.post(new ZoomAnimation(this, durationMs, startTime, oldScale,
						incrementPerMs, centerX, centerY));
	}

	protected void zoomToPoint(float scale, float pointX, float pointY) {
		float cx = getWidth() / 2F;
		float cy = getHeight() / 2F;

		// Pans the point to the view centre first, so the zoom about the centre keeps that point
		// in place.
		panBy(cx - pointX, cy - pointY);
		zoomTo(scale, cx, cy);
	}
}
