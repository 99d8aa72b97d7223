/*
 * Contract for parts the main plugin keeps in a list, calling register when added and unregister
 * when the plugin is disabled.
 */
package xyz.talrorix.Yuna;

public interface Service {

    void register();
    void unregister();

}
