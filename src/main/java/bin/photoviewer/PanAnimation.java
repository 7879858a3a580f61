package bin.photoviewer;

final class PanAnimation implements Runnable {

    final MtImageView view;
    private final float duration;
    private final long startTime;
    /**
     * Holds a per-millisecond rate, not a total distance.
     */
    private final float incrementPerMs;


    PanAnimation(MtImageView mtImageView, float durationMs, long startTime2,
            float incrementPerMs) {
        view = mtImageView;
        duration = durationMs;
        startTime = startTime2;
        this.incrementPerMs = incrementPerMs;
    }


    public final void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        // Only the change since the last frame is applied; pannedY stores the offset moved so far,
        // and the animation moves only along the vertical axis.
        view.postTranslate(0, (incrementPerMs * currentMs) - view.pannedY);
        view.pannedY = incrementPerMs * currentMs;
        if (currentMs < duration) {
            view.mHandler.post(this);
        }
    }

}
