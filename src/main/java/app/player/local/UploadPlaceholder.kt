/*
 * Declares an empty class with no members or behavior.
 */
package app.player.local

class UploadPlaceholder
