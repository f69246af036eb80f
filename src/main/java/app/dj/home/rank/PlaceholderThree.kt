/*
 * Declares PlaceholderThree, an empty class with no members or behavior.
 */
package app.dj.home.rank

class PlaceholderThree {
}
