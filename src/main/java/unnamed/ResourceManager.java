/*
 * Reads the two music tracks from the JAR into byte arrays during init, hands them out by id, and
 * drops them all on release.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Holds the music tracks in memory: read from the JAR once at start, dropped at exit.
 */
public final class ResourceManager {
    private static final int TRACK_COUNT = 2;
    private static ResourceManager instance = null;
    private byte[][] tracks = null;

    public static ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }

        return instance;
    }

    public final void init() {
        this.tracks = new byte[TRACK_COUNT][];
        for (int id = 0; id < TRACK_COUNT; ++id) {
            String path = "/com/bm/res/music/" + id + ".wav";
            try {
                InputStream stream = this.getClass().getResourceAsStream(path);
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                // The loop reads 1024-byte chunks until read returns -1 at the end of the stream.
                // A missing resource gives a null stream, whose read throws and lands in the catch
                // below, leaving that track null.
                for (int read = stream.read(chunk); read > 0; read = stream.read(chunk)) {
                    buffer.write(chunk, 0, read);
                }

                stream.close();
                this.tracks[id] = buffer.toByteArray();
            } catch (Exception e) {
                DrawUtil.log("音乐读取失败：" + path);
            }
        }
    }

    /**
     * Null when the track is missing or the tracks were released.
     */
    public final byte[] getTrack(int id) {
        // Once tracks exist, an id other than 0 or 1 throws an index error. A null result makes
        // the BgmPlayer constructor fail and log, so the game runs without that music.
        return this.tracks == null ? null : this.tracks[id];
    }

    public final void release() {
        this.tracks = null;
    }
}
