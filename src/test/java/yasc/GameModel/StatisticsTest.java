/*
 * Tests how Statistics.exchangeStats stores a nick it has not seen and how it merges a session
 * with the stored stats, depending on whether they were retrieved first. A connection is opened
 * before and closed after each test.
 */
package yasc.GameModel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/* Runs against the database that Surefire's settings name, the MariaDB stand-in */
class StatisticsTest {
	
	private Statistics database = new Statistics();
	
	@BeforeEach
	void connect() throws SQLException {
		database.connect();
	}
	
	@AfterEach
	void disconnect() {
		database.disconnect();
	}
	
	private static PlayerStats stats(String nick, int retries, int finishedLevels, int finishedGame) {
		PlayerStats stats = new PlayerStats();
		stats.nick = nick;
		stats.retries = retries;
		stats.finishedLevels = finishedLevels;
		stats.finishedGame = finishedGame;
		return stats;
	}
	
	private void assertStored(String nick, int retries, int finishedLevels, int finishedGame) throws SQLException {
		PlayerStats stored = database.getStats(nick);
		assertEquals(retries, stored.retries);
		assertEquals(finishedLevels, stored.finishedLevels);
		assertEquals(finishedGame, stored.finishedGame);
	}
	
	@Test
	void newNickGetsItsRowAndRetrievedStatsWriteRunningTotals() throws SQLException {
		// A nanoTime nick has no stored row yet, so the first exchange takes the new-nick path.
		String nick = "test" + System.nanoTime();
		database.exchangeStats(stats(nick, 2, 3, 1));
		assertStored(nick, 2, 3, 1);
		
		/* A later run retrieves the stored stats as Game.loadStats does, plays, and saves */
		PlayerStats session = stats(nick, 0, 1, 0);
		session.sum(database.getStats(nick));
		session.retrieved = true;
		database.exchangeStats(session);
		// The session already holds stored plus played values, 2+0, 3+1 and 1+0, and, marked as
		// retrieved, is written as it is, not added to the stored row again.
		assertStored(nick, 2, 4, 1);
	}
	
	@Test
	void statsNeverRetrievedAddTheStoredOnesOnce() throws SQLException {
		String nick = "test" + System.nanoTime();
		database.exchangeStats(stats(nick, 0, 6, 1));
		
		PlayerStats session = stats(nick, 1, 0, 0);
		database.exchangeStats(session);
		// Two exchanges still leave 1, 6, 1, so the stored 0, 6, 1 is added only once.
		database.exchangeStats(session);
		assertStored(nick, 1, 6, 1);
	}
	
}
