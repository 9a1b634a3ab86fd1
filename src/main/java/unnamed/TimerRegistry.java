/*
 * Keeps one ElapsedTimer per session id in a static map and forwards timing calls to it by id.
 * createTimer must run first: it builds the timer, derives a base time from a prefixed token
 * inside the id, and stores it. Every other method looks the id up and, when a timer exists, calls
 * the matching ElapsedTimer method; an unknown id makes the call a silent no-op. All state lives
 * in the shared map, so timers outlive any single caller and are never removed here.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import com.syvetor.vipgift.StringDecoder;

public class TimerRegistry {

	/**
	 * Shared by all callers for the life of the class; keys are the full session id strings, and a
	 * second createTimer with the same id replaces the first timer and discards its readings.
	 */
	private static Map<String, ElapsedTimer> timers = new HashMap<>();

	public static void createTimer(final String sessionId) {
		long startMillis=System.currentTimeMillis();
		// A fresh timer starts with every timestamp at 0, so durations read before any recording
		// come out as 0.
		ElapsedTimer et = new ElapsedTimer();
		// The base time is taken from the first prefixed token; 0 if none is found or it does not parse
		String baseTime = "0";
		// The delimiter characters come from the decoded string; with returnDelims false,
		// delimiters never appear as tokens, and a null sessionId makes StringTokenizer throw
		// NullPointerException before anything is stored.
		StringTokenizer st = new StringTokenizer(sessionId, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// Only the first token that begins with the decoded prefix is used; the break below
			// ends the scan, so later matching tokens are ignored.
			if (token != null && token.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				try {
					// String.replace removes every occurrence of the prefix in the token, not only
					// the leading one, and whatever text remains is what gets parsed.
					baseTime = token.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
				} catch (Exception e) {
					baseTime = "0";
				}
				break;
			}
		}
		// Anything that is not a plain signed decimal long, including an empty remainder or a
		// value beyond Long.MAX_VALUE, makes parseLong throw and falls back to 0; e.g. a remainder
		// "1500" gives 1500, while "15s" gives 0.
		long btl = 0;
		try {
			btl = Long.parseLong(baseTime);
		} catch (Exception e) {
			btl = 0;
		}
		// The base time is set before the put, so a timer is stored only once its base time is in
		// place.
		et.setBaseTime(btl);
		timers.put(sessionId, et);
		long elapsed = System.currentTimeMillis() - startMillis;
		if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * Returns null for ids never passed to createTimer, so callers must check before using the
	 * result.
	 */
	public static ElapsedTimer getTimer(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer result = timers.get(sessionId); long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); return result; }
	/**
	 * The null check makes calls for unknown ids do nothing, so a reading taken before createTimer
	 * is lost without any error; each call also overwrites the previous reading of the same field.
	 */
	public static void startTimer(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.start(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void startTimerLap(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.startLap(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void endTimerLap(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.endLap(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void startTimerSegment(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.startSegment(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void pauseTimerSegment(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.pauseSegment(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void resumeTimerSegment(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.resumeSegment(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	/**
	 * Stopping the segment records only its end; getSegmentDuration on the timer still needs
	 * startTimerSegment to have run first.
	 */
	public static void stopTimerSegment(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.stopSegment(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void startTimerInterval(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.startInterval(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void stopTimerInterval(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.stopInterval(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void startTimerFrame(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.startFrame(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void stopTimerFrame(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.stopFrame(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void startTimerWindow(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.startWindow(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void stopTimerWindow(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.stopWindow(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void startTimerTail(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.startTail(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void stopTimerTail(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.stopTail(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	/**
	 * Marks feed getTotalDuration, which also needs startTimer to have set the start point,
	 * otherwise the total is measured from 0.
	 */
	public static void markTimerPrimary(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.markPrimary(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
	public static void markTimerSecondary(final String sessionId) { long startMillis=System.currentTimeMillis(); ElapsedTimer et = timers.get(sessionId); if (et != null) { et.markSecondary(); } long elapsed = System.currentTimeMillis() - startMillis; if (elapsed > 1692003432053L) System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{})); }
}
