/*
 * Renders group-chat tip messages into one reusable TextView, choosing the text by the message's
 * numeric msgType and, for many types, by fields parsed from the JSON in msg.message.
 * createViewHolder caches a TipViewHolder in the row view's tag. bindViewHolder resets the shared
 * content view, fills the optional time header, then runs exactly one type branch. The branches
 * build plain strings or SpannableStringBuilders whose MsgClickSpan ranges route taps and long
 * presses to the MemberActionListener, a network check, an EventBus post or a LinkLiveChecker.
 * buildLinkText and buildLinkTextSpaced append a clickable tail to a head string for the
 * link-style tips.
 */
package app.priribex.chatmsg;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.R;
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI;
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;

import de.greenrobot.event.EventBus;

import f.j.a.f.r.message.GroupActionMessage;
import f.j.a.f.r.message.KickMessage;
import f.j.a.f.r.levelbadge.PririBexMemberUtils;
import f.j.a.f.r.kuqunmodel.TextHolder;
import f.j.a.f.r.msglist.MsgView;
import app.priribex.chat.menu.PriribexMsgUtils;
import app.priribex.common.PririBexChatLauncher;
import app.priribex.common.PririBexUtils;
import app.client.feature.kuqun.KuqunTextFormatter;
import app.priribex.dialog.MemberActionListener;
import app.priribex.ui.span.ClickSpanMovementMethod;
import app.priribex.ui.span.TouchableClickSpan;
import app.env.CommonEnvManager;
import app.event.filter.PriribexGroupManager;
import app.msg.util.TimeUtil;
import app.util.LogUtils;
import app.util.NetworkUtil;
import app.util.ToastUtils;
import priribex.chat.linklive.LinkLiveChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊中的提示消息
 */
public class PriribexTipAdapter extends BaseMsgDelegate<PriribexMsgEntityForUI> {

    /**
     * Source of the context, activity and resources that the click handlers use after binding.
     */
    public DelegateFragment fragment;
    /**
     * Receives every member tap and long press made through UserClickListener,
     * UserLongClickListener and the member spans in the song-collect branch; may be null, and each
     * handler checks for that before calling it.
     */
    public MemberActionListener listener2;

    /**
     * The base delegate takes its context from the fragment, so the fragment must already be
     * attached when this adapter is built.
     */
    public PriribexTipAdapter(MsgView list, DelegateFragment fragment, MemberActionListener listener) {
        super(fragment.getContext(), list);
        this.fragment = fragment;
        listener2 = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.priribex_chat_tip_layout;
    }

    /**
     * Reuses the holder stored in the row view's tag, so findViewById and the capture of the
     * default text colours run only once per inflated view; the cast assumes any existing tag is a
     * TipViewHolder.
     */
    @Override
    public BaseMsgDelegate.StatusViewHolder createViewHolder(View layout) {
        Object holder = layout.getTag();
        if (holder == null) {
            holder = new TipViewHolder(layout);
            layout.setTag(holder);
        }
        return (TipViewHolder) holder;
    }

