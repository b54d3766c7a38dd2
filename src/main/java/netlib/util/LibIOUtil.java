package netlib.util;

import android.content.Context;

import java.io.File;

public class LibIOUtil {

    /**
     * 下载音乐的保存目录（以"/"结尾），不存在时创建。
     * It lies under the app's own files folder, so no storage permission is needed.
     */
    public static String getMusicPath(Context context) {
        File dir = new File(context.getFilesDir(), "music");
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the returned path may not exist.
            dir.mkdirs();
        }
        // The trailing slash lets a file name be appended directly, as in getMusicPath(context) +
        // "song.mp3".
        return dir.getAbsolutePath() + "/";
    }

}
