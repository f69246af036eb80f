/*
 * Receives numbered page commands, with or without JSON, and returns a reply string.
 */
package app.renrovo.web.logic;

public interface WebLogicCallback {
  public String onCommand(int cmd);

  public String onCommandWithJson(int cmd, String json);

}
