/*
 * Keeps a virtual room and its speakers for the Viper AR effect, and packs speakers to and from
 * little-endian byte arrays. addSpeaker hands out ids from a counter and stores each speaker in an
 * insertion-ordered map. The batch methods decode a byte array with the static deserializers and
 * then run the single-speaker methods, so one lock covers the whole batch. getAllSpeakersStatus
 * writes the map in the layout that bytesToSpeakElementList reads back. Room size, process mode
 * and overall volume are plain fields that are set and read apart from the speaker map.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Viper AR (virtual room) effect: a room of a given size and a set of virtual speakers, each
 * with a position, type, channel and volume. The native renderer is not available, so this keeps
 * the room and the speakers (ids, positions, volumes) and answers their status; the settings in
 * com.zaltatro.common.eq.entity describe the rooms. Speakers cross the binder as byte arrays
 * (little endian): a count, then per speaker its fields in declaration order.
 */
public class ViperAREffect extends AudioEffect {
    public static final int TYPE = 20;

    /** A speaker to add: position, type, channel (speakerFreq) and volume. */
    public static class SpeakerObject {
        public float x;
        public float y;
        public float z;
        public int speakerType;
        public int speakerFreq;
        public float volume;
    }

    /** A new position for an added speaker. */
    public static class SpeakerLocation {
        public int id;
        public float x;
        public float y;
        public float z;
    }

    /** An added speaker as reported by getAllSpeakersStatus. */
    public static class SpeakElement {
        public int id;
        public float x;
        public float y;
        public float z;
        public int speakerType;
        public int speakerChannel;
        public float volume;
    }

    /**
     * Keyed by speaker id and kept in insertion order, so the status bytes list speakers in the
     * order they were added.
     */
    private final Map<Integer, SpeakElement> speakers = new LinkedHashMap<>();
    /**
     * Each addSpeaker takes the next value, so an id is not handed out again after its speaker is
     * removed.
     */
    private int nextId = 1;
    private float overallVolume = 1.0f;
    private int processMode;
    private final float[] world = new float[3];
    private int worldMode;

    public ViperAREffect() {
        super(TYPE);
        // The base class starts enabled, but this effect starts off until setEnabled(true) is
        // called.
        setEnabled(false);
    }

    public synchronized int addSpeaker(float x, float y, float z, int speakerType, int speakerChannel, float volume) {
        SpeakElement e = new SpeakElement();
        // The returned id is what every later per-speaker call (location, define, volume, remove)
        // needs.
        e.id = nextId++;
        e.x = x;
        e.y = y;
        e.z = z;
        e.speakerType = speakerType;
        e.speakerChannel = speakerChannel;
        e.volume = volume;
        speakers.put(e.id, e);
        return e.id;
    }

