package com.obsatro.pnd.maplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.obsatro.map.Callback;
import com.obsatro.map.DpiBucket;
import com.obsatro.map.DpiMapping;
import com.obsatro.map.Environment;

import java.io.File;

/**
 * The Android platform as the Michi map library sees it: display density, the folder holding the
 * map's assets (styles, images) and the main thread.
 */
class MichiEnvironment extends Environment {

    /** The folder under the app's files folder that holds the Michi map assets. */
    private static final String ASSET_FOLDER = "michi";

    /** Display densities and the image name pattern the map library picks for each. */
    private static final int[] DPI = { 160, 240, 320, 480, 640 };
    private static final String[] DPI_PATTERN = { "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi" };

    private final Context mContext;

    MichiEnvironment(@NonNull Context context) {
        mContext = context;
    }

    @Override
    public long getDpi() {
        return mContext.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * @return the asset folder, ending with a separator.
     */
    @Override
    public String getAssetBasePath() {
        return new File(mContext.getFilesDir(), ASSET_FOLDER).getPath() + File.separator;
    }

    @Override
    public String getAssetExtractionPath() {
        return mContext.getCacheDir().getPath() + File.separator;
    }

    @Override
    public long getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    @Override
    public DpiMapping getDpiMapping() {
        DpiMapping mapping = new DpiMapping(DPI.length);
        for (int i = 0; i < DPI.length; i++) {
            mapping.add(new DpiBucket(DPI[i], DPI_PATTERN[i]));
        }
        return mapping;
    }

    @Override
    public void doCallbackOnMainThread(final Callback action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.doCallback();
            }
        });
    }
}
