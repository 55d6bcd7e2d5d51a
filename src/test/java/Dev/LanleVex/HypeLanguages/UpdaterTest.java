/*
 * Tests the update notice that admins get on join. UpdateServer answers each request for resource
 * 53687 with the version put into Versions before Start.
 */
package Dev.LanleVex.HypeLanguages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.UpdateServer;

import org.junit.jupiter.api.Test;

/** The update check, answered by the stand-in update server on this machine. */
class UpdaterTest extends StandInServer {

	@Test
	void SameVersionTellsAdminsTheyAreUpToDate() throws Exception {
		UpdateServer.Versions.put("53687", "1.0.0");
		Start();
		assertTrue(Run("join Steve en_us HypeLanguages.Admin").contains("[Steve] HypeLanguages>> The server running the lastest version 1.0.0!"));
		// Alex lacks HypeLanguages.Admin, so nothing is sent to him.
		assertFalse(Run("join Alex").contains("[Alex]"));
	}

	@Test
	void OtherVersionTellsAdminsOfTheNewOne() throws Exception {
		UpdateServer.Versions.put("53687", "v1.2 beta");
		Start();
		// The answer v1.2 beta is cut to 1.2, both in the message and in GetSpigotVersion.
		assertTrue(Run("join Steve en_us HypeLanguages.Admin").contains("[Steve] HypeLanguages>> New version available for download 1.2!"));
		assertEquals("1.2", Main.GetUpdater().GetSpigotVersion());
	}

	@Test
	void UpdateCheckOffAsksNothingAndTellsNothing() throws Exception {
		UpdateServer.Versions.put("53687", "1.2");
		Start("UpdateCheck", false);
		assertTrue(Run().contains("The updater is disabled skipping!"));
		assertFalse(Run("join Steve en_us HypeLanguages.Admin").contains("[Steve]"));
		// With UpdateCheck off no request is made, so no version is ever stored.
		assertEquals(null, Main.GetUpdater().GetSpigotVersion());
	}
}
