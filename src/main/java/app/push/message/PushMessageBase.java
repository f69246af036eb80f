/*
 * Empty common supertype extended by each Gson push payload class here.
 */
package app.push.message;

public class PushMessageBase {
}
