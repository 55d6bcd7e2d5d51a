package Dev.LanleVex.HypeLanguages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Dev.LanleVex.HypeLanguages.API.Multilanguage;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Other plug-ins hooked through Multilanguage, their disable, and the placeholders. */
class ApiTest extends StandInServer {

	@Test
	void HookCopiesTheBundledFilesOrMakesTheExample() throws Exception {
		// HookedPlugin's two bundled language files are copied as they are. EmptyPlugin gets a
		// written example en_us.yml and a count of one language, as the assertions below expect.
		Jar("HookedPlugin");
		Jar("EmptyPlugin");
		Start();
		String Output = Run();
		File Langs = new File(Folder, "plugins/HypeLanguages/Langs");
		assertEquals("Hello: '&a¡Hola!'", Files.readString(new File(Langs, "HookedPlugin/es_es.yml").toPath()).trim());
		assertTrue(Output.contains("HookedPlugin saw HookedPlugin hook with 2 languages"));
		assertTrue(Output.contains("Loaded 2 languages for the plugin HookedPlugin"));
		assertEquals("Example_Node: This is a Example Message", Files.readString(new File(Langs, "EmptyPlugin/en_us.yml").toPath()).trim());
		assertTrue(Output.contains("Loaded 1 languages for the plugin EmptyPlugin"));
	}

	@Test
	void GetYamlTakesTheExactThenTheHelperThenTheDefaultLanguage() throws Exception {
		Jar("HookedPlugin");
		Start("Lang.Detect", true);
		// Lang.Detect makes each join store the client locale. Steve's es_es exists, Alex's es_mx
		// is helped to es_es, and Bob's de_de has no file, so it falls back to en_us.
		String Output = Run("join Steve es_es", "join Alex es_mx", "join Bob de_de", "Steve /hello", "Alex /hello", "Bob /hello");
		assertTrue(Output.contains("[Steve] ¡Hola!"));
		assertTrue(Output.contains("[Alex] ¡Hola!"));
		assertTrue(Output.contains("[Bob] Hello!"));
		// HookedPlugin's change event line comes before the confirmation, and the confirmation is
		// already in the new language.
		assertTrue(Run("Bob /lang es_es", "Bob /hello").contains("[Bob] HookedPlugin: de_de -> es_es\n[Bob] HypeLanguages>> Tu idioma ahora es es_es.\n[Bob] ¡Hola!"));
		Multilanguage Ml = Main.GetLang().GetMultilanguage(Server.Manager.getPlugin("HookedPlugin"));
		assertEquals("es_es", Ml.GetYaml("es_mx").GetName());
		// Config values set in memory apply without a reload. With Lang.Helped off, es_mx goes
		// straight to en_us, and a Lang.Default of fr_fr, which has no file, still ends at en_us.
		Main.GetConfig().set("Lang.Helped", false);
		assertEquals("en_us", Ml.GetYaml("es_mx").GetName());
		Main.GetConfig().set("Lang.Default", "fr_fr");
		assertEquals("en_us", Ml.GetYaml("de_de").GetName());
	}

	@Test
	void DisablingAHookedPluginRemovesItsLanguages() throws Exception {
		Jar("HookedPlugin");
		Start();
		assertTrue(Run("disable HookedPlugin").contains("Unloaded 2 languages for the plugin HookedPlugin"));
		assertFalse(Main.GetLang().HasPlugin(Server.Manager.getPlugin("HookedPlugin")));
		// PlaceholderAPI has no languages loaded, so its disable prints no Unloaded line.
		assertFalse(Run("disable PlaceholderAPI").contains("Unloaded"));
	}

	@Test
	void PlaceholdersGiveTheStoredAndTheClientLanguage() throws Exception {
		Start();
		// The player placeholder gives the stored de_de, the game placeholder gives the client
		// locale lowercased to es_mx, and an unknown parameter gives (X_X).
		assertTrue(Run("join Steve es_MX", "Steve /lang de_de", "Steve %hypelang_player% %hypelang_game% %hypelang_bug%").contains("<Steve> de_de es_mx (X_X)"));
	}

	@Test
	void DisabledPlaceholderApiIsNotHooked() throws Exception {
		Start();
		Run("disable PlaceholderAPI", "disable HypeLanguages");
		Server.Manager.enablePlugin(Server.Manager.getPlugin("HypeLanguages"));
		String Output = Run("join Steve", "Steve %hypelang_player%");
		assertTrue(Output.contains("PlaceholderAPI Is disabled!"));
		assertTrue(Output.contains("<Steve> %hypelang_player%"));
	}
}
