/*
 * Records monotonic timestamps in named start/end pairs and turns each pair into a non-negative
 * duration in milliseconds. Each recording method overwrites exactly one field with
 * SystemClock.elapsedRealtime(), and each get*Duration method subtracts its pair and clamps
 * negatives to 0. getTotalDuration measures from startTime to whichever of the two marks is
 * usable. baseTime is separate from all of these: it is set by the caller and only handed back. No
 * method checks call order, so readings taken in the wrong order or left unset simply produce 0 or
 * raw boot-relative values.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

public class ElapsedTimer {

	/**
	 * Stored as given by setBaseTime, not read from any clock, so its unit is whatever the caller
	 * supplies; no duration method uses it.
	 */
	private long baseTime;
	/**
	 * Reference point for getTotalDuration; it stays 0 until start() runs, in which case totals
	 * are measured from boot time 0.
	 */
	private long startTime;

	/**
	 * Each pair keeps a single reading per side, so calling a start or end method again overwrites
	 * it and only the most recent lap, segment, interval and so on can be measured.
	 */
	private long lapStart;
	private long lapEnd;

	private long segmentStart;
	/**
	 * Pause and resume feed only getResumeDelay; getSegmentDuration ignores them, so paused time
	 * still counts inside the segment.
	 */
	private long segmentPause;
	private long segmentResume;
	private long segmentStop;

	private long intervalStart;
	private long intervalEnd;

	private long frameStart;
	private long frameEnd;

	private long windowStart;
	private long windowEnd;

	private long tailStart;
	private long tailEnd;

	/**
	 * Two alternative end points for getTotalDuration and getLatestMark; 0 means not yet recorded.
	 */
	private long primaryMark;
	private long secondaryMark;

	/**
	 * Like every method here, the body sits between two System.currentTimeMillis() readings, and
	 * the message is printed only when their difference exceeds the fixed threshold; the check
	 * never alters the stored or returned value.
	 */
	public void setBaseTime(long baseTime) { long startMillis=System.currentTimeMillis(); this.baseTime = baseTime; long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	/**
	 * elapsedRealtime is monotonic and counts milliseconds since boot including deep sleep, so
	 * differences between readings stay valid even if the wall clock is changed.
	 */
	public void start() { long startMillis=System.currentTimeMillis(); this.startTime = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void startLap() { long startMillis=System.currentTimeMillis(); this.lapStart = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void endLap() { long startMillis=System.currentTimeMillis(); this.lapEnd = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void startSegment() { long startMillis=System.currentTimeMillis(); this.segmentStart = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	/**
	 * Only the latest pause is kept, so several pause/resume cycles cannot be summed from these
	 * fields.
	 */
	public void pauseSegment() { long startMillis=System.currentTimeMillis(); this.segmentPause = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void resumeSegment() { long startMillis=System.currentTimeMillis(); this.segmentResume = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void stopSegment() { long startMillis=System.currentTimeMillis(); this.segmentStop = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void startInterval() { long startMillis=System.currentTimeMillis(); this.intervalStart = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void stopInterval() { long startMillis=System.currentTimeMillis(); this.intervalEnd = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void startFrame() { long startMillis=System.currentTimeMillis(); this.frameStart = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void stopFrame() { long startMillis=System.currentTimeMillis(); this.frameEnd = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void startWindow() { long startMillis=System.currentTimeMillis(); this.windowStart = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void stopWindow() { long startMillis=System.currentTimeMillis(); this.windowEnd = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void startTail() { long startMillis=System.currentTimeMillis(); this.tailStart = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void stopTail() { long startMillis=System.currentTimeMillis(); this.tailEnd = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	/**
	 * The mark is a raw reading, turned into a duration only by getTotalDuration.
	 */
	public void markPrimary() { long startMillis=System.currentTimeMillis(); this.primaryMark = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public void markSecondary() { long startMillis=System.currentTimeMillis(); this.secondaryMark = SystemClock.elapsedRealtime(); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	/**
	 * Unset fields are 0, so an end with no start yields the raw boot-relative reading, e.g.
	 * lapStart 0 and lapEnd 7250 give 7250, while a start newer than the end, e.g. 9000 and 7250,
	 * gives -1750, which Math.max clamps to 0.
	 */
	public long getLapDuration() { long startMillis=System.currentTimeMillis(); long result = Math.max(0, lapEnd - lapStart); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	public long getSegmentDuration() { long startMillis=System.currentTimeMillis(); long result = Math.max(0, segmentStop - segmentStart); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	/**
	 * Uses only the latest pause/resume pair; a resume recorded before the pause, or no resume at
	 * all, gives 0.
	 */
	public long getResumeDelay() { long startMillis=System.currentTimeMillis(); long result = Math.max(0, segmentResume - segmentPause); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	public long getIntervalDuration() { long startMillis=System.currentTimeMillis(); long result = Math.max(0, intervalEnd - intervalStart); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	public long getFrameDuration() { long startMillis=System.currentTimeMillis(); long result = Math.max(0, frameEnd - frameStart); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	public long getWindowDuration() { long startMillis=System.currentTimeMillis(); long result = Math.max(0, windowEnd - windowStart); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	public long getTailDuration() { long startMillis=System.currentTimeMillis(); long result = Math.max(0, tailEnd - tailStart); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	/**
	 * Example: startTime 1000, primaryMark 0 and secondaryMark 4000 give td = -1000, so the
	 * fallback yields 3000; with primaryMark 6000 the result is 5000 and the secondary mark is
	 * ignored.
	 */
	public long getTotalDuration() {
		long startMillis=System.currentTimeMillis();
		// A primary mark equal to startTime also counts as unusable here, because the fallback
		// test is td <= 0 rather than td < 0.
		long td = primaryMark - startTime;
		// Falls back to the secondary mark when the primary one is not after the start
		if (td <= 0) {
			td = secondaryMark - startTime;
		}
		// If neither mark lies after the start, e.g. both unset with startTime 1000, the
		// difference stays negative and is clamped to 0.
		long result = Math.max(0, td);
		long elapsed = System.currentTimeMillis() - startMillis;
		if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
		return result;
	}
	/**
	 * Returns the raw elapsedRealtime reading, not a duration, and 0 when start() has not run.
	 */
	public long getStartTime() { long startMillis=System.currentTimeMillis(); long result = startTime; long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }

    /**
     * Chooses by whether primaryMark is nonzero, not by which mark is larger, so a recorded
     * primary mark wins even if the secondary one is newer; the value returned is a raw timestamp.
     */
    public long getLatestMark() {
        long startMillis = System.currentTimeMillis();
        if (primaryMark != 0) {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1692003432053L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return primaryMark;
        } else {
            long elapsed = System.currentTimeMillis() - startMillis;
            if (elapsed > 1692003432053L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return secondaryMark;
        }
    }
	/**
	 * Returns exactly what setBaseTime stored, 0 if it was never called.
	 */
	public long getBaseTime() { long startMillis=System.currentTimeMillis(); long result = baseTime; long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }

}
