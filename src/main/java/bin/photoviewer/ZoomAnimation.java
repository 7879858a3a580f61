/*
 * One frame of a timed zoom started by MtImageView.zoomTo with a duration. Each run sets the scale
 * to start plus rate times elapsed time, then reposts itself to the view's handler until the
 * duration has passed.
 */
package bin.photoviewer;

final class ZoomAnimation implements Runnable {

    final MtImageView view;
    private final float duration;
    private final long startTime;
    private final float startScale;
    private final float scaleDelta;
    private final float pivotX;
    private final float pivotY;


    ZoomAnimation(MtImageView mtImageView, float durationMs, long startTime2,
            float currentScale, float incrementPerMs, float pivotX2,
            float pivotY2) {
        view = mtImageView;
        duration = durationMs;
        startTime = startTime2;
        startScale = currentScale;
        scaleDelta = incrementPerMs;
        pivotX = pivotX2;
        pivotY = pivotY2;
    }


    public final void run() {
        long now = System.currentTimeMillis();
        // Capping elapsed time at the duration makes the last frame land on the target. For
        // example, start 1, rate 0.01 and 200 ms end at 3. Each frame uses an absolute target, so
        // late frames add no drift.
        float currentMs = Math.min(duration, now - startTime);
        float target = startScale + (scaleDelta * currentMs);
        view.zoomTo(target, pivotX, pivotY);
        if (currentMs < duration) {
            view.mHandler.post(this);
        }
    }

}
