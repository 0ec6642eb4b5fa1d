/*
 * start shows the first frame at once on the calling thread, posts each later frame to the main
 * looper, and after the last one calls animationListener. stop removes the pending step, so no
 * further frames or end call follow.
 */
package floatingwidget;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows a list of drawables on an ImageView one after another, frameRate frames a second, once.
 */
public class FrameAnimator {
    public static FrameAnimator instance;
    public int frameRate = 10;
    public OnAnimationListener animationListener;
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int[] frames = new int[0];
    private int frame;

    public interface OnAnimationListener {
        void onAnimationEnd();
    }

    public FrameAnimator(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setFrames(int[] drawableIds) {
        frames = drawableIds;
    }

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (frame < frames.length) {
                imageView.setImageResource(frames[frame++]);
                // frameRate must be above zero; at 10 the delay is 100 ms, and at 3 integer
                // division gives 333 ms.
                handler.postDelayed(this, 1000 / frameRate);
            } else if (animationListener != null) {
                animationListener.onAnimationEnd();
            }
        }
    };

    public void start() {
        stop();
        frame = 0;
        next.run();
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
