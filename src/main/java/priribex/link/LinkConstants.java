/*
 * Class declaring no members.
 */
package priribex.link;

public class LinkConstants
{
}
