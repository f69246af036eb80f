/*
 * Empty class with no fields or methods; it is used only as a type.
 */
package f.j.a.f.r.kuqunmodel;

public class PlaceholderB {
}
