/*
 * Maps numeric connection close codes to short Chinese descriptions, filled once in a static block
 * and read through getMessage.
 */
package app.push.close;

import java.util.HashMap;
import java.util.Map;

public class CloseCodes {

    public static Map<Integer, String>messages = new HashMap<Integer, String>();
    static {

        // -1 marks a connection that was never set up; 40001 and 40002 cover no network and an
        // invalid network.
        messages.put(-1, "从未建立起连接");
        messages.put(1000, "正常关闭");
        messages.put(1001, "终端离开");
        messages.put(1002, "协议错误");
        messages.put(1003, "终端无法接收的类型数据");
        messages.put(1005, "正常关闭");
        messages.put(1006, "异常关闭");
        messages.put(1007, "接收到的数据是不符合消息类型");
        messages.put(1009, "接收到的消息太大");
        messages.put(40001, "无网络");
        messages.put(40002, "无效网络");
    }

    /**
     * Returns null for any code not put in the map, such as 1004 or 1008.
     */
    public static String getMessage(int code) {
        return messages.get(code);
    }
}
