/*
 * Holds one track's analysis results as raw strings (chords, downbeats, tonality, segments and
 * drum beats), filled by the response parser in ClimaxInfoFetcher and read back through plain
 * getters.
 */
package app.audio.climax;

public class ClimaxData {
    public String chords;
    public String dbeats;
    public String tonality;
    public String segments;
    public String drumbeats;

    /**
     * Values are stored as given; the parser passes empty strings for fields missing from the
     * reply.
     */
    public ClimaxData(String hash, String chords, String dbeats, String tonality, String segments, String drumbeats, String dbeat_dbn) {
        this.chords = chords;
        this.dbeats = dbeats;
        this.tonality = tonality;
        this.segments = segments;
        this.drumbeats = drumbeats;
    }

    public String getChords() {
        return chords;
    }

    public String getDbeats() {
        return dbeats;
    }

    public String getDrumbeats() {
        return drumbeats;
    }

    public String getSegments() {
        return segments;
    }

    public String getTonality() {
        return tonality;
    }
}
