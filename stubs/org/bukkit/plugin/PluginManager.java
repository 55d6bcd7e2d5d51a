// Stand-in for the Bukkit API: keeps the plug-ins and their listeners, and calls events in priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class PluginManager {

    private record Handler(Plugin Owner, Listener Listener, Method Method, EventPriority Priority) {}

    private final Map<String, Plugin> Plugins = new LinkedHashMap<>();
    private final List<Handler> Handlers = new ArrayList<>();

    public void AddPlugin(final Plugin plugin) {
        Plugins.put(plugin.getName(), plugin);
    }

    public List<Plugin> GetPlugins() {
        return new ArrayList<>(Plugins.values());
    }

    public Plugin getPlugin(final String name) {
        return Plugins.get(name);
    }

    /**
     * Unlike Bukkit, which throws IllegalPluginAccessException for a plug-in that is not enabled,
     * this stub registers its handlers anyway.
     */
    public void registerEvents(final Listener listener, final Plugin plugin) {
        for (Method M : listener.getClass().getDeclaredMethods()) {
            final EventHandler Annotation = M.getAnnotation(EventHandler.class);
            if (Annotation != null && M.getParameterCount() == 1 && Event.class.isAssignableFrom(M.getParameterTypes()[0])) {
                M.setAccessible(true);
                Handlers.add(new Handler(plugin, listener, M, Annotation.priority()));
            }
        }
        // A stable sort: handlers of one priority keep the order they were registered in.
        Handlers.sort(Comparator.comparing(Handler::Priority));
    }

    public void callEvent(final Event event) {
        for (Handler H : new ArrayList<>(Handlers)) {
            if (H.Method.getParameterTypes()[0].isInstance(event)) {
                try {
                    H.Method.invoke(H.Listener, event);
                } catch (InvocationTargetException | IllegalAccessException ex) {
                    final Throwable Cause = ex.getCause() != null ? ex.getCause() : ex;
                    Bukkit.getConsoleSender().sendMessage("Could not pass event " + event.getClass().getSimpleName() + " to " + H.Owner.getName() + ": " + Cause);
                }
            }
        }
    }

    public void enablePlugin(final Plugin plugin) {
        try {
            ((JavaPlugin) plugin).SetEnabled(true);
        } catch (Throwable ex) {
            Bukkit.getConsoleSender().sendMessage("Error occurred while enabling " + plugin.getName() + ": " + ex);
        }
    }

    /** As on a server: the disable event first, then onDisable, then its listeners are dropped. */
    public void disablePlugin(final Plugin plugin) {
        if (plugin.isEnabled()) {
            callEvent(new PluginDisableEvent(plugin));
            try {
                ((JavaPlugin) plugin).SetEnabled(false);
            } catch (Throwable ex) {
                Bukkit.getConsoleSender().sendMessage("Error occurred while disabling " + plugin.getName() + ": " + ex);
            }
            // Unlike Bukkit, the plug-in's scheduled tasks and registered services are not cleared
            // here.
            Handlers.removeIf(H -> H.Owner == plugin);
        }
    }
}
