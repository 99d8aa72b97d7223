package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's plugin manager: loads, enables and disables plug-ins and passes events
 * to their listeners.
 */
public class PluginManager {

    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Loads a jar or class folder by its plugin.yml, with its data folder beside it.
     */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(file.getParentFile(), (String) description.get("name")));
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : new ArrayList<>(plugins)) {
            System.out.println("Disabling " + plugin.getName());
            plugins.remove(plugin);
            plugin.onDisable();
        }
    }

    public List<JavaPlugin> getPlugins() {return plugins;}

    /**
     * This stub ignores the plug-in and keeps listeners after it is disabled, while Bukkit
     * unregisters them on disable.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {listeners.add(listener);}

    /**
     * Passes the event to each @EventHandler method that takes its type.
     */
    public void callEvent(Object event) throws ReflectiveOperationException {
        // A handler's exception reaches the caller here, while Bukkit logs it and goes on.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }
}
