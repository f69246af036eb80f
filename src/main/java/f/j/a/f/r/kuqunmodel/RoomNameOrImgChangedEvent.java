/*
 * Event describing a room name change, an image change, or both. The factory methods set a type
 * bitmask of 1 for image, 2 for name and 3 for both, so isImageType is true for types 1 and 3.
 * Fields that the chosen factory does not fill stay null.
 */
package f.j.a.f.r.kuqunmodel;

public class RoomNameOrImgChangedEvent {

    /**
     * Bit 1 marks an image change and bit 2 a name change; 0, the value a plain constructor
     * leaves, means neither.
     */
    public int type = 0;

    public String image;

    public String name;

    public String getImage() {
        return image;
    }

    public boolean isImageType() {
        return (type & 1) != 0;
    }

    @Override
    public String toString() {
        return "LiveRoomNameOrImgChangedEvent{type=" + type + ", img='" + image + "', name='" + name + "'}";
    }

    public static RoomNameOrImgChangedEvent forImage(String image) {
        RoomNameOrImgChangedEvent event = new RoomNameOrImgChangedEvent();
        event.image = image;
        event.type = 1;
        return event;
    }

    public static RoomNameOrImgChangedEvent forName(String name) {
        RoomNameOrImgChangedEvent event = new RoomNameOrImgChangedEvent();
        event.name = name;
        event.type = 2;
        return event;
    }

    /**
     * Arguments come name first, then image.
     */
    public static RoomNameOrImgChangedEvent forImageAndName(String name, String image) {
        RoomNameOrImgChangedEvent event = new RoomNameOrImgChangedEvent();
        event.name = name;
        event.image = image;
        event.type = 3;
        return event;
    }
}
