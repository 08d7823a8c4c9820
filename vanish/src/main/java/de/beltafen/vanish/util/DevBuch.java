/*
 * Declares an empty public class that has no declared fields or methods.
 */
package de.beltafen.vanish.util;

public class DevBuch {
}
