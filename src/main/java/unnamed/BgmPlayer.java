package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * One music track on one MMAPI Player, built from the bytes that ResourceManager holds. Where the
 * handset cannot open it, the failure is logged and the game goes on without the track.
 */
public final class BgmPlayer {
    /**
     * The track last started.
     */
    public static BgmPlayer bgmInstance = null;
    private Player player = null;

    public BgmPlayer(byte[] track, boolean loop, int volume) {
        try {
            this.player = Manager.createPlayer(new ByteArrayInputStream(track), "audio/x-wav");
            this.player.realize();
            if (loop) {
                this.player.setLoopCount(-1);
            }

            VolumeControl control = (VolumeControl) this.player.getControl("VolumeControl");
            if (control != null) {
                control.setLevel(volume);
            }
        } catch (Exception e) {
            DrawUtil.log("音乐播放器打开失败：" + e);
            this.player = null;
        }
    }

    // The flag of pause and resume: true goes back to the beginning of the track.
    public final void pause(boolean rewind) {
        try {
            if (this.player != null) {
                this.player.stop();
                if (rewind) {
                    this.player.setMediaTime(0L);
                }
            }
        } catch (Exception e) {
            DrawUtil.log("音乐暂停失败：" + e);
        }
    }

    public final void resume(boolean rewind) {
        bgmInstance = this;
        try {
            if (this.player != null) {
                if (rewind) {
                    this.player.setMediaTime(0L);
                }
                this.player.start();
            }
        } catch (Exception e) {
            DrawUtil.log("音乐播放失败：" + e);
        }
    }

    public final void close() {
        if (bgmInstance == this) {
            bgmInstance = null;
        }

        if (this.player != null) {
            this.player.close();
            this.player = null;
        }
    }
}
