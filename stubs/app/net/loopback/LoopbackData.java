/*
 * Stands for the app backend's data (part of the loopback replacement server, see LoopbackServer): users and their
 * sessions, the shared songs each user liked (the "我喜欢的共享嗨曲" collection, see UploadEndpoints), SMS codes sent,
 * the remote config and the ack (host list) config. All in memory; a fresh server starts from the seed below.
 */
package app.net.loopback;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoopbackData {

    public static class User {
        public final long userId;
        public final String userName;
        public final String mobile;
        public String nickName;
        public String token;
        public int vipType;
        /** The ids of the shared songs the user liked, in the order liked. */
        public final List<Long> likedShares = new CopyOnWriteArrayList<Long>();

        User(long userId, String userName, String mobile, String nickName) {
            this.userId = userId;
            this.userName = userName;
            this.mobile = mobile;
            this.nickName = nickName;
        }
    }

    private final SecureRandom random = new SecureRandom();
    public final Map<Long, User> users = new ConcurrentHashMap<Long, User>();
    /** Codes sent by SMS, by mobile number; each serves one login. */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    /** Remote config: key to value, and its version (raised by every change). */
    public final Map<String, String> config = new ConcurrentHashMap<String, String>();
    public volatile int configVersion = 1;
    /** Ack config: host key to its hosts ("host" or "host:port"), in order; and its version. */
    public final Map<String, List<String>> ackHosts = new LinkedHashMap<String, List<String>>();
    public volatile int ackVersion = 1;

    public LoopbackData() {
        addUser(1001L, "djfan", "13800138000", "DJ Fan");
        config.put("listen.config_switch", "1");
        config.put("dj.home_tab_count", "4");
        List<String> gateway = new ArrayList<String>();
        gateway.add("gateway.example");
        gateway.add("gatewayretry.example");
        gateway.add("gateway3.example");
        ackHosts.put("gateway.example", gateway);
    }

    public User addUser(long userId, String userName, String mobile, String nickName) {
        User user = new User(userId, userName, mobile, nickName);
        users.put(userId, user);
        return user;
    }

    public User findByName(String userName) {
        for (User user : users.values()) {
            if (user.userName.equals(userName) || user.mobile.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    public User findByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public User findByToken(long userId, String token) {
        User user = users.get(userId);
        return user != null && token != null && token.equals(user.token) ? user : null;
    }

    /** Issues a six-digit code for the number. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** A new session token for the user; the old one stops working. */
    public String newToken(User user) {
        user.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return user.token;
    }

    public void putConfig(String key, String value) {
        config.put(key, value);
        configVersion++;
    }
}
