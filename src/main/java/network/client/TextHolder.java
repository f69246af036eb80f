/*
 * Mutable holder for one string, null until its public field is assigned.
 */
package network.client;

public class TextHolder {
    public String text;
}
