/*
 * Runs the saving loop on a single worker thread and posts progress and the finish to the main
 * thread through a Handler. The running flag goes true in start and false only in the posted
 * finish. The executor is shut down right after the one task is queued, so start works once per
 * instance; a second call is rejected by the executor.
 */
package s9;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import filter.FilterHolder;
import model.ImageInfo;
import on.Filter;

/**
 * Writes each changed photo (crop, flips, rotation, filter at its intensity) as a JPEG into the
 * output directory, off the main thread, and records the path on its ImageInfo.
 */
public class SaveTask {
    public interface Listener {
        void onProgress(int done, int total);

        void onFinished();
    }

    /**
     * Loads the image at full size with its EXIF orientation applied.
     */
    private static final DisplayImageOptions FULL_SIZE = new DisplayImageOptions.Builder()
            .imageScaleType(ImageScaleType.NONE).considerExifParams(true).build();

    private final FilterHolder filterSet;
    private final String outputDirectory;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because start sets it on the caller's thread and the finish clears it on the main
     * thread.
     */
    private volatile boolean running;

    public SaveTask(FilterHolder filterSet, String outputDirectory) {
        this.filterSet = filterSet;
        this.outputDirectory = outputDirectory;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The raw list's elements are cast to ImageInfo, so any other element type throws on the
     * worker thread.
     */
    public void start(final List imageInfos, final Listener listener) {
        running = true;
        executor.execute(() -> {
            for (int i = 0; i < imageInfos.size(); i++) {
                ImageInfo info = (ImageInfo) imageInfos.get(i);
                // Skipped photos still count toward progress: with three photos and one unchanged,
                // the listener still sees 1/3, 2/3 and 3/3.
                if (info.hasUnsavedChanges()) {
                    save(info, i);
                }
                final int done = i + 1;
                handler.post(() -> listener.onProgress(done, imageInfos.size()));
            }
            // Posted after every progress message on the same Handler, so the finish always
            // arrives last.
            handler.post(() -> {
                running = false;
                listener.onFinished();
            });
        });
        // shutdown lets the queued task run to the end but refuses new ones.
        executor.shutdown();
    }

    private void save(ImageInfo info, int index) {
        // A blocking load, which is acceptable on the worker thread.
        Bitmap source = ImageLoader.getInstance().loadImageSync(info.getKey(), FULL_SIZE);
        if (source == null) {
            Log.w("SaveTask", "cannot read " + info.getKey());
            return;
        }
        // Crop, flips and rotation are applied first, and the filter runs on that result.
        Bitmap result = info.applyTo(source, true);
        // An unknown filter key saves the photo unfiltered.
        Filter filter = filterSet.find(info.filterKey);
        if (filter != null) {
            result = filter.apply(result, info.intensity);
        }
        File dir = new File(outputDirectory);
        dir.mkdirs();
        // The time plus the index keeps the names apart within one run.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.JPEG, 95, out);
            // The path is set only after compress returns without an exception. A failed write
            // leaves it null, so the photo still counts as unsaved.
            info.setOutputPath(file.getPath());
        } catch (IOException e) {
            Log.w("SaveTask", "cannot write " + file, e);
        }
    }
}
