/*
 * Declares an empty class with no fields, constructors beyond the default, or methods.
 */
package kugou.musicfee.stub;

public class FeeDialogPlaceholder {
}
