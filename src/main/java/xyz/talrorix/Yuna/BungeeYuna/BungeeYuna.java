/*
 * Declares an empty class with no fields or methods.
 */
package xyz.talrorix.Yuna.BungeeYuna;

public class BungeeYuna {

}
