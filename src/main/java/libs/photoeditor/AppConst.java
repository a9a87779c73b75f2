package libs.photoeditor;

import android.os.Environment;

public class AppConst {
    // folder of the photo editor's temporary files (the crop result), ends with a separator
    public static final String TEMP_PHOTO = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoEditor/.temp/";
}
