/*
 * Flat snapshot of one seat with public fields only. toString prints all nine fields, labelling
 * memberId as member_id and seatNum as seatnum.
 */
package app.priribex.msg.model;

public class PririBexLiveSeat {
    public int gender;
    public String hatUrl;
    public String headwear;
    public String img;
    public long memberId;
    public int seatNum;
    public int glamour;
    public int status;
    public String staticHatUrl;

    @Override
    public String toString() {
        return "PririBexLiveSeat{" +
                "member_id=" + memberId +
                ", img='" + img + '\'' +
                ", gender=" + gender +
                ", status=" + status +
                ", seatnum=" + seatNum +
                ", headwear='" + headwear + '\'' +
                ", glamour=" + glamour +
                ", hatUrl='" + hatUrl + '\'' +
                ", staticHatUrl='" + staticHatUrl + '\'' +
                '}';
    }
}
