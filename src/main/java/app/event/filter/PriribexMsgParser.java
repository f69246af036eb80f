/*
 * Routes incoming message-center entities by their msgType, parses each payload, updates the group
 * and member managers, and announces the results as EventBus events. Most group-scoped types first
 * compare the payload's group id with PriribexGroupManager's current group, so messages for other
 * groups cause no manager updates or events. Type 2002 notices go through handleGiftMsg or
 * handleBubbleMsg into showStyledMsg, which fills the text's placeholders, highlights the filled
 * parts and queues the result in SpanRegistry. Skin messages that remove or clear the skin end in
 * resetSkin.
 */
package app.event.filter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zaltatro.android.priribex.R;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.msgcenter.MsgFilter;
import com.zaltatro.common.msgcenter.entity.MsgEntity;

import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import app.priribex.common.PririBexUtils;
import app.priribex.chat.menu.SpanRegistry;
import app.priribex.chat.menu.SpanRegistry.SpanItem;
import app.priribex.chat.menu.SpanRegistry.SpanSpec;
import priribex.model.MemberMessage;
import f.j.a.f.r.kuqunmodel.FlagPayload;
import f.j.a.f.r.kuqunmodel.IntValueHolder;
import f.j.a.f.r.kuqunmodel.PriribexGroupInfo;
import app.main.kuqun.room.common.kuqunmodel.NoticeArrivedEvent;
import f.j.a.f.r.levelbadge.PriribexThemeHelper;
import app.gift.message.GiftMessage;
import app.gift.message.GroupRankMessage;
import app.gift.event.GiftEvent;
import app.gift.event.GroupEvent;
import app.gift.event.GroupRankEvent;
import app.media.CollectionUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

public class PriribexMsgParser {
    /**
     * Zero-length array used only as the monitor in showStyledMsg, so concurrent callers fill
     * placeholders, check the registry and add their span one at a time.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Drops the current skin info. The IntValueHolder event is posted only when
     * PriribexGroupManager reports the feature as disabled.
     */
    public static void resetSkin() {
        PriribexGroupManager.getInstance().releaseSkinInfo();
        if(!PriribexGroupManager.getInstance().isFeatureEnabled()) {
            EventBus.getDefault().post(new IntValueHolder(3, false));
        }

    }

    /**
     * Handles cmd 3 notices, and shows nothing when "info" is missing or its content is empty. The
     * notice type becomes the item's size and gift_img its label, and the data array fills the
     * content's placeholders in the default highlight color.
     */
    public static void handleGiftMsg(JSONObject json) {
        JSONObject infoJson = json.optJSONObject("info");
        if(infoJson != null) {
            String content = infoJson.optString("content");
            if(!TextUtils.isEmpty(content)) {
                int giftType = infoJson.optInt("type");
                String giftImg = infoJson.optString("gift_img");
                JSONArray dataArray = infoJson.optJSONArray("data");
                SpanItem item = new SpanItem(1);
                item.withSize(giftType);
                item.withLabel(giftImg);
                showRichMsg(item, content, dataArray);
            }
        }

    }

    /**
     * Same as showStyledMsg, but with a fixed highlight color string; gift notices use it.
     */
    public static void showRichMsg(SpanItem item, String msg, JSONArray jsonArray) {
        showStyledMsg(item, msg, jsonArray, "ffffd254");
    }

