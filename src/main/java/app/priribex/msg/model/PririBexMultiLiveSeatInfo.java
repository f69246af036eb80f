/*
 * Mutable state of one seat in a multi-user live room: the occupant, quiet and lock flags, glamour
 * and talk time. setGlamour, setTalkTime, setQuiet and setLocked return this for chaining.
 * Vacating the seat through update also removes the old occupant from the shared
 * SeatMemberManager. onQuietChanged and onLockChanged are empty hooks.
 */
package app.priribex.msg.model;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import app.base.client.priribex.event.filter.SeatMemberManager;

public class PririBexMultiLiveSeatInfo {
    public boolean quiet;
    public boolean locked;
    public int glamour;
    public PririBexMember member;
    public long memberId;

    public long talkTime;

    public PririBexMultiLiveSeatInfo setGlamour(int glamour) {
        this.glamour = glamour;
        return this;
    }

    public int getGlamour() {
        return glamour;
    }

    public PririBexMember getMember() {
        return member;
    }

    public void reset(){
        // update runs first so a seated member is dropped from SeatMemberManager while the old id
        // is still known. setLocked fires no hook, so reset calls onLockChanged itself.
        update(0, null);
        resetFlags();
        setGlamour(0);
        setTalkTime(0);
        onLockChanged(false);
    }

    public void resetFlags(){
        setLocked(false);
        setQuiet(false);
        onQuietChanged(false);
    }

    @Override
    public String toString() {
        return "PririBexMultiLiveSeatInfo{" +
                "memberId= " + memberId+
                "member=" + member +
                ", isQuiet=" + quiet +
                ", isLock=" + locked +
                ", glamour=" + glamour +
                '}';
    }

    public long getTalkTime() {
        return talkTime;
    }

    public PririBexMultiLiveSeatInfo setTalkTime(long talkTime) {
        this.talkTime = talkTime;
        return this;
    }

    public PririBexMultiLiveSeatInfo setQuiet(boolean quiet) {
        this.quiet = quiet;
        return this;
    }

    public void update(long memberId, PririBexMember member) {
        // Removal happens only when the id moves from positive to 0 or below: 42 to 0 removes 42,
        // while 42 to 43 leaves 42 in the manager.
        final long oldMemberId = this.memberId;
        // the seat is being vacated: drop the previous member from the manager
        if (oldMemberId > 0 && memberId <= 0 && SeatMemberManager.getInstance().contains(oldMemberId))
            SeatMemberManager.getInstance().remove(oldMemberId);
        
        setMemberId(memberId);
        setMember(member);
    }
    
    public final void setMemberId(long memberId) {
        this.memberId = memberId;
    }
    
    public final void setMember(PririBexMember member) {
        this.member = member;
    }

    public PririBexMultiLiveSeatInfo setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public boolean isMemberOf(long memberId) {
        // The positive check keeps an empty seat, whose id is 0, from matching a query for 0.
        return memberId > 0 && this.memberId == memberId;
    }

    public void onQuietChanged(boolean quiet) {
    }
    
    public void onLockChanged(boolean locked) {
    }
}
