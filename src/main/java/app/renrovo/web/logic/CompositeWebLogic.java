/*
 * Routes web bridge commands and lifecycle events across a list of child BaseWebLogic handlers.
 * Each lifecycle callback (create, resume, data, activity result, destroy) runs on the superclass
 * first and then on every child in insertion order. A command goes to the first child whose
 * containsCommand accepts it, and a code listed in disabledCommands skips the children entirely.
 * The static arrays group command codes; PayBridgeHandler and SignedRequestHandler return
 * PAY_COMMANDS and REQUEST_COMMANDS from getCommandCodes.
 */
package app.renrovo.web.logic;

import android.content.Intent;
import android.os.Bundle;

import app.util.LogUtils;
import app.web.bridge.host.WebHost;

import java.util.ArrayList;
import java.util.List;

public class CompositeWebLogic extends BaseWebLogic {
    public static final int[] GENERAL_COMMANDS = {128, 192, 166, 231, 232, 602, 995};
    public static final int[] BASIC_COMMANDS = {101, 102, 123, 122, 124, 126, 158, 182, 247, 273, 767, 788, 795, 813, 828, 833, 1070};
    public static final int[] PAY_COMMANDS = {142, 824};
    public static final int[] REQUEST_COMMANDS = {186, 764};
    public static final int[] CONTENT_COMMANDS = {115, 709};
    /**
     * Insertion order matters: when two children claim the same code, only the earlier one
     * receives it.
     */
    public List<BaseWebLogic> children = new ArrayList();
    /**
     * A null array means no command is disabled.
     */
    public int[] disabledCommands;

    public CompositeWebLogic(WebHost webHost) {
        super(webHost);
    }

    /**
     * Null children and children already present (by equals) are ignored, so no child receives a
     * lifecycle event twice.
     */
    public void addChild(BaseWebLogic child) {
        if (child != null && !this.children.contains(child)) {
            this.children.add(child);
        }
    }

    /**
     * Linear scan of disabledCommands; for example, with {142}, isDisabled(142) is true and
     * isDisabled(824) is false.
     */
    public final boolean isDisabled(int command) {
        int[] commands = this.disabledCommands;
        if (commands != null) {
            for (int commandCode : commands) {
                if (commandCode == command) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onReceiveData(String data) {
        super.onReceiveData(data);
        for (BaseWebLogic child : this.children) {
            child.onReceiveData(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseWebLogic child : this.children) {
            child.onResume();
        }
    }

    @Override
    public String onCommandWithJson(int command, String json) {
        if (LogUtils.toastEnabled) {
            LogUtils.info("BaseWebLogicCallBack", "KugouWebLogic-->superCall,cmd=" + command + ";json=" + json);
        }
        if (isDisabled(command)) {
            if (LogUtils.toastEnabled) {
                LogUtils.info("BaseWebLogicCallBack", "命令号被禁用");
            }
            // The JSON payload is dropped here: the call dispatches to this class's onCommand,
            // which checks isDisabled again and then falls through to the base onCommand.
            return onCommand(command);
        }
        // The first matching child returns its result directly, and later children never see the
        // command.
        for (BaseWebLogic child : this.children) {
            if (child.containsCommand(command)) {
                return child.onCommandWithJson(command, json);
            }
        }
        LogUtils.error("BaseWebLogicCallBack", "sorry, DJ暂时不支持该命令号:" + command);
        // An unclaimed command with a payload falls back to the base implementation, unlike
        // onCommand, which returns an empty string.
        return super.onCommandWithJson(command, json);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (BaseWebLogic child : this.children) {
            child.onDestroy();
        }
    }

    @Override
    public String onCommand(int command) {
        if (LogUtils.toastEnabled) {
            LogUtils.error("BaseWebLogicCallBack", "KugouWebLogic-->superCall,cmd=" + command);
        }
        if (isDisabled(command)) {
            if (LogUtils.toastEnabled) {
                LogUtils.info("BaseWebLogicCallBack", "命令号被禁用");
            }
            return super.onCommand(command);
        }
        for (BaseWebLogic child : this.children) {
            if (child.containsCommand(command)) {
                return child.onCommand(command);
            }
        }
        LogUtils.error("BaseWebLogicCallBack", "sorry, DJ暂时不支持该命令号:" + command);
        // An unclaimed command without a payload yields an empty string instead of the base
        // result.
        return "";
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        for (BaseWebLogic child : this.children) {
            child.onCreate(bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        for (BaseWebLogic child : this.children) {
            child.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
