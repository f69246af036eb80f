package request;

/**
 * The music-package VIP request that VipManager sends for paying user types after the VIP info
 * was reloaded. Membership is billing, which is not available here: this plain stand-in sends
 * nothing and leaves the stored VIP state (unpaid) as it is.
 */
public class VipMusicRequest {

    public void send() {
    }
}
