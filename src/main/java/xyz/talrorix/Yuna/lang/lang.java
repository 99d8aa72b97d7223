/*
 * Declares an empty class with no fields or methods.
 */
package xyz.talrorix.Yuna.lang;

public class lang {

}
