/*
 * Robolectric tests for VerifyActivity's slider check. gapProgress sweeps the SeekBar to find the
 * progress range where SlideImageView reports a match, and drop replays a finger release at a
 * chosen progress. A drop inside the range must open MainActivity, finish the screen and reset
 * AdActivity's counters. A drop elsewhere must show the failure text and snap the slider back to
 * 0.
 */
package noval.reader.lfive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.view.SlideImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    private VerifyActivity activity;
    private SeekBar seekBar;
    private SlideImageView picture;
    private TextView result;

    @Before
    public void setUp() {
        // Non-default values here let the success test see them reset to 0, 0 and true.
        AdActivity.lastWatchVideo = 5;
        AdActivity.lastShowDialog = 5;
        AdActivity.onlyOneVideo = false;
        activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        seekBar = activity.findViewById(R.id.seekBar1);
        picture = activity.findViewById(R.id.slideimga);
        result = activity.findViewById(R.id.resultText);
    }

    /** The middle of the slider range where the piece sits over the gap. */
    private int gapProgress() {
        int first = -1, last = -1;
        // Steps through the range in tens, remembering the first and last progress at which
        // isTrue(0.1) holds. Hits from 40 to 70 give a midpoint of 55.
        for (int p = 0; p <= seekBar.getMax(); p += 10) {
            seekBar.setProgress(p);
            if (picture.isTrue(0.1)) {
                if (first < 0) first = p;
                last = p;
            }
        }
        // Requiring first > 0 means progress 0, where the thumb rests, is never counted as a
        // match.
        assertTrue(first > 0);
        return (first + last) / 2;
    }

    /** Drags the thumb to the progress and lets go there, as a finger does. */
    private void drop(int progress) {
        seekBar.setProgress(progress);
        // Maps progress onto the track between the paddings. With width 1000, no padding and max
        // 100, progress 55 gives x = 550.
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float x = seekBar.getPaddingLeft() + track * progress / (float) seekBar.getMax();
        float y = seekBar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 400 ms after the DOWN at the same point, so the gesture is a press and
        // release in place at the target.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void dropAtGapOpensMain() {
        drop(gapProgress());
        // Idles for 800 ms of clock time so that any delayed start of MainActivity has run before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(0, AdActivity.lastWatchVideo);
        assertEquals(0, AdActivity.lastShowDialog);
        assertTrue(AdActivity.onlyOneVideo);
    }

    @Test
    public void wrongDropSaysFailedAndResets() {
        int gap = gapProgress();
        // Chooses a wrong position: 30% of max below the gap when the gap is in the upper half,
        // otherwise max itself. With max 100, a gap of 70 gives 40 and a gap of 30 gives 100.
        drop(gap > seekBar.getMax() / 2 ? gap - seekBar.getMax() * 3 / 10 : seekBar.getMax());
        assertEquals("验证失败", result.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper drains, the slider has been reset to 0 and no activity has been
        // started.
        assertEquals(0, seekBar.getProgress());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