    public synchronized int[] batchAddSpeaker(byte[] serialized) {
        SpeakerObject[] objects = speakerObjectsDeserialize(serialized);
        int[] ids = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            SpeakerObject o = objects[i];
            // The encoded speakerFreq field goes in as the speaker channel, and the ids come back
            // in the same order as the encoded speakers.
            ids[i] = addSpeaker(o.x, o.y, o.z, o.speakerType, o.speakerFreq, o.volume);
        }
        return ids;
    }

    public synchronized void removeSpeaker(int speakerId) {
        // An id that is not present leaves the map unchanged.
        speakers.remove(speakerId);
    }

    public synchronized void batchRemoveSpeaker(int[] speakerIds) {
        // A null array removes nothing, and ids that are not present are skipped.
        if (speakerIds != null) {
            for (int id : speakerIds) {
                speakers.remove(id);
            }
        }
    }

    public synchronized void setSpeakerLocation(int speakerId, float x, float y, float z) {
        // Unknown ids are ignored, so a batch holding stale ids only moves the speakers that are
        // still present.
        SpeakElement e = speakers.get(speakerId);
        if (e != null) {
            e.x = x;
            e.y = y;
            e.z = z;
        }
    }

    public synchronized void batchSetSpeakerLocations(byte[] serialized) {
        for (SpeakerLocation l : speakerLocationsDeserialize(serialized)) {
            setSpeakerLocation(l.id, l.x, l.y, l.z);
        }
    }

    public synchronized void setSpeakerDefine(int speakerId, int speakerType, int speakerChannel) {
        SpeakElement e = speakers.get(speakerId);
        if (e != null) {
            e.speakerType = speakerType;
            e.speakerChannel = speakerChannel;
        }
    }

    public synchronized void setSpeakerVolume(int speakerId, float volume) {
        SpeakElement e = speakers.get(speakerId);
        if (e != null) {
            e.volume = volume;
        }
    }

    public synchronized byte[] getAllSpeakersStatus() {
        // Each speaker takes 28 bytes (seven 4-byte fields) after the 4-byte count; for two
        // speakers the array is 4 + 56 = 60 bytes.
        ByteBuffer b = buffer(4 + speakers.size() * 28);
        b.putInt(speakers.size());
        for (SpeakElement e : speakers.values()) {
            b.putInt(e.id).putFloat(e.x).putFloat(e.y).putFloat(e.z).putInt(e.speakerType).putInt(e.speakerChannel).putFloat(e.volume);
        }
        return b.array();
    }

    /** Speaker types this renderer offers for a room type: all of them (0 to 3). */
    public int[] getSupportSpeakerTypes(int type) {
        // The room type argument does not change the answer.
        return new int[]{0, 1, 2, 3};
    }

    public void setOverallVolume(float volume) {
        this.overallVolume = volume;
    }

    public float getOverallVolume() {
        return overallVolume;
    }

    public void setProcessMode(int mode) {
        this.processMode = mode;
    }

    public int getProcessMode() {
        return processMode;
    }

    public void setWorld(float width, float height, float depth, int mode) {
        world[0] = width;
        world[1] = height;
        world[2] = depth;
        worldMode = mode;
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer wrap(byte[] bytes) {
        // A null array becomes four zero bytes, which reads as a count of 0 and so gives an empty
        // result.
        return ByteBuffer.wrap(bytes == null ? new byte[4] : bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static byte[] speakerObjectsSerialize(SpeakerObject[] objects) {
        int n = objects == null ? 0 : objects.length;
        // Each speaker takes 24 bytes (three floats, two ints and a float, in field order); a null
        // or empty array gives only the 4-byte count 0.
        ByteBuffer b = buffer(4 + n * 24);
        b.putInt(n);
        for (int i = 0; i < n; i++) {
            SpeakerObject o = objects[i];
            b.putFloat(o.x).putFloat(o.y).putFloat(o.z).putInt(o.speakerType).putInt(o.speakerFreq).putFloat(o.volume);
        }
        return b.array();
    }

    public static SpeakerObject[] speakerObjectsDeserialize(byte[] bytes) {
        ByteBuffer b = wrap(bytes);
        // The first int sets the count; input shorter than the count needs makes getInt or
        // getFloat throw BufferUnderflowException.
        SpeakerObject[] out = new SpeakerObject[b.getInt()];
        for (int i = 0; i < out.length; i++) {
            SpeakerObject o = new SpeakerObject();
            o.x = b.getFloat();
            o.y = b.getFloat();
            o.z = b.getFloat();
            o.speakerType = b.getInt();
            o.speakerFreq = b.getInt();
            o.volume = b.getFloat();
            out[i] = o;
        }
        return out;
    }

    public static byte[] speakerLocationsSerialize(SpeakerLocation[] locations) {
        int n = locations == null ? 0 : locations.length;
        // Each location takes 16 bytes: the id, then x, y and z.
        ByteBuffer b = buffer(4 + n * 16);
        b.putInt(n);
        for (int i = 0; i < n; i++) {
            SpeakerLocation l = locations[i];
            b.putInt(l.id).putFloat(l.x).putFloat(l.y).putFloat(l.z);
        }
        return b.array();
    }

    public static SpeakerLocation[] speakerLocationsDeserialize(byte[] bytes) {
        ByteBuffer b = wrap(bytes);
        SpeakerLocation[] out = new SpeakerLocation[b.getInt()];
        for (int i = 0; i < out.length; i++) {
            SpeakerLocation l = new SpeakerLocation();
            l.id = b.getInt();
            l.x = b.getFloat();
            l.y = b.getFloat();
            l.z = b.getFloat();
            out[i] = l;
        }
        return out;
    }

    /** Reads what getAllSpeakersStatus wrote; null or short input gives an empty list. */
    public static List<SpeakElement> bytesToSpeakElementList(byte[] bytes) {
        List<SpeakElement> out = new ArrayList<>();
        if (bytes == null || bytes.length < 4) {
            return out;
        }
        ByteBuffer b = wrap(bytes);
        int n = b.getInt();
        // The loop ends at the count or when fewer than 28 bytes remain, so a cut-off final record
        // is dropped rather than read; a count of 3 with 70 bytes after it yields two elements.
        for (int i = 0; i < n && b.remaining() >= 28; i++) {
            SpeakElement e = new SpeakElement();
            e.id = b.getInt();
            e.x = b.getFloat();
            e.y = b.getFloat();
            e.z = b.getFloat();
            e.speakerType = b.getInt();
            e.speakerChannel = b.getInt();
            e.volume = b.getFloat();
            out.add(e);
        }
        return out;
    }
}
