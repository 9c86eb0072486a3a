/*
 * Counters for one player's nick. sum adds another record's counts, and retrieved records whether
 * the stored values have already been merged in.
 */
package yasc.GameModel;

public class PlayerStats {
	
	public String nick;
	
	public int retries = 0;
	public int finishedLevels = 0;
	public int finishedGame = 0;
	public boolean retrieved = false;
	
	public void sum(PlayerStats other) {
		retries += other.retries;
		finishedLevels += other.finishedLevels;
		finishedGame += other.finishedGame;
	}
	
}
