/*
 * Simple holder for a user id and token, starting at 0 and "".
 */
package app.user.model;

public class LoginInfo {

 public LoginInfo() {
  this.userId = 0;
  this.token = "";
 }

 public long userId;

 public String token;
}
