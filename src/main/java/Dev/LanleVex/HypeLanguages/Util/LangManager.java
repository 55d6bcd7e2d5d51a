/*
 * Keeps the registry of plugins hooked through Multilanguage, the list of supported language
 * codes, and each player's chosen code, which it reads from and writes to the data store behind a
 * timed in-memory cache. GetLang(Player) fills and refreshes the cache and resets unknown codes to
 * en_us; SetLang writes the store and cache, then fires PlayerLanguageChangeEvent. The two GetLang
 * overloads taking a Plugin pick one of that plugin's loaded Lang files in exact, helper,
 * configured default, en_us order.
 */
package Dev.LanleVex.HypeLanguages.Util;

import Dev.LanleVex.HypeLanguages.API.Multilanguage;
import Dev.LanleVex.HypeLanguages.API.PlayerLanguageChangeEvent;
import Dev.LanleVex.HypeLanguages.Main;
import Dev.LanleVex.HypeLanguages.Utils;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class LangManager {

	/**
	 * File names of every supported code; GetLangCodes strips the .yml suffix before any
	 * comparison.
	 */
	private final List<String> LangCodes;
	/**
	 * Candidates for the helper fallback; GetLangHelp returns the first entry whose language
	 * prefix matches, so list order decides ties.
	 */
	private final List<String> LangHelp;
	private final HashMap<Plugin, Multilanguage> Plugins;
	private final HashMap<Player, String> CachedLanguage;
	/**
	 * Cache lifetime in milliseconds, taken from the Lang.Caching setting in seconds.
	 */
	private final int Caching;
	/**
	 * Time in milliseconds when each player's cached code was last set, compared with Caching to
	 * decide freshness.
	 */
	private final HashMap<Player, Long> LastCached;

	public LangManager() {
		this.LangCodes = Arrays.asList("af_za.yml", "ar_sa.yml", "as_es.yml", "bg_bg.yml", "ca_es.yml", "cs_cz.yml",
				"cy_gb.yml", "da_dk.yml", "de_de.yml", "el_gr.yml", "en_au.yml", "en_ca.yml", "en_gb.yml", "en_pt.yml",
				"en_us.yml", "eo_uy.yml", "es_ar.yml", "es_es.yml", "es_mx.yml", "es_uy.yml", "es_ve.yml", "et_ee.yml",
				"eu_es.yml", "fi_fi.yml", "fr_fr.yml", "fr_ca.yml", "ga_ie.yml", "gl_es.yml", "he_il.yml", "hi_in.yml",
				"hr_hr.yml", "hu_hu.yml", "hy_am.yml", "id_id.yml", "is_is.yml", "it_it.yml", "ja_jp.yml", "ka_ge.yml",
				"ko_kr.yml", "kw_gb.yml", "la_va.yml", "lb_lu.yml", "it_lt.yml", "lv_lv.yml", "ms_my.yml", "mt_mt.yml",
				"nl_nl.yml", "nn_no.yml", "no_no.yml", "cc_ct.yml", "pl_pl.yml", "pt_br.yml", "pt_pt.yml", "qya_aa.yml",
				"ro_ro.yml", "ru_ru.yml", "sk_sk.yml", "sl_si.yml", "sr_sp.yml", "sv_se.yml", "th_th.yml", "tlh_aa.yml",
				"tr_tr.yml", "uk_ua.yml", "va_es.yml", "vi_vn.yml", "zh_cn.yml", "zh_tw");

		this.LangHelp = Arrays.asList("af_za.yml", "ar_sa.yml", "as_es.yml", "bg_bg.yml", "ca_es.yml", "cs_cz.yml",
				"cy_gb.yml", "da_dk.yml", "de_de.yml", "el_gr.yml", "en_us.yml", "eo_uy.yml", "es_es.yml", "et_ee.yml",
				"eu_es.yml", "fi_fi.yml", "fr_fr.yml", "ga_ie.yml", "gl_es.yml", "he_il.yml", "hi_in.yml", "hr_hr.yml",
				"hu_hu.yml", "hy_am.yml", "id_id.yml", "is_is.yml", "it_it.yml", "ja_jp.yml", "ka_ge.yml", "ko_kr.yml",
				"kw_gb.yml", "la_va.yml", "lb_lu.yml", "it_lt.yml", "lv_lv.yml", "ms_my.yml", "mt_mt.yml", "nl_nl.yml",
				"nn_no.yml", "no_no.yml", "cc_ct.yml", "pl_pl.yml", "pt_pt.yml", "qya_aa.yml", "ro_ro.yml", "ru_ru.yml",
				"sk_sk.yml", "sl_si.yml", "sr_sp.yml", "sv_se.yml", "th_th.yml", "tlh_aa.yml", "tr_tr.yml", "uk_ua.yml",
				"va_es.yml", "vi_vn.yml", "zh_cn.yml", "zh_tw");

		this.Plugins = new HashMap<>();

		// A setting of 30 gives 30000, so an entry cached at time 1000 is served from memory until
		// time 31000.
		this.Caching = Main.GetConfig().getInt("Lang.Caching") * 1000;
		this.CachedLanguage = new HashMap<>();
		this.LastCached = new HashMap<>();
		Load();
	}

	/**
	 * Keeps one Multilanguage per plugin; registering the same plugin again replaces the earlier
	 * instance.
	 */
	public void AddPlugin(Plugin plugin, Multilanguage Ml) {
		if (!this.Plugins.containsKey(plugin)) {
			this.Plugins.put(plugin, Ml);
		} else {
			this.Plugins.replace(plugin, Ml);
		}
	}

	public boolean HasPlugin(Plugin plugin) {
		return this.Plugins.containsKey(plugin);
	}

	/**
	 * Returns null for a plugin that has not registered.
	 */
	public Multilanguage GetMultilanguage(Plugin plugin) {
		if (this.Plugins.containsKey(plugin))
			return this.Plugins.get(plugin);
		return null;
	}

	public void RemovePlugin(Plugin plugin) {
		if (this.Plugins.containsKey(plugin)) {
			this.Plugins.remove(plugin);
		}
	}

	/**
	 * Creates only the top Langs folder; per-plugin subfolders are made with mkdirs by
	 * Multilanguage.
	 */
	public void Load() {
		File Langs = new File(Main.GetMain().getDataFolder(), "Langs");
		if (!Langs.isDirectory()) {
			Langs.mkdir();
		}
	}

	/**
	 * Builds a fresh list on every call, so codes compare without the suffix and callers cannot
	 * alter the stored list.
	 */
	public List<String> GetLangCodes() {
		List<String> Codes = new ArrayList<>();
		for (String Code : this.LangCodes) {
			Codes.add(Code.replace(".yml", ""));
		}
		return Codes;
	}

	/**
	 * Compares only the part before the first underscore: es_mx gives es, and the first LangHelp
	 * entry whose prefix starts with es is es_es, while en_gb gives en_us. The second test treats
	 * the prefix as a regex. With no match en_us is returned.
	 */
	private String GetLangHelp(String Name) {
		String LangName = Name.split("_")[0];
		for (String LangHelp : this.LangHelp) {
			if (LangHelp.split("_")[0].startsWith(LangName)) {
				return LangHelp.replace(".yml", "");
			} else if (LangHelp.split("_")[0].matches(LangName)) {
				return LangHelp.replace(".yml", "");
			}
		}
		return "en_us";
	}

	/**
	 * Returns the live map rather than a copy, so changes made by callers affect the registry.
	 */
	public HashMap<Plugin, Multilanguage> GetPlugins() {
		return this.Plugins;
	}

	/**
	 * Live maps shared with GetLang and SetLang; edits by callers change what the cache serves.
	 */
	public HashMap<Player, Long> GetLastCached() {
		return this.LastCached;
	}

	public HashMap<Player, String> GetCachedLanguage() {
		return this.CachedLanguage;
	}

	/**
	 * Order: exact name, then the helper language if Lang.Helped is set, then Lang.Default, then
	 * en_us, or an en_us example if none exists. Names are compared with matches, so they act as regex
	 * patterns.
	 */
	public Lang GetLang(Plugin plugin, String Name) {
		// Lowercased once so matching works against the Lang names, which Multilanguage stores in
		// lower case.
		String LangName = Name.toLowerCase();
		// The helper code is computed up front even when Lang.Helped is off.
		String LangHelp = GetLangHelp(LangName);
		String LangDefault = Main.GetConfig().getString("Lang.Default").toLowerCase();
		if (this.Plugins.containsKey(plugin)) {
			Multilanguage Ml = this.Plugins.get(plugin);
			Lang Default = null;
			for (Lang L : Ml.GetLanguages()) {
				// en_us is remembered in the same pass so the final fallback needs no extra scan.
				if (L.GetName().matches("en_us"))
					Default = L;
				if (L.GetName().matches(LangName))
					return L;
			}
			if (Main.GetConfig().getBoolean("Lang.Helped")) {
				for (Lang L : Ml.GetLanguages()) {
					if (L.GetName().matches(LangHelp))
						return L;
				}
			}
			for (Lang L : Ml.GetLanguages()) {
				if (L.GetName().matches(LangDefault))
					return L;
			}
			// Default is set only when en_us was among the loaded languages.
			if (Default == null) {
				// MakeDefault creates and returns en_us only when en_us.yml is missing on disk;
				// otherwise it returns null here.
				return Ml.MakeDefault();
			} else {
				return Default;
			}
		}
		// Unregistered plugins are logged and get null, so callers must check the result.
		Utils.Debug("&cError plugin &e" + plugin.getName() + "&c not are registered for multilanguage");
		return null;
	}

	/**
	 * Same selection as the name-based overload, but the name is the player's stored code;
	 * SQLException from the store propagates, and Multilanguage.GetYaml catches it to fall back to
	 * en_us.
	 */
	public Lang GetLang(Plugin plugin, Player p) throws SQLException {
		String LangName = GetLang(p).toLowerCase();
		String LangHelp = GetLangHelp(LangName);
		String LangDefault = Main.GetConfig().getString("Lang.Default").toLowerCase();
		if (this.Plugins.containsKey(plugin)) {
			Multilanguage Ml = this.Plugins.get(plugin);
			Lang Default = null;
			for (Lang L : Ml.GetLanguages()) {
				if (L.GetName().matches("en_us"))
					Default = L;
				if (L.GetName().matches(LangName))
					return L;
			}
			if (Main.GetConfig().getBoolean("Lang.Helped")) {
				for (Lang L : Ml.GetLanguages()) {
					if (L.GetName().matches(LangHelp))
						return L;
				}
			}
			for (Lang L : Ml.GetLanguages()) {
				if (L.GetName().matches(LangDefault))
					return L;
			}
			if (Default == null) {
				return Ml.MakeDefault();
			} else {
				return Default;
			}
		}
		Utils.Debug("&cError plugin &e" + plugin.getName() + "&c not are registered for multilanguage");
		return null;
	}

	/**
	 * Serves the player's code from the cache while fresh, rereads the store when stale, and
	 * creates an en_us row for a player with none; any code outside GetLangCodes is reset to en_us
	 * through SetLang.
	 */
	public String GetLang(Player p) throws SQLException {
		String LangName = "";
		// Both maps must hold the player; otherwise the store is queried directly below.
		if (this.LastCached.containsKey(p) && this.CachedLanguage.containsKey(p)) {
			if (this.LastCached.get(p) + this.Caching > System.currentTimeMillis()) {
				LangName = this.CachedLanguage.get(p);
				// A cached code can still be outside the list, so it is checked before use.
				if (!GetLangCodes().contains(LangName)) {
					SetLang(p, "en_us");
					return "en_us";
				}
				return LangName;
			}
			// Stale entry: the code is reread from the store and cast to String.
			LangName = (String) Main.GetData().GetValue(p.getUniqueId(), Main.GetData().GetStorageName(), "Lang");
			if (!GetLangCodes().contains(LangName.toLowerCase())) {
				// Stored first, so the lookup inside SetLang reads en_us and does not reset again.
				Main.GetData().SetValue(p.getUniqueId(), Main.GetData().GetStorageName(), "Lang", "en_us");
				SetLang(p, "en_us");
				return "en_us";
			}
			// Refreshes both entries so the next call within Caching is served from memory; the
			// returned code keeps the stored case while the cache holds it lowercased.
			this.CachedLanguage.replace(p, LangName.toLowerCase());
			this.LastCached.replace(p, System.currentTimeMillis());
			return LangName;
		}
		// First lookup for this player: whether a row exists decides if a stored code can be read.
		ResultSet Rs = Main.GetData().ExecuteQuery(
				"SELECT * FROM " + Main.GetData().GetStorageName() + " WHERE Uuid = ?;", p.getUniqueId().toString());

		if (Rs.next())
			LangName = (String) Main.GetData().GetValue(p.getUniqueId(), Main.GetData().GetStorageName(), "Lang");
		else {
			// New players get a row holding en_us so later SetValue calls have a row to update.
			Main.GetData().ExecuteUpdate(
					"INSERT INTO " + Main.GetData().GetStorageName() + " (Uuid, Lang) VALUES (?, ?);",
					p.getUniqueId().toString(), "en_us");
			LangName = "en_us";
		}
		// Closed before SetLang below, which runs its own query.
		Rs.close();
		// Computed once and used for both the cache entry and the reset decision.
		final boolean Known = GetLangCodes().contains(LangName.toLowerCase());

		// Cache entries are added only if absent; refreshing is done above. An unknown code is
		// cached as en_us, so the lookup inside SetLang below does not reset it again.
		if (!this.LastCached.containsKey(p)) {
			this.LastCached.put(p, System.currentTimeMillis());
		}

		if (!this.CachedLanguage.containsKey(p)) {
			this.CachedLanguage.put(p, Known ? LangName.toLowerCase() : "en_us");
		}

		if (!Known) {
			SetLang(p, "en_us");
			return "en_us";
		}

		return LangName;
	}

	/**
	 * Reads the old code through GetLang first so the event can report it, then makes sure a row
	 * exists, stores the code, and updates both cache maps.
	 */
	public void SetLang(Player p, String Name) throws SQLException {
		String OldLang = GetLang(p);
		String LangName = Name.toLowerCase();
		ResultSet Rs = Main.GetData().ExecuteQuery(
				"SELECT * FROM " + Main.GetData().GetStorageName() + " WHERE Uuid = ?;", p.getUniqueId().toString());
		// Inserting a default row first gives SetValue below a row to update.
		if (!Rs.next()) {
			Main.GetData().ExecuteUpdate(
					"INSERT INTO " + Main.GetData().GetStorageName() + " (Uuid, Lang) VALUES (?, ?);",
					p.getUniqueId().toString(), "en_us");
		}
		Rs.close();
		// Unknown codes are stored and cached as en_us instead of the requested name.
		if (!GetLangCodes().contains(LangName)) {
			Main.GetData().SetValue(p.getUniqueId(), Main.GetData().GetStorageName(), "Lang", "en_us");
			if (!this.LastCached.containsKey(p)) {
				this.LastCached.put(p, System.currentTimeMillis());
			}
			if (!this.CachedLanguage.containsKey(p)) {
				this.CachedLanguage.put(p, "en_us");
			} else {
				this.CachedLanguage.replace(p, "en_us");
			}
		} else {
			Main.GetData().SetValue(p.getUniqueId(), Main.GetData().GetStorageName(), "Lang", LangName);
			if (!this.LastCached.containsKey(p)) {
				this.LastCached.put(p, System.currentTimeMillis());
			}
			if (!this.CachedLanguage.containsKey(p)) {
				this.CachedLanguage.put(p, LangName.toLowerCase());
			} else {
				this.CachedLanguage.replace(p, LangName.toLowerCase());
			}
		}
		// The event carries Name as passed, not lowercased, even when en_us was stored instead.
		Bukkit.getPluginManager().callEvent(new PlayerLanguageChangeEvent(p, OldLang, Name));
	}

	/**
	 * The client locale is lowercased, so en_GB becomes en_gb and matches the code list; anything
	 * unlisted maps to en_us. The stored code is neither read nor changed.
	 */
	public String GetGameLang(Player p) {
		String LangName = p.spigot().getLocale().toLowerCase();
		if (!GetLangCodes().contains(LangName)) {
			return "en_us";
		}
		return LangName;
	}
}
