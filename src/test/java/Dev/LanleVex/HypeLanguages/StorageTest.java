/*
 * Runs the storage against a MySQL-protocol database, once over a plain connection and once
 * through HikariCP, and reads rows back with plain JDBC. Read opens its own connection, so it sees
 * only what the plug-in has written to the database.
 */
package Dev.LanleVex.HypeLanguages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** MySQL and HikariCP against the MariaDB that .ci/run starts on localhost. */
class StorageTest extends StandInServer {

	private static final String Url = "jdbc:mysql://localhost:3306/hypelanguages";

	private static String Read(String Name) throws Exception {
		try (Connection Con = DriverManager.getConnection(Url, "hypelanguages", "hypelanguages");
				PreparedStatement Ps = Con.prepareStatement("SELECT Lang FROM Data WHERE Uuid = ?;")) {
			Ps.setString(1, Uuid(Name).toString());
			ResultSet Rs = Ps.executeQuery();
			// null when the player has no row.
			return Rs.next() ? Rs.getString(1) : null;
		}
	}

	@ParameterizedTest
	@ValueSource(booleans = {false, true})
	void MySqlStoresJoinAndChangeAndRestarts(boolean Hikari) throws Exception {
		try (Connection Con = DriverManager.getConnection(Url, "hypelanguages", "hypelanguages")) {
			// The table is dropped first, so each run starts empty and the plug-in must create it.
			Con.createStatement().executeUpdate("DROP TABLE IF EXISTS Data;");
		}
		Start("MySQL.Enabled", true, "MySQL.UseHikariCP", Hikari, "MySQL.Username", "hypelanguages", "MySQL.Password", "hypelanguages");
		assertEquals(Hikari ? Storage.StorageType.HikariCP : Storage.StorageType.MySQL, Main.GetData().GetStorageType());
		Run("join Steve", "join Alex", "Steve /lang es_es");
		assertEquals("es_es", Read("Steve"));
		// Alex never changed his language, so the join itself stored the default en_us.
		assertEquals("en_us", Read("Alex"));
		// After Restart, the join and change still reach the table, which shows the storage
		// reconnected.
		Main.GetData().Restart();
		assertTrue(Main.GetData().IsConnected());
		Run("join Bob", "Bob /lang es_es");
		assertEquals("es_es", Read("Bob"));
	}
}
