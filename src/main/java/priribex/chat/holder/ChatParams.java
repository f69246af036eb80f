/*
 * Empty parameter type with no fields or methods.
 */
package priribex.chat.holder;

public class ChatParams {

}
