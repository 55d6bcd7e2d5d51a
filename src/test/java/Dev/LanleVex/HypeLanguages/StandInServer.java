package Dev.LanleVex.HypeLanguages;

import host.Server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server in a temporary folder, as the start does. */
abstract class StandInServer {

	@TempDir
	File Folder;
	Server Server;
	private final ByteArrayOutputStream Output = new ByteArrayOutputStream();

	/** Starts the server with these Config.yml values: path, value, path, value... */
	void Start(Object... Settings) throws Exception {
		// Auto-flush, so everything printed is in the buffer before Run reads it.
		Server = new Server(Folder, new PrintStream(Output, true, StandardCharsets.UTF_8));
		File Config = new File(Folder, "plugins/HypeLanguages/Config.yml");
		Config.getParentFile().mkdirs();
		// A Config.yml already in place keeps the plug-in from writing its bundled one, so the
		// settings below apply.
		Files.copy(getClass().getResourceAsStream("/Config.yml"), Config.toPath());
		YamlConfiguration Yml = YamlConfiguration.loadConfiguration(Config);
		// Settings come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int I = 0; I < Settings.length; I += 2) {
			Yml.set((String) Settings[I], Settings[I + 1]);
		}
		Yml.save(Config);
		Server.Start();
	}

	/** Plays typed lines and gives what was printed since the last call. */
	String Run(String... Lines) {
		for (String Line : Lines) {
			Server.Handle(Line);
		}
		String Printed = Output.toString(StandardCharsets.UTF_8);
		// The buffer is emptied, so each call gives only the output since the previous call.
		Output.reset();
		return Printed;
	}

	/** Puts a plug-in jar in plugins/, made of the test resources in the folder of that name. */
	void Jar(String Name) throws Exception {
		File Jar = new File(Folder, "plugins/" + Name + ".jar");
		Jar.getParentFile().mkdirs();
		try (JarOutputStream Out = new JarOutputStream(new FileOutputStream(Jar))) {
			// Only the top level of that resource folder is read; each file becomes an entry at
			// the jar root.
			for (File Resource : new File(getClass().getResource("/" + Name).toURI()).listFiles()) {
				Out.putNextEntry(new JarEntry(Resource.getName()));
				Files.copy(Resource.toPath(), Out);
			}
		}
	}

	/** A player's offline-mode id, as the server gives it. */
	static UUID Uuid(String Name) {
		// The same name-based UUID scheme Bukkit uses in offline mode, so stored rows can be found
		// by name.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + Name).getBytes(StandardCharsets.UTF_8));
	}

	/** The language stored for a player. */
	Object Stored(String Name) {
		return Main.GetData().GetValue(Uuid(Name), "Data", "Lang");
	}

	@AfterEach
	void Stop() {
		// Server stays null when a test fails before Start.
		if (Server != null) {
			Server.Stop();
		}
	}
}
