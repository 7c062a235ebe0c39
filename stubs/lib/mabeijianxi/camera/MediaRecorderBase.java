// Stand-in for com.mabeijianxi:small-video-record (MediaRecorderBase), which no registry serves.
// Only the recorded video size is used: 480x360, the 4:3 ratio the app computes heights with.
package mabeijianxi.camera;

public abstract class MediaRecorderBase {
    /** 视频宽度 */
    public static final int SMALL_VIDEO_WIDTH = 480;
    /** 视频高度 */
    public static final int SMALL_VIDEO_HEIGHT = 360;
}
