/*
 * Empty public class in the placeholder package with no members.
 */
package placeholder;

public class Placeholder {
}