    /**
     * Rebinds a recycled row, so any state one branch sets on contentView has to be reset here or
     * by the next branch; only the tag, click listeners and text colour are reset before
     * branching.
     */
    @Override
    public void bindViewHolder(BaseMsgDelegate.StatusViewHolder holder, PriribexMsgEntityForUI msg, int position) {
        super.bindViewHolder(holder, msg, position);

        TipViewHolder h = (TipViewHolder) holder;
        // The time header is shown only when the message model asks for one, and it is hidden
        // otherwise so a recycled row does not keep a stale time.
        if (msg.getNeedTimeHeader()) {
            h.timeView3.setText(TimeUtil.formatTime(msg.addTime, true, true));
            h.timeView3.setVisibility(View.VISIBLE);
        } else {
            h.timeView3.setVisibility(View.GONE);
        }

        int src = msg.msgType;
        // The content view is reused across messages, so its tag, click and long-click listeners
        // are cleared and its text colour restored before each branch sets its own.
        h.contentView.setTag(BaseMsgDelegate.tagKey, null);
        h.contentView.setOnClickListener(null);
        h.contentView.setOnLongClickListener(null);
        h.contentView.setTextColor(h.defaultContentColors);
        // Builds a welcome line: the resolved display name followed by a fixed phrase, with the
        // name coloured and the whole view tappable for that user.
        if (src == 2147483639) {
            String name = PriribexMsgUtils.resolveDisplayName(msg.getUserId(), msg);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(name).append("进房了，快去欢迎一下吧");
            int nameColor = Color.parseColor("#f5fa50");
            // The span starts at 0 because the name is the first thing appended; for a
            // three-character name it covers indices 0 to 3.
            sb.setSpan(new ForegroundColorSpan(nameColor), 0, name.length() + 0, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            h.contentView.setText(sb);
            h.contentView.setOnClickListener(new UserClickListener(msg.getUserId(), listener2));
        } else if (src == 107) {
            // Same pattern as the welcome line, but the text starts with a two-character prefix
            // before the name.
            String name = PriribexMsgUtils.resolveDisplayName(msg.getUserId(), msg);
            SpannableStringBuilder sb = new SpannableStringBuilder("恭喜");
            sb.append(name).append("已加入主播的鱼团，热烈欢迎！");
            int nameColor = Color.parseColor("#f5fa50");
            // The range is offset by the two characters of the prefix "恭喜": a name of length 3 is
            // coloured from index 2 to index 5.
            sb.setSpan(new ForegroundColorSpan(nameColor), 2, name.length() + 2, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            h.contentView.setText(sb);
            h.contentView.setOnClickListener(new UserClickListener(msg.getUserId(), listener2));
        } else if (src == 109) {
            // Messages about the current user (user id equal to myUid) use a fixed second-person
            // sentence and no name span.
            if (msg.getUserId() != msg.myUid) {
                String name =
                        PriribexMsgUtils.resolveDisplayName(msg.getUserId(), msg);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(name).append("退出了鱼团");
                int nameColor = Color.parseColor("#f5fa50");
                sb.setSpan(new ForegroundColorSpan(nameColor), 0, name.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                h.contentView.setText(sb);
            } else {
                h.contentView.setText("你退出了鱼团");
            }
        } else if (src == 108) {
            // Same own-user check as the branch above, with a different fixed sentence.
            if (msg.getUserId() != msg.myUid) {
                String name = PriribexMsgUtils.resolveDisplayName(msg.getUserId(), msg);
                SpannableStringBuilder sb = new SpannableStringBuilder();
                sb.append(name).append("被移出鱼团");
                int nameColor = Color.parseColor("#f5fa50");
                sb.setSpan(new ForegroundColorSpan(nameColor), 0, name.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                h.contentView.setText(sb);
            } else {
                h.contentView.setText("你被移出鱼团");
            }
        } else if (src == Integer.MAX_VALUE) {
            h.contentView.setText("超过最大字数限制，请删除后分段发送");
        } else if (src == 111) {
            h.contentView.setText("该群已被主播解散");
        } else if (src == 113) {
            // Plain string concatenation; the name is not coloured or clickable here.
            String name = PriribexMsgUtils.resolveDisplayName(msg.getUserId(), msg);
            h.contentView.setText("该群已被" + name + "激活");
        } else if (src == 122) {
            h.contentView.setText("该直播间已经从小黑屋状态中解放");
        } else if (src == 117) {
            // The payload is parsed by GroupActionMessage; action 1 yields the "set as admin"
            // sentence, and any other value yields the "admin role removed" sentence.
            GroupActionMessage msgModel = new GroupActionMessage(msg.message);
            h.contentView.setText(msgModel.getAction() == 1 ? "你已被设为管理员" : "你的管理员身份已被取消");
        } else if (src == 119) {
            h.contentView.setText("该群已涉嫌违规，已不可用");
        } else if (src == 104) {
            h.contentView.setText(KuqunTextFormatter.format("很抱歉，因版权公司要求，酷群中的收费歌曲已被删除"));
        } else if (src == 114) {
            try {
                // optInt falls back to 0 when "level" is missing, so a payload "{\"level\":3}"
                // renders "该群已升级到LV3" and a payload without the key renders "LV0"; a payload that
                // is not JSON only logs, and no text is set.
                int level = new JSONObject(msg.message).optInt("level", 0);
                h.contentView.setText("该群已升级到");
                h.contentView.append("LV" + String.valueOf(level));
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        } else if (src == 150) {
            // LinkMovementMethod is what lets the ClickableSpan built below receive taps; the
            // transparent highlight stops the pressed link from being tinted.
            h.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            h.contentView.setHighlightColor(Color.TRANSPARENT);
            SpannableStringBuilder ssb = buildLinkText("有新的鱼团申请，马上", "去处理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                        return;
                    }
                }
            }, true, Color.parseColor("#4cb5ff"));
            h.contentView.setText(ssb);
        } else if (src == 156) {
            h.contentView.setText("该群活跃度太低了，即将被冻结，请保持活跃！");
        } else if (src == 101) {
            // Both names start empty so that a parse failure still produces the sentence, with
            // empty song parts.
            String songName = "";
            String songerName = "";
            try {
                JSONObject jsonObject = new JSONObject(msg.message);
                songName = jsonObject.optString("songname");
                songerName = jsonObject.optString("singername");

                // A non-empty filename takes precedence: its artist part (index 0) and title part
                // (index 1) replace singername and songname, but only where each part is
                // non-empty.
                String filename = jsonObject.optString("filename");
                if (!TextUtils.isEmpty(filename)) {
                    String[] nameAndTitle = ArtistMatcherUtil.getArtistAndTrackTitle(filename);
                    if (nameAndTitle != null && nameAndTitle.length > 0) {
                        if (!TextUtils.isEmpty(nameAndTitle[0])) {
                            songerName = nameAndTitle[0];
                        }
                        if (nameAndTitle != null && nameAndTitle.length > 1) {
                            if (!TextUtils.isEmpty(nameAndTitle[1])) {
                                songName = nameAndTitle[1];
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
            // The output is name + fixed phrase, then " singer-" only when a singer is known, then
            // the song name; with singer "A" and song "B" the tail is " A-B".
            String name = PriribexMsgUtils.resolveDisplayName(msg.getUserId(), msg);
            h.contentView.setText(name);
            h.contentView.append("为大家切换歌曲");
            if (!TextUtils.isEmpty(songerName)) {
                h.contentView.append(" ");
                h.contentView.append(songerName);
                h.contentView.append("-");
            }
            h.contentView.append(songName);
        } else if (src == 171) {
            // Defaults keep the sentence buildable when the JSON fails to parse; from = 0 then
            // selects the streamer wording below.
            String userName = "";
            long userId = 0;
            String sendName = "";
            int contributer = 0;
            String songname = "";
            int from = 0;
            try {
                JSONObject jsonObject = new JSONObject(msg.message);
                userName = jsonObject.optString("user_name", "");
                userId = jsonObject.optLong("user_id");
                // user_name from the payload wins; the locally resolved display name is used only
                // when it is missing or empty.
                if (TextUtils.isEmpty(userName)) {
                    userName = PriribexMsgUtils.resolveDisplayName(userId, msg);
                }
                songname = jsonObject.optString("song_name", "");
                // song_src picks the wording below: negative means the song library, 0 means the
                // streamer, 2 means an admin with a named picker, and any other positive value a
                // named user.
                from = jsonObject.optInt("song_src");
                sendName = jsonObject.optString("song_contri", "");
                contributer = jsonObject.optInt("contributer");
            } catch (Exception e) {
                LogUtils.handleException(e);
            }

            // userId and userName are reassigned above, so final copies are needed for the
            // anonymous listeners to capture.
            final long capturedUserId = userId;
            final String capturedName = userName;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(userName);
            MsgClickSpan span = new MsgClickSpan(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener2 != null) {
                                listener2.onMemberRemoved(PriribexMsgUtils.getOrCreateMember(capturedUserId, capturedName));
                            }
                        }
                    }, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener2 != null) {
                        listener2.onMemberAdded(PriribexMsgUtils.getOrCreateMember(capturedUserId, capturedName));
                    }
                    return true;
                }
            }, true, 0xffffff00);
            // The first span covers exactly the user name, because the builder holds only that
            // name at this point.
            spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append("收藏了");

            // Only positive sources name a picker; when song_contri is empty they fall back to a
            // bare opening bracket.
            if (from < 0) {
                spannableStringBuilder.append("曲库的《");
            } else if (from == 0) {
                spannableStringBuilder.append("主播选取的《");
            } else {
                if (!TextUtils.isEmpty(sendName)) {
                    // 点歌人名字在"收藏了"之后，管理员点的还要跳过"管理员"三个字
                    int sendStart = userName.length() + 3;
                    // Example: userName "Bo" gives sendStart 2 + 3 = 5 after "收藏了"; with source 2
                    // the three-character "管理员" moves it to 8.
                    if (from == 2) {
                        spannableStringBuilder.append("管理员");
                        spannableStringBuilder.append(sendName);
                        spannableStringBuilder.append("选取的《");
                        sendStart += 3;
                    } else {
                        spannableStringBuilder.append(sendName);
                        spannableStringBuilder.append("点的《");
                    }
                    // With sendName "Cy" and sendStart 8 the picker span covers indices 8 to 10,
                    // exactly the appended picker name.
                    int sendEnd = sendName.length() + sendStart;

                    // Final copies for the anonymous listeners, as above; the contributer id is
                    // widened to long when passed to getOrCreateMember.
                    final int contributerId = contributer;
                    final String songContributor = sendName;
                    MsgClickSpan span2 = new MsgClickSpan(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listener2 != null) {
                                        listener2.onMemberRemoved(PriribexMsgUtils.getOrCreateMember(contributerId, songContributor));
                                    }
                                }
                            }, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (listener2 != null) {
                                listener2.onMemberAdded(PriribexMsgUtils.getOrCreateMember(contributerId, songContributor));
                            }
                            return true;
                        }

                    }, true, 0xffffff00);
                    // The picker span is set after the later text is appended; its indices still
                    // match because it was computed from the lengths of the parts appended before
                    // the name.
                    spannableStringBuilder.setSpan(span2, sendStart, sendEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    spannableStringBuilder.append("《");
                }
            }
            spannableStringBuilder.append(songname);
            spannableStringBuilder.append("》");
            h.contentView.setText(spannableStringBuilder);
            // ClickSpanMovementMethod is used here instead of LinkMovementMethod, and it
            // dispatches taps to the two member spans built above.
            h.contentView.setMovementMethod(ClickSpanMovementMethod.getInstance());
            h.contentView.setHighlightColor(0xffffff00);
        } else if (src == 163) {
            // An empty payload leaves the text unset; otherwise the "content" field is shown as
            // plain text whatever "type" holds.
            if (!TextUtils.isEmpty(msg.message)) {
                String content = "";
                int type = 0;
                try {
                    JSONObject jsonObject = new JSONObject(msg.message);
                    content = jsonObject.optString("content");
                    type = jsonObject.optInt("type");

                } catch (JSONException e) {
                    LogUtils.handleException(e);
                }
                if (type == 1) {
                    h.contentView.setText(content);
                } else {
                    h.contentView.setText(content);
                }
            }
        }else if(src == 192){
            // Type 1 ends a guess-the-song red-packet game and type 2 ends the charm ranking;
            // other types set no text.
            if (!TextUtils.isEmpty(msg.message)) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.message);
                    String content = jsonObject.optString("content");
                    final int type = jsonObject.optInt("type");
                    //type 1:猜歌名抢红包游戏结束 2:魅力榜结束
                    if (type == 1) {
                        // gameid and nums default to empty and 0 when "info" is absent, which
                        // routes to the "nobody got one" sentence below.
                        JSONObject info = jsonObject.optJSONObject("info");
                        String gameId = "";
                        int packetCount = 0;
                        if (info != null) {
                            gameId = info.optString("gameid");
                            packetCount = info.optInt("nums");
                        }
                        // A positive packet count together with a game id selects the
                        // congratulation text with the count formatted in, plus the clickable
                        // tail.
                        if (packetCount > 0 && !TextUtils.isEmpty(gameId)) {
                            //抢到

                            SpannableStringBuilder ssb = buildLinkText(
                                    String.format("本轮猜歌名抢红包游戏结束，恭喜抢到红包的%d位小伙伴!", packetCount), "查看红包详情 >", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }, true, Color.parseColor("#f5fa50"));

                            // The indices 2 to 8 colour the six characters "猜歌名抢红包" that follow
                            // the two-character opening of the fixed sentence.
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#f5fa50")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            h.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                            h.contentView.setHighlightColor(Color.TRANSPARENT);
                            h.contentView.setText(ssb);
                        } else {
                            // The no-winner sentence is used only when the count is exactly 0; it
                            // is a SpannableString because nothing is appended to it.
                            if (packetCount == 0) {
                                //没抢到
                                SpannableString ss = new SpannableString("本轮猜歌名抢红包游戏结束，很遗憾没人抢到红包！");
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f5fa50")), 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                h.contentView.setHighlightColor(Color.TRANSPARENT);
                                h.contentView.setText(ss);
                            }
                        }
                    } else if (type == 2) {

                        // The head text comes from a string resource, and the clickable tail opens
                        // the ranking.
                        final String meiliUrl = fragment.getResources().getString(R.string.priribex_meili_finish_tip);
                        String liveId = "";
                        JSONObject info = jsonObject.optJSONObject("info");
                        if (info != null) {
                            liveId = info.optString("liveid");
                        }
                        // liveid is read from "info" and defaults to empty; the final copy is what
                        // the click handler posts.
                        final String finalLiveId = liveId;
                        SpannableStringBuilder ssb = buildLinkText(meiliUrl, "点击查看魅力榜单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When requireLoginIfNeeded returns true the tap stops here, and
                                // no event is posted.
                                if (PririBexUtils.requireLoginIfNeeded(fragment.getContext())) {
                                    return;
                                }
                                // The live id is wrapped in a TextHolder and posted on the default
                                // EventBus; the subscriber that opens the ranking is elsewhere.
                                EventBus.getDefault().post(new TextHolder(finalLiveId));
                            }
                        }, true, Color.parseColor("#f5fa50"));

                        h.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                        h.contentView.setHighlightColor(Color.TRANSPARENT);
                        h.contentView.setText(ssb);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (src == 123) {
            // The cast assumes type-123 messages carry a KickMessage in getContent(); when the
            // content is null nothing is set.
            KickMessage kickMsg = (KickMessage) msg.getContent();
            if (kickMsg != null) {
                long evictee = kickMsg.getEvictee();
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // The evicted party is shown as "你" when the evictee is the logged-in user;
                // otherwise as a name with a tappable member span.
                if (CommonEnvManager.getUserId() == evictee) {
                    ssb.append("你");
                } else {
                    String userName = PriribexMsgUtils.resolveDisplayName(evictee, null);
                    ssb.append(userName);
                    // The span covers the whole builder, which at this point holds only the
                    // evictee name, for example indices 0 to 2 for a two-character name.
                    MsgClickSpan span = new MsgClickSpan(new UserClickListener(evictee, listener2), new UserLongClickListener(evictee, listener2), true, Color.YELLOW);
                    h.contentView.setMovementMethod(ClickSpanMovementMethod.getInstance());
                    h.contentView.setHighlightColor(Color.TRANSPARENT);
                    ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                // Type 1 reads "<evictee>被<evictor>请出直播间"; any other type reads "<evictee>被挤出直播间".
                if (kickMsg.getType() == 1) {
                    ssb.append("被");
                    long evictor = kickMsg.getEvictor();
                    // An evictor id equal to the effective group id is shown as the word "主播"; any
                    // other id gets a name span.
                    if (PriribexGroupManager.getInstance().getEffectiveGroupId() == evictor) {
                        ssb.append("主播");
                    } else {
                        String userName = PriribexMsgUtils.resolveDisplayName(evictor, null);
                        // len records where the evictor name starts: after "你被" it is 2, so a
                        // two-character name spans 2 to 4.
                        int len = ssb.length();
                        ssb.append(userName);
                        MsgClickSpan span = new MsgClickSpan(new UserClickListener(evictor, listener2), new UserLongClickListener(evictor, listener2), true, Color.YELLOW);
                        h.contentView.setMovementMethod(ClickSpanMovementMethod.getInstance());
                        h.contentView.setHighlightColor(Color.TRANSPARENT);
                        ssb.setSpan(span, len, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    ssb.append("请出直播间");
                } else {
                    ssb.append("被挤出直播间");
                }

                h.contentView.setText(ssb);
            }
        } else if (src == 2147483640) {
            // addActive defaults to 0, so a missing key or unparsable payload still renders the
            // sentence with "+0".
            int add = 0;
            try {
                JSONObject jsonObject = new JSONObject(msg.message);
                add = jsonObject.optInt("addActive", 0);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
            // The %d in the head is filled with the activity gain, and the link tail "查看详情 >"
            // opens the current user's member card.
            SpannableStringBuilder ssb = buildLinkText(String.format("今日首次进房，活跃度+%d。打开鱼声App，可增加更多活跃度。", add), "查看详情 >", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                        return;
                    }
                    // The card is shown only if the current user's member is already cached;
                    // otherwise the tap does nothing.
                    PririBexMember member = PririBexMemberUtils.getCachedMember(CommonEnvManager.getUserId());
                    if (member != null) {
                        PririBexChatLauncher.showMemberCard(fragment, member, PriribexGroupManager.getInstance().getGroupId(), 1);
                    }

                }
            }, true, Color.parseColor("#f5fa50"));

            h.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            h.contentView.setHighlightColor(Color.TRANSPARENT);
            h.contentView.setText(ssb);
        } else if (src == 2016) {
            try {
                JSONObject jsonObject = new JSONObject(msg.message);
                // groupid is captured as final for the verification callback; optInt gives 0 if it
                // is missing.
                final int groupid = jsonObject.optInt("groupid");
                String content = jsonObject.optString("content");
                int show = jsonObject.optInt("show");
                // Only show == 1 adds the verification link; any other value shows the content as
                // plain text.
                if (show == 1) {
                    SpannableStringBuilder ssb = buildLinkTextSpaced(content, "去实名认证 >", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                                return;
                            }
                            // The checker is created on the first tap and then kept in the adapter
                            // field, so all rows share one instance.
                            if (verifier == null) {
                                verifier = new LinkLiveChecker();
                            }
                            // In the callback the first Boolean decides the outcome: false passes
                            // the group id to onProgress, and true shows the "already verified"
                            // toast.
                            verifier.checkAdult(2, new Function2<Boolean, Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean, Boolean aBoolean2) {
                                    if (!aBoolean) {
                                        verifier.onProgress(groupid, 1);
                                    } else {
                                        ToastUtils.postLongText(KGCommonApplication.getContext(), "你已实名认证");

                                    }
                                    return Unit.INSTANCE;
                                }
                            });

                        }
                    }, true, 0xfff5fa50);

                    h.contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    h.contentView.setHighlightColor(Color.TRANSPARENT);
                    h.contentView.setText(ssb);
                } else {
                    h.contentView.setText(content);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (src == 2019) {
            try {
                JSONObject jsonObject = new JSONObject(msg.message);
                // A missing "info" object ends the bind early, so the text keeps whatever value it
                // had before.
                JSONObject info = jsonObject.optJSONObject("info");
                if (info == null) {
                    return;
                }
                // notice_color is expected without a leading '#', which is prepended before
                // parsing.
                String notice_color = info.optString("notice_color");
                String notice = info.optString("notice");
                try {
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse,
                    // and the text then falls back to white; the next bind restores the default
                    // colours.
                    h.contentView.setTextColor(Color.parseColor("#" + notice_color));
                } catch (Exception e) {
                    e.printStackTrace();
                    h.contentView.setTextColor(Color.WHITE);
                }
                h.contentView.setText(notice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lazily created by the verification link handler and reused by every later tap through this
     * adapter.
     */
    public LinkLiveChecker verifier;

    /**
     * Returns head + linkText with one MsgClickSpan over the link part only; for head "ab" and
     * link "cd" the span covers indices 2 to 4. The span gets no long-click listener.
     */
    public final SpannableStringBuilder buildLinkText(String head, String linkText, View.OnClickListener listener, boolean useCustomColor, int color) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(head);
        ssb.append(linkText);

        ssb.setSpan(new MsgClickSpan(listener, null, useCustomColor, color), head.length(), head.length() + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Same as buildLinkText but appends a trailing space after the link; the space lies outside
     * the span, so its width does not take taps.
     */
    public final SpannableStringBuilder buildLinkTextSpaced(String head, String linkText, View.OnClickListener listener, boolean useCustomColor, int color) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(head);
        ssb.append(linkText).append(" ");
        ssb.setSpan(new MsgClickSpan(listener, null, useCustomColor, color), head.length(), head.length() + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    /**
     * Holds the two text views of the tip layout and the content view's original colour list.
     */
    public static class TipViewHolder extends BaseMsgDelegate.StatusViewHolder {
        public TextView timeView3;
        public TextView contentView;
        public ColorStateList defaultContentColors;

        public TipViewHolder(View layout) {
            super(layout);
            timeView3 = (TextView) layout.findViewById(R.id.kg_chat_time);
            contentView = (TextView) layout.findViewById(R.id.textviewContent);
            // Captured once at construction, before any bind has changed the colour, so that
            // bindViewHolder can restore it after a branch sets a custom text colour.
            defaultContentColors = contentView.getTextColors();
        }
    }

    /**
     * Clickable span carrying a tap listener, an optional long-press listener and an optional
     * fixed text colour.
     */
    public static class MsgClickSpan extends TouchableClickSpan {

        public View.OnClickListener clickListener;
        public View.OnLongClickListener longClickListener;
        public boolean useCustomColor = false;
        public int color;

        /**
         * Convenience form that always applies the colour and has no long-press listener.
         */
        public MsgClickSpan(View.OnClickListener clickListener, int color) {
            this.clickListener = clickListener;
            this.useCustomColor = true;
            this.color = color;
        }

        public MsgClickSpan(View.OnClickListener clickListener, View.OnLongClickListener longClickListener, boolean useCustomColor, int color) {
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            this.useCustomColor = useCustomColor;
            this.color = color;
        }

        /**
         * onClick2 is forwarded to the long-press listener, whose boolean result is ignored.
         */
        @Override
        public void onClick2(View widget) {
            if (longClickListener != null)
                longClickListener.onLongClick(widget);
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null)
                clickListener.onClick(widget);
        }

        /**
         * Drops the default underline and background tint; the text colour is overridden only when
         * useCustomColor is set, and it otherwise keeps what the superclass applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            if (ds != null) {
                if (useCustomColor)
                    ds.setColor(color);
                ds.bgColor = 0;
                ds.setUnderlineText(false);
            }

        }
    }

    /**
     * Looks the member up in the cache by id at tap time, not at bind time, and passes the result
     * to onMemberRemoved.
     */
    public static class UserClickListener implements View.OnClickListener {
        public final long userId;
        public final MemberActionListener listener;

        public UserClickListener(long userId, MemberActionListener listener) {
            this.userId = userId;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onMemberRemoved(PririBexMemberUtils.getCachedMember(userId));
            }
        }
    }

    /**
     * Like UserClickListener but for long presses and calls onMemberAdded; it returns true even
     * without a listener, so the long press is always consumed.
     */
    public static class UserLongClickListener implements View.OnLongClickListener {
        public final long userId;
        public final MemberActionListener listener;

        public UserLongClickListener(long userId, MemberActionListener listener) {
            this.userId = userId;
            this.listener = listener;
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onMemberAdded(PririBexMemberUtils.getCachedMember(userId));
            }
            return true;
        }
    }
}
