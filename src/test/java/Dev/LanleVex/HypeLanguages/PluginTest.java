package Dev.LanleVex.HypeLanguages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** Enable and disable, join, the language command and quit. */
class PluginTest extends StandInServer {

	@Test
	void EnableWritesFilesAndTableAndDisableDisconnects() throws Exception {
		Start("Prefix", "&bLangs> ");
		File Data = new File(Folder, "plugins/HypeLanguages");
		assertTrue(new File(Data, "Config.yml").isFile());
		assertTrue(new File(Data, "Langs/HypeLanguages/en_us.yml").isFile());
		assertTrue(new File(Data, "Langs/HypeLanguages/es_es.yml").isFile());
		// The table named Data is looked up in sqlite_master to show that enable created it.
		ResultSet Rs = Main.GetData().ExecuteQuery("SELECT name FROM sqlite_master WHERE name = ?;", "Data");
		assertTrue(Rs.next());
		assertTrue(Run("join Steve", "Steve /lang view").contains("[Steve] Langs> Your language is en_us."));
		// stop disables every plug-in, last loaded first, and the storage reports its disconnect.
		assertTrue(Run("stop").contains("Storage: Data Type: SQLite Disconnected Successfully!"));
		assertFalse(Main.GetData().IsConnected());
	}

	@Test
	void JoinStoresTheDefaultLanguage() throws Exception {
		Start("Lang.Default", "es_es");
		Run("join Steve de_de");
		assertEquals("es_es", Stored("Steve"));
	}

	@Test
	void JoinStoresTheClientLanguageWithDetect() throws Exception {
		Start("Lang.Detect", true);
		Run("join Alex de_DE");
		assertEquals("de_de", Stored("Alex"));
	}

	@Test
	void ReturningPlayerKeepsTheLanguage() throws Exception {
		Start();
		Run("join Steve", "Steve /lang es_es", "quit Steve");
		// The rejoin keeps es_es, so the join reads the stored value instead of writing the
		// default over it.
		assertTrue(Run("join Steve", "Steve /lang view").contains("[Steve] HypeLanguages>> Tu idioma es es_es."));
		assertEquals("es_es", Stored("Steve"));
		// No statement is left open, so the file is not locked against other programs.
		try (Connection Con = DriverManager.getConnection("jdbc:sqlite:" + new File(Folder, "plugins/HypeLanguages/Data.db"))) {
			// Exactly one updated row shows that the second join did not add a second row for
			// Steve.
			assertEquals(1, Con.createStatement().executeUpdate("UPDATE Data SET Lang = 'de_de';"));
		}
	}

	@Test
	void UnknownStoredCodeIsResetToEnUs() throws Exception {
		Start("Lang.Caching", 0);
		Run("join Steve");
		// The unknown code is written twice, so the reset to en_us has to happen on each read, not
		// only the first.
		for (int I = 0; I < 2; I++) {
			Main.GetData().SetValue(Uuid("Steve"), "Data", "Lang", "xx_xx");
			assertTrue(Run("Steve /lang view").contains("[Steve] HypeLanguages>> Your language is en_us."));
			assertEquals("en_us", Stored("Steve"));
		}
	}

	@Test
	void ChangeIsConfirmedInTheNewLanguage() throws Exception {
		Start();
		assertTrue(Run("join Steve", "Steve /language es_es").contains("[Steve] HypeLanguages>> Tu idioma ahora es es_es."));
		assertEquals("es_es", Stored("Steve"));
	}

	@Test
	void UnknownCodeAndMissingArgumentListTheCodes() throws Exception {
		Start();
		String Output = Run("join Steve", "Steve /lang xx_xx");
		assertTrue(Output.contains("[Steve] HypeLanguages>> Unknown language! Use /lang <code>."));
		// The codes are listed in alphabetical order, as af_za, ar_sa and en_us, eo_uy, es_ar,
		// es_es show.
		assertTrue(Output.contains("[Steve] HypeLanguages>> Languages: af_za, ar_sa, "));
		Output = Run("Steve /lang");
		assertTrue(Output.contains("[Steve] HypeLanguages>> Specify a language: /lang <code>."));
		assertTrue(Output.contains("en_us, eo_uy, es_ar, es_es"));
		// Neither an unknown code nor a bare /lang changes the stored en_us.
		assertEquals("en_us", Stored("Steve"));
	}

	@Test
	void SecondChangeInsideTheCooldownNeedsBypass() throws Exception {
		Start("Lang.Cooldown", 60);
		// With a 60 second cooldown, Alex's second change is refused in Spanish, his new language,
		// and es_es stays stored.
		assertTrue(Run("join Alex", "Alex /lang es_es", "Alex /lang de_de").contains("[Alex] HypeLanguages>> Espera 60 segundos entre cambios de idioma."));
		assertEquals("es_es", Stored("Alex"));
		// Bob joins with HypeLanguages.Bypass, so both changes inside the cooldown pass and en_us
		// is stored last.
		assertTrue(Run("join Bob en_us HypeLanguages.Bypass", "Bob /lang es_es", "Bob /lang en_us").contains("[Bob] HypeLanguages>> Your language is now en_us."));
		assertEquals("en_us", Stored("Bob"));
	}

	@Test
	void OtherCommandsPassThrough() throws Exception {
		Start();
		// This Run() only clears what enable printed, so the next assertion can compare the whole
		// output exactly.
		Run();
		assertEquals("[Steve] Unknown command. Type \"/help\" for help.\n", Run("join Steve", "Steve /help lang"));
	}

	@Test
	void QuitDropsTheCachedLanguage() throws Exception {
		Start();
		Run("join Steve", "Steve /lang es_es");
		// After one change there is one cached entry. The quit must then empty both the language
		// cache and the last-cached map.
		assertEquals(1, Main.GetLang().GetCachedLanguage().size());
		Run("quit Steve");
		assertTrue(Main.GetLang().GetCachedLanguage().isEmpty());
		assertTrue(Main.GetLang().GetLastCached().isEmpty());
	}
}
