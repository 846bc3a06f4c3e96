/*
 * Wraps the Universal Image Loader singleton with two prebuilt display option sets, one plain and
 * one with rounded corners. init(Context) configures the global ImageLoader and must run before
 * any display or load call. getInstance can be called earlier, because the constructor only
 * captures the ImageLoader singleton object and builds the options. The display methods load a URI
 * into an ImageView, and the load methods deliver the bitmap to a listener instead.
 */
package cn.albeza.community.logic.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.albeza.community.R;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderManager {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile ImageLoaderManager instance;

    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private DisplayImageOptions roundDisplayOptions;

    private ImageLoaderManager() {
        // The same singleton that init configures later, so holding it before init is fine as long
        // as init runs before use.
        imageLoader = ImageLoader.getInstance();
        // Shows default_img while loading and on failure, and caches in memory and on disk.
        // IN_SAMPLE_INT decodes by integer power-of-two subsampling, and RGB_565 uses 2 bytes per
        // pixel instead of 4, which halves bitmap memory but drops alpha.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Same settings as displayOptions, except for the rounded displayer (corner radius 20).
        roundDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    /**
     * Same settings as displayOptions, except the caller picks the loading and failure drawables.
     * It is static, so it needs no instance.
     */
    public static DisplayImageOptions buildOption(int showImageId, int defaultImgId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(showImageId)
                .showImageOnFail(defaultImgId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only sets the placeholder drawable, with no network load; a null view is ignored.
     */
    public void displayImage(ImageView view) {
        if (view != null) {
            view.setImageResource(R.drawable.default_img);
        }
    }

    /**
     * Uses the plain displayOptions built in the constructor.
     */
    public void displayImage(ImageView view, String uri) {
        imageLoader.displayImage(uri, view, displayOptions);
    }

    /**
     * The parameter shadows the field, so the caller's options are used instead of the default
     * ones.
     */
    public void displayImage(ImageView view, String uri, DisplayImageOptions displayOptions) {
        imageLoader.displayImage(uri, view, displayOptions);
    }
    
    public void displayRoundImage(ImageView view, String uri) {
    	imageLoader.displayImage(uri, view, roundDisplayOptions);
    }

    /**
     * Five worker threads at priority 4 handle tasks first in, first out. The memory cache size is
     * 3 * 1024 * 1024 = 3,145,728 bytes, and disk cache files are named by the MD5 of the URI.
     * DisplayImageOptions.createSimple() is the default used by calls that pass no options, such
     * as the first loadImage overload.
     */
    public void init(Context context) {
        this.context = context;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context)
                .threadPoolSize(5)
                .threadPriority(4)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .memoryCacheSize(3 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Passes no options, so the configuration's default options from init apply, not
     * displayOptions. The result reaches the caller only through the listener.
     */
    public void loadImage(String uri, ImageLoadingListener listener) {
        imageLoader.loadImage(uri, listener);
    }

    /**
     * The caller's options override the configured defaults for this load only.
     */
    public void loadImage(String uri, DisplayImageOptions displayOptions, ImageLoadingListener listener) {
        imageLoader.loadImage(uri, displayOptions, listener);
    }
}
