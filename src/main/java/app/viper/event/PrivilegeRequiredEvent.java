package app.viper.event;

/**
 * 没有对应特权时使用该事件提示
 */
public class PrivilegeRequiredEvent {
}
