/*
 * A single process-wide sound switch, on until code turns it off.
 */
package point.games.riseoforion;

public class Settings {
	public static boolean soundEnabled = true;
}
