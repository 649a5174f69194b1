/*
 * Maps animator progress onto the frames of an AnimationDrawable whose frames may last different
 * times, giving each frame an equal share of the output range. The constructor copies every
 * frame's duration, in reverse frame order when asked, and sums them into totalDuration.
 * getInterpolation turns an input fraction into elapsed milliseconds and walks the copied
 * durations to find the frame that time falls in.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.drawable.AnimationDrawable;

final class AnimationDrawableInterpolator implements TimeInterpolator {
    public int totalDuration;
    private int frameCount;
    private int[] frameDurations;

    public AnimationDrawableInterpolator(AnimationDrawable d, boolean reverse) {
        this.frameCount = d.getNumberOfFrames();
        int[] iArr = this.frameDurations;
        if (iArr == null || iArr.length < this.frameCount) {
            this.frameDurations = new int[this.frameCount];
        }
        int[] frameDurations = this.frameDurations;
        int totalDuration2 = 0;
        for (int i = 0; i < this.frameCount; i++) {
            // With reverse set, slot 0 holds the last frame's duration, so the walk below meets
            // frames from last to first.
            int duration = d.getDuration(reverse ? (this.frameCount - i) - 1 : i);
            frameDurations[i] = duration;
            totalDuration2 += duration;
        }
        this.totalDuration = totalDuration2;
    }

    @Override
    public final float getInterpolation(float input) {
        float timeInMillis = (float) this.totalDuration;
        float f = input * timeInMillis;
        int frameIndex = 0;
        int frameCount2 = this.frameCount;
        int[] frameDurations = this.frameDurations;
        // Elapsed time is rounded to the nearest millisecond before the walk; frameIndex stops at
        // the first frame whose duration exceeds what is left.
        int remainder = (int) (f + 0.5f);
        // Find the frame containing the elapsed time and the time spent inside it.
        while (frameIndex < frameCount2) {
            int currentFrameDuration = frameDurations[frameIndex];
            if (remainder < currentFrameDuration) {
                break;
            }
            frameIndex++;
            remainder -= currentFrameDuration;
        }
        // Example: durations 100, 100 and 200 with input 0.5 give 200 ms; the walk passes two
        // frames with 0 left, so the result is 2/3. Input 1.0 passes all three frames, and the end
        // test adds nothing, giving exactly 1. With zero frames the first division gives NaN.
        return ((float) frameIndex) / ((float) frameCount2) + (frameIndex < frameCount ? ((float) remainder) / timeInMillis : 0.0f);
    }
}
