package unnamed;

/**
 * Build settings for MicroEmulator's default 176 x 220 device. screenWidth is the long, vertical
 * side of the portrait screen and screenHeight the short one; the play field is the
 * screenHeight x screenHeight square at the top and the strip below it holds the score and the
 * soft-key labels. Not final, so that a build (or a test) may switch a setting.
 */
public class GameConfig {
    public static int screenWidth = 220;
    public static int screenHeight = 176;
    public static int centerX = 88;
    public static int centerY = 110;
    // Room kept under the sound prompt
    public static int bottomOffset = 20;

    // The handset has sound, so the logo asks whether to turn it on
    public static boolean soundEnabled = true;
    // What MusicPlayer.musicVolume becomes when the player turns sound on
    public static int volume = 80;
    public static boolean vibrationOn = true;

    // 0: keypad build (the one shipped); 1: touch build with the on-screen buttons below;
    // 19: pauses when frames stall for over 3 s
    public static int platformType = 0;
    // 0: raw key codes; 101: through getGameAction
    public static int keyboardType = 0;
    // Swaps the soft keys under keyboardType 101
    public static boolean reverseKeys = false;

    // The soft-key zones: bottom left and bottom right
    public static int buttonWidth = 44;
    public static int buttonHeight = 20;
    public static int margin = 2;

    // The touch build's direction pad and fire button, in the strip below the play field
    public static int btn13X = 76;
    public static int btn13Y = 178;
    public static int btn13W = 24;
    public static int btn13H = 12;
    public static int btn14X = 76;
    public static int btn14Y = 206;
    public static int btn14W = 24;
    public static int btn14H = 12;
    public static int btn15X = 62;
    public static int btn15Y = 190;
    public static int btn15W = 14;
    public static int btn15H = 16;
    public static int btn16X = 100;
    public static int btn16Y = 190;
    public static int btn16W = 14;
    public static int btn16H = 16;
    public static int btn19X = 76;
    public static int btn19Y = 190;
    public static int btn19W = 24;
    public static int btn19H = 16;

    // Opened after exit when the player asked for more games; this machine, no fixed address
    public static String explorerUrl = "http://localhost/";
    public static String recordStoreName = "fishscore";
}
