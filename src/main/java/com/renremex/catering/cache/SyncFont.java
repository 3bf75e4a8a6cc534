/*
 * Makes sure four fixed font files exist in the font folder given by SDCardKit, and lists their
 * paths. sync starts an asynchronous download for each missing file and returns at once, so the
 * files may appear later. getFontList builds the four paths whether or not the files exist yet.
 */
package com.renremex.catering.cache;

import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.FileCallback;
import com.renremex.http.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线字库
 */
public class SyncFont {

    /**
     * Each name is used both as the local file name and as the last segment of the download
     * address.
     */
    public static final String FONT_TYPE_1 = "font_1.ttf";
    public static final String FONT_TYPE_2 = "font_2.ttf";
    public static final String FONT_TYPE_3 = "font_3.ttf";
    public static final String FONT_TYPE_4 = "font_4.ttf";

    private static volatile SyncFont mInstance;

    public static SyncFont getInstance() {
        if (mInstance == null) {
            synchronized (SyncFont.class) {
                if (mInstance == null) {
                    mInstance = new SyncFont();
                }
            }
        }
        return mInstance;
    }

    private SyncFont() {

    }

    public void sync() {
        syncFontByName(FONT_TYPE_1);
        syncFontByName(FONT_TYPE_2);
        syncFontByName(FONT_TYPE_3);
        syncFontByName(FONT_TYPE_4);
    }

    public List<String> getFontList() {
        String fontFilePrefix = SDCardKit.getFontPath();
        List<String> list = new ArrayList<>();
        list.add(fontFilePrefix + FONT_TYPE_1);
        list.add(fontFilePrefix + FONT_TYPE_2);
        list.add(fontFilePrefix + FONT_TYPE_3);
        list.add(fontFilePrefix + FONT_TYPE_4);
        return list;
    }

    // 本地不存在时下载字体文件
    private void syncFontByName(String name) {
        String fontFilePrefix = SDCardKit.getFontPath();
        File font = new File(fontFilePrefix + name);
        // Existence alone decides: any file already present under this name, whatever its size, is
        // not fetched again.
        if (!font.exists()) {
            OkGo.<File>get("http://download.example:8888/file/font/" + name)
                    .tag(this)
                    .execute(new FileCallback(fontFilePrefix, name) {
                        @Override
                        public void onSuccess(Response<File> response) {

                        }
                    });
        }
    }
}