    /**
     * Replaces each "%s" in msg, left to right, with the matching entry of jsonArray, records
     * where the inserted text lands, colors and bolds those ranges, and queues the result.
     * Example: msg "A %s gave %s" with ["Bob","Rose"]. The first pass finds "%s" at 2, records
     * 2..5 and gives "A Bob gave %s". The second finds it at 11, records 11..15 and gives "A Bob
     * gave Rose". With a null or empty array the text is queued unchanged.
     */
    public static void showStyledMsg(SpanItem item, String msg, JSONArray jsonArray, String colorStr) {
        synchronized(EMPTY_BYTES) {
            int[][] ints = null;
            if(jsonArray != null && jsonArray.length() > 0) {
                int length = jsonArray.length();
                ints = new int[length][2];
                // Fill each "%s" with its argument and remember the argument's range for highlighting
                for(int i = 0; i < jsonArray.length(); ++i) {
                    // Null or missing entries become "", which removes the placeholder and records
                    // an empty range.
                    String arg = jsonArray.optString(i, "");
                    // Positions are taken from the already-substituted text, so each range points
                    // into the final string. When there are more entries than placeholders,
                    // indexOf returns -1 and replaceFirst leaves msg unchanged. The negative start
                    // then makes the loop below skip that range.
                    ints[i][0] = msg.indexOf("%s");
                    ints[i][1] = ints[i][0] + arg.length();
                    // quoteReplacement keeps "$" and "\" in the argument literal; without it
                    // replaceFirst would read them as group references or escapes.
                    msg = msg.replaceFirst("%s", Matcher.quoteReplacement(arg));
                }
            }

            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            // An empty color string skips highlighting entirely, but the plain text is still
            // queued.
            if(ints != null && ints.length > 0 && !TextUtils.isEmpty(colorStr)) {
                int color = PriribexThemeHelper.parseColorString(colorStr, true);
                for(int i = 0; i < ints.length; ++i) {
                    if(ints[i][0] >= 0) {
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The same range gets both a
                        // color span and a bold span.
                        builder.setSpan(span, ints[i][0], ints[i][1], 17);
                        StyleSpan spans = new StyleSpan(Typeface.BOLD);
                        builder.setSpan(spans, ints[i][0], ints[i][1], 17);
                    }
                }
            }

            // Registry state is read before adding, so NoticeArrivedEvent is posted only when this
            // span turns an empty registry into a non-empty one. Notices added while others are
            // still queued post nothing. Holding the lock keeps this check and the add together
            // against other callers of this method.
            boolean hasSpan = SpanRegistry.getInstance().hasSpans();
            SpanRegistry.getInstance().addSpan(item, builder);
            if(!hasSpan) {
                EventBus.getDefault().post(new NoticeArrivedEvent());
            }

        }

    }

    /**
     * Handles cmd 5 notices like gift notices, but stores bubble styling on a SpanItem(3). The
     * notice is dropped when content is empty or when back_color does not normalize to a non-empty
     * value.
     */
    public static void handleBubbleMsg(JSONObject json) {
        JSONObject infoJson = json.optJSONObject("info");
        if(infoJson != null) {
            String content = infoJson.optString("content");
            if(!TextUtils.isEmpty(content)) {
                String backColor = infoJson.optString("back_color");
                backColor = PririBexUtils.normalizeColorHex(backColor);
                if(TextUtils.isEmpty(backColor)) {
                    return;
                }

                // The type is offset by 100 before being stored as the item's size; for example,
                // type 2 becomes 102.
                int bubbleType = infoJson.optInt("type") + 100;
                String img = infoJson.optString("img");
                String linkUrl = infoJson.optString("link_url");
                int groupId = infoJson.optInt("groupid");
                boolean isTarget = infoJson.optInt("is_target") == 1;
                String normalColor = infoJson.optString("normal_color");
                normalColor = PririBexUtils.normalizeColorHex(normalColor);
                String fillColor = infoJson.optString("fill_color");
                fillColor = PririBexUtils.normalizeColorHex(fillColor);
                JSONObject behaviorJson = infoJson.optJSONObject("behavior");
                JSONArray dataArray = infoJson.optJSONArray("data");
                SpanItem item = new SpanItem(3);
                item.withSize(bubbleType);
                item.withLabel(img);
                item.withIndex(groupId);
                item.withColor(linkUrl);
                item.withFlag(isTarget);
                item.withLink(backColor);
                item.withTitle(normalColor);
                // The optional behavior block becomes a SpanSpec only when its content and
                // content_color are non-empty and its back_color holds at least one entry, all of
                // which normalize to non-empty values. Otherwise the item is shown without a spec.
                if(behaviorJson != null) {
                    String behaviorContent = behaviorJson.optString("content");
                    String contentColor = behaviorJson.optString("content_color");
                    contentColor = PririBexUtils.normalizeColorHex(contentColor);
                    int backDirection = behaviorJson.optInt("back_direction");
                    JSONArray backColorArray = behaviorJson.optJSONArray("back_color");
                    ArrayList backColors = new ArrayList();
                    boolean allColorsValid = true;
                    if(backColorArray != null && backColorArray.length() > 0) {
                        for(int i = 0; i < backColorArray.length(); ++i) {
                            String color = backColorArray.optString(i);
                            color = PririBexUtils.normalizeColorHex(color);
                            // A single invalid entry stops the scan and marks the whole list
                            // invalid, so a partly valid list never yields a spec.
                            if(TextUtils.isEmpty(color)) {
                                allColorsValid = false;
                                break;
                            }

                            backColors.add(color);
                        }
                    }

                    if(!TextUtils.isEmpty(behaviorContent) && !TextUtils.isEmpty(contentColor) && allColorsValid && CollectionUtils.isNotEmpty(backColors)) {
                        int backColorLength = backColors.size();
                        int[] colorInts = new int[backColors.size()];

                        for(int i = 0; i < backColorLength; ++i) {
                            String color = (String)backColors.get(i);
                            colorInts[i] = PriribexThemeHelper.parseColorString(color, true);
                        }

                        // Colors are parsed only after every entry has passed normalization, and
                        // they keep their order from the back_color array.
                        SpanSpec spec = new SpanSpec(behaviorContent, colorInts, PriribexThemeHelper.parseColorString(contentColor, true), backDirection);
                        item.withSpec(spec);
                    }
                }

                // After normalization, fill_color is the highlight for the placeholders. When it
                // normalizes to empty, no highlight spans are added.
                showStyledMsg(item, content, dataArray, fillColor);
            }
        }

    }

