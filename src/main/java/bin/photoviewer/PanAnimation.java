package bin.photoviewer;

final class PanAnimation implements Runnable {

    final MtImageView view;
    private final float duration;
    private final long startTime;
    /**
     * Holds a per-millisecond rate, not a total distance.
     */
    private final float totalDistance;


    PanAnimation(MtImageView mtImageView, float durationMs, long startTime2,
            float incrementPerMs) {
        view = mtImageView;
        duration = durationMs;
        startTime = startTime2;
        totalDistance = incrementPerMs;
    }


    public final void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        // Only the change since the last frame is applied; _dy stores the offset moved so far, and
        // the animation moves only along the vertical axis.
        view.postTranslate(0, (totalDistance * currentMs) - view._dy);
        view._dy = totalDistance * currentMs;
        if (currentMs < duration) {
            view.mHandler.post(this);
        }
    }

}
