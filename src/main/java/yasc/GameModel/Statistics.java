/*
 * Connects to the SokobanUsers table through JDBC, using a URL, user and password taken from
 * system properties. Callers call connect, then getStats or exchangeStats, then disconnect, and
 * every query uses the connection opened by the last connect. Rows are keyed by nick and hold
 * retries, finished_levels and finished_game. playerInDatabase and createPlayer let exchangeStats
 * make sure a row exists before updating it.
 */
package yasc.GameModel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Statistics {
	
	/**
	 * The properties are read once, when the class loads, so changing them later has no effect.
	 */
	private static final String databaseURL = System.getProperty("yasc.databaseURL", "jdbc:oracle:thin:@//db.yasc.example:1521/yasc.example");
	private static final String databaseUser = System.getProperty("yasc.databaseUser", "DB_USER");
	private static final String databasePass = System.getProperty("yasc.databasePass", "DB_PASSWORD");
	private Connection connection;
	
	public void connect() throws SQLException {
		connection = DriverManager.getConnection(databaseURL, databaseUser, databasePass);
	}
	
	public void disconnect() {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean playerInDatabase(String nick) throws SQLException {
		
		// The nick is bound as a parameter, not joined into the SQL text.
		PreparedStatement preparedStatement = connection.prepareStatement("select * from SokobanUsers where nick = ?");
		preparedStatement.setString(1, nick);
		ResultSet result = preparedStatement.executeQuery();
		if (result.next()) {
			result.close();
			preparedStatement.close();
			return true;
		}
		else {
			result.close();
			preparedStatement.close();
			return false;
		}
	}
	
	public void createPlayer(String nick) throws SQLException {
		
		// The columns are filled by position with the nick first; a new player starts with all
		// three counters at 0.
		PreparedStatement preparedStatement = connection.prepareStatement("insert into SokobanUsers values(?, ?, ?, ?)");
		preparedStatement.setString(1, nick);
		preparedStatement.setInt(2, 0);
		preparedStatement.setInt(3, 0);
		preparedStatement.setInt(4, 0);
		
		ResultSet result = preparedStatement.executeQuery();
		result.close();
		preparedStatement.close();
		
	}
	
	public PlayerStats getStats(String nick) throws SQLException {
		
		PreparedStatement preparedStatement = connection.prepareStatement("select * from SokobanUsers where nick = ?");
		preparedStatement.setString(1, nick);
		ResultSet result = preparedStatement.executeQuery();
		PlayerStats stats = new PlayerStats();
		stats.nick = nick;
		
		// If there is no row, the counters stay at 0 and retrieved stays false.
		if (result.next()) {
			stats.retries = result.getInt("retries");
			stats.finishedLevels = result.getInt("finished_levels");
			stats.finishedGame = result.getInt("finished_game");
			stats.retrieved = true;
		}
		
		result.close();
		preparedStatement.close();
		
		return stats;
	}
	
	/**
	 * Creates the row if it is absent. If the local stats were never merged, the stored values are
	 * added first and the stats count as retrieved from then on, so the update writes running
	 * totals and later loads or exchanges do not add the stored values again.
	 */
	public void exchangeStats(PlayerStats stats) throws SQLException {
		
		if (!playerInDatabase(stats.nick)) createPlayer(stats.nick);
		if (!stats.retrieved) {
			PlayerStats databaseStats = getStats(stats.nick);
			stats.sum(databaseStats);
			stats.retrieved = true;
		}
		
		// Writes absolute totals, not increments. For example, 2 local retries plus 5 stored
		// retries are merged above, and 7 is written here.
		PreparedStatement preparedStatement = connection.prepareStatement("update SokobanUsers set retries = ?, finished_levels = ?, finished_game = ? where nick = ?");
		preparedStatement.setInt(1, stats.retries);
		preparedStatement.setInt(2, stats.finishedLevels);
		preparedStatement.setInt(3, stats.finishedGame);
		preparedStatement.setString(4, stats.nick);
		preparedStatement.executeQuery();
		preparedStatement.close();
		
	}

}
