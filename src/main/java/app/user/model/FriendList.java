/*
 * Holds a list of FriendEntity objects; only the friends field keeps state, read and written
 * through its getter and setter.
 */
package app.user.model;

import com.zaltatro.common.userinfo.entity.FriendEntity;

import java.util.ArrayList;

public class FriendList {
 public ArrayList<FriendEntity> friends;


 public void setUserId(long userId) {
 }

 public void setNickname(String nickname) {
 }

 public void setAvatarUrl(String avatarUrl) {
 }

 public void setFriends(ArrayList<FriendEntity> friends) {
  this.friends = friends;
 }

 public ArrayList<FriendEntity> getFriends() {
  return friends;
 }
}