    /**
     * Handles each entity of the array in order. The array must be non-null, but null elements are
     * skipped. Returns true when at least one entity has a handled type (164, 166, 2179, 180, 183,
     * 181, 2002, 2010 or 179), even if its group did not match or its payload failed to parse.
     */
    public static boolean dispatchMessages(MsgEntity[] msgEntities) {
        boolean isDispatch = false;
        for(MsgEntity msgEntity : msgEntities) {
            if(msgEntity != null) {
                int type = msgEntity.msgType;
                JSONObject json;
                boolean isRefresh;
                GroupRankMessage msg;
                // Rank update, applied only for the current group. applyEventUpdate's result is
                // passed on as the refresh flag. When glamour changed for a receiver other than
                // the effective group id, that member's seat level is updated and the returned
                // seat number goes into the event.
                if(type==164){
                    GroupRankMessage rank = new GroupRankMessage(msgEntity.message);
                    long groupId = rank.getGroupId();
                    PriribexGroupManager priribexGroupManager = PriribexGroupManager.getInstance();
                    long currGroupId = priribexGroupManager.getGroupId();
                    if(currGroupId==groupId){
                        PriribexGroupManager groupManager = PriribexGroupManager.getInstance();
                        isRefresh = groupManager.applyEventUpdate(rank);
                        // Stays -1 when no seat level was updated.
                        int lightSeatNo = -1;
                        if(rank.isUpdGlamour()){
                            long rankId = rank.getExtraReceiverId();
                            PriribexGroupManager groupManager2 = PriribexGroupManager.getInstance();
                            long groupIdInner = groupManager2.getEffectiveGroupId();

                            if(rankId != groupIdInner){
                                PririBexMemberManager priribexMemberManager = PririBexMemberManager.getInstance();
                                long receiverId = rank.getExtraReceiverId();
                                int glamour = rank.getReceiverGlamour();
                                lightSeatNo = priribexMemberManager.updateSeatLevel(receiverId, glamour);
                            }

                        }
                        GroupRankEvent event = new GroupRankEvent(rank, true, isRefresh, lightSeatNo);
                        EventBus eventBus = EventBus.getDefault();
                        eventBus.post(event);

                    }

                }
                else if(type==166){
                    // Type 166 uses the same group check as 164. For a receiver other than the
                    // effective group id, the seat level is updated from the coin count, narrowed
                    // to int. A GroupEvent is posted whether or not a seat was updated.
                    msg = new GroupRankMessage(msgEntity.message);
                    long groupId = msg.getGroupId();
                    PriribexGroupManager manager = PriribexGroupManager.getInstance();
                    long currGroupId = manager.getGroupId();

                    if(currGroupId==groupId){
                        long rankId = msg.getReceiverId();
                        PriribexGroupManager manager2 = PriribexGroupManager.getInstance();
                        long groupIdInner = manager2.getEffectiveGroupId();
                        if(rankId != groupIdInner){
                            PririBexMemberManager memberManager = PririBexMemberManager.getInstance();
                            long receiverId = msg.getReceiverId();
                            int coins = (int) msg.getCoins();
                            memberManager.updateSeatLevel(receiverId, coins);
                        }

                        EventBus eventBus = EventBus.getDefault();

                        GroupEvent groupEvent = new GroupEvent(msg);
                        eventBus.post(groupEvent);
                    }
                }
                else if (type==2179) {
                    // Type 2179 is a skin change. Parse errors are logged, and the loop goes on
                    // with the next entity.
                    if (!TextUtils.isEmpty(msgEntity.message)) {
                        try {
                            if (LogUtils.isReportEnabled()) {
                                StringBuilder builder = new StringBuilder();
                                builder.append("2179消息：");
                                builder.append(msgEntity.message);
                                LogUtils.debug("PriribexUpdateSkinInfo", builder.toString());
                            }

                            json = new JSONObject(msgEntity.message);
                            int msgGroupId = json.optInt("groupid");
                            long currGroupId = PriribexGroupManager.getInstance().getGroupId();
                            // groupid is read as an int and widened for the comparison with the
                            // current long group id.
                            if ((long) msgGroupId == currGroupId) {
                                int status = json.optInt("status");
                                String skinId = json.optString("skid");
                                int skinType = json.optInt("skin_type");
                                // Status 1 with an "info" object parses and posts the new skin.
                                // Without "info", the skin is reset only for skin_type 0 with an
                                // empty skid. Statuses other than 0 and 1 are ignored.
                                if (status == 1) {
                                    if (json.optJSONObject("info") != null) {
                                        PriribexGroupInfo skinInfo = PriribexGroupManager.getInstance().parseSkinInfo(json.optJSONObject("info"), -1, skinId, skinType, true);
                                        if (skinInfo != null) {
                                            EventBus.getDefault().post(skinInfo);
                                        }
                                    } else if (skinType == 0 && "".equals(skinId)) {
                                        resetSkin();
                                    }
                                } else if (status == 0) {
                                    if (LogUtils.isReportEnabled()) {
                                        StringBuilder logBuilder = new StringBuilder();
                                        logBuilder.append("自定义皮肤下架 skinId：");
                                        logBuilder.append(skinId);
                                        logBuilder.append(" \n当前的CustomBackgroundId：");
                                        logBuilder.append(PriribexGroupManager.getInstance().getCustomBackgroundId());
                                        LogUtils.debug("PriribexUpdateSkinInfo", logBuilder.toString());
                                    }

                                    // Status 0 resets the skin only when a custom background id is
                                    // set. The toast is shown only when reason is 1 and the
                                    // current member has the manager role, and it appears before
                                    // the reset.
                                    if (!TextUtils.isEmpty(PriribexGroupManager.getInstance().getCustomBackgroundId())) {
                                        if (json.optInt("reason") == 1 && PririBexMemberManager.getInstance().isManagerRole()) {
                                            KGCommonApplication.showMsg(KGCommonApplication.getContext().getResources().getString(R.string.priribex_background_setting_reset_custom_bg));
                                        }

                                        resetSkin();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.handleException(e);
                        }
                    }
                } else if (type == 180) {
                    // Type 180 posts the pendant number and message info as FlagPayload(true, ...)
                    // without any group check; msginfo defaults to "".
                    if (!TextUtils.isEmpty(msgEntity.message)) {
                        try {
                            json = new JSONObject(msgEntity.message);
                            int pendantNo = json.optInt("pendant_no");
                            String msgInfo = json.optString("msginfo", "");
                            FlagPayload event = new FlagPayload(true, pendantNo, msgInfo);
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            LogUtils.handleException(e);
                        }
                    }
                } else if (type == 183) {
                    if (!TextUtils.isEmpty(msgEntity.message)) {
                        // A normal-tagged message for a group other than the current one is only
                        // logged. Messages with any other tag, or for the current group, are
                        // parsed and posted as a MemberMessage built from container_no and
                        // msginfo.
                        if (MsgFilter.isPriribexNormalMsgTag(msgEntity.tag) && !MsgFilter.isCurrentKuqunchat(msgEntity.tag, PriribexGroupManager.getInstance().getGroupId())) {
                            if (LogUtils.isReportEnabled()) {
                                StringBuilder builder = new StringBuilder();
                                builder.append("handleGfmMsg --- 收到不是当前群的消息:");
                                builder.append(msgEntity.message);
                                LogUtils.info("tracelog PriribexMsgParserUtil", builder.toString());
                            }
                        } else {
                            JSONObject containerJson;
                            try {
                                containerJson = new JSONObject(msgEntity.message);
                                long loginUserId = containerJson.optLong("container_no");
                                String msgInfo = containerJson.optString("msginfo", "");
                                MemberMessage event = new MemberMessage(loginUserId, msgInfo);
                                EventBus.getDefault().post(event);
                            } catch (Exception e) {
                                LogUtils.handleException(e);
                            }
                        }

                    }
                } else if (type == 181) {
                    if (!TextUtils.isEmpty(msgEntity.message)) {
                        try {
                            json = new JSONObject(msgEntity.message);
                            JSONArray pendantArray = json.optJSONArray("pendants");
                            // Pendant items are parsed before FlagPayload(false) is posted, so
                            // listeners that react to the event see the new items. A missing
                            // "pendants" array is passed on as null.
                            PriribexGroupManager.getInstance().parseGroupItems(pendantArray);
                            FlagPayload eventNext = new FlagPayload(false);
                            EventBus.getDefault().post(eventNext);
                        } catch (Exception e) {
                            LogUtils.handleException(e);
                        }
                    }
                }
                else if(type == 2002){
                    if(!TextUtils.isEmpty(msgEntity.message)){
                        try{
                            json = new JSONObject(msgEntity.message);
                            int cmd = json.optInt("cmd");
                            // Only cmd 3 (gift notice) and cmd 5 (bubble notice) produce output;
                            // 1, 4 and any other value are ignored. Case 5 is last, so it needs no
                            // break.
                            switch(cmd) {
                                case 1:
                                default:
                                    break;
                                case 3:
                                    handleGiftMsg(json);
                                    break;
                                case 4:
                                    break;
                                case 5:
                                    handleBubbleMsg(json);
                            }
                        }catch (Exception e) {
                            LogUtils.handleException(e);
                        }
                    }
                }

                else if (type == 2010) {
                        // Type 2010 is a gift message, handled only for the current group. Cmd 1
                        // posts a GiftEvent with true and cmd 2 one with false, both carrying the
                        // message's force-refresh flag. Other cmd values post nothing.
                        GiftMessage giftMessage = new GiftMessage(msgEntity.message);
                        if (PriribexGroupManager.getInstance().getGroupId() == giftMessage.getGroupId()) {
                            if (giftMessage.getCmd() == 1) {
                                EventBus.getDefault().post(new GiftEvent(giftMessage, true, giftMessage.isForceRefresh()));
                            } else if (giftMessage.getCmd() == 2) {
                                EventBus.getDefault().post(new GiftEvent(giftMessage, false, giftMessage.isForceRefresh()));
                            }
                        }
                }
                else if (type != 179) {
                    continue;
                }
                    // Reached for every handled type, so the flag means a type was recognized, not
                    // that an event was posted.
                    isDispatch = true;
            }
        }

        return isDispatch;


    }
}
