/*
 * Loads images with Glide into ImageView widgets, or as a Bitmap handed to a callback, from a
 * resource id, a URL string or a File. Every path reports to an optional listener:
 * onLoadingStarted comes first, then an immediate failure if the Context or view is unusable,
 * otherwise results from Glide's asynchronous callbacks. Each request builds RequestOptions with
 * automatic disk caching, an optional placeholder and an optional transformation list. The short
 * overloads fill that list from private factory helpers: CenterCrop by default, or fit, rounded,
 * blurred, circular and grey variants. The Extend paths load twice: first a Bitmap to measure the
 * image, then the same options again into the view.
 */
package com.belnomex.bevatv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageUtil {
    /**
     * Message passed to onLoadingFailed when the pre-check rejects the Context or ImageView; no
     * Glide request is made in that case.
     */
    private static final String ERROR_OBJ = "context or view is null";
    /**
     * Fallback message when Glide reports a failure without an exception, or through a target
     * callback that has no exception to read.
     */
    private static final String ERROR_LOAD = "image load fail";

    /**
     * Loads a drawable resource into the view; unlike the URL and File forms it takes no
     * placeholder. The listener may be null, and every callback is guarded for that.
     */
    public static void loadImage(Context context, ImageView imageView, int resourceId, List<Transformation> transformations, final ImageLoadingListener listener) {
        if (listener != null) {
            // Fires synchronously before the validity check, so a rejected call still produces
            // started followed by failed.
            listener.onLoadingStarted();
        }
        // Checked before Glide.with, which rejects a destroyed Activity; failing here returns
        // without touching the view.
        if (isContextInvalid(context) || imageView == null) {
            if (listener != null) {
                listener.onLoadingFailed(ERROR_OBJ);
            }
            return;
        }
        // AUTOMATIC lets Glide choose, per source, which data or decoded forms to cache on disk.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // With a null or empty list no transform is set, so Glide derives one from the ImageView's
        // scale type when loading into it. Order in the list is the order applied, e.g.
        // [CenterCrop, RoundedCorners] crops first and then rounds the cropped result.
        if (transformations != null && !transformations.isEmpty()) {
            options = options.transforms(transformations.toArray(new Transformation[]{}));
        }
        Glide.with(context).load(resourceId).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    // GlideException is nullable here, so a missing exception maps to ERROR_LOAD
                    // instead of calling getMessage on null.
                    if (e == null) {
                        listener.onLoadingFailed(ERROR_LOAD);
                    } else {
                        listener.onLoadingFailed(e.getMessage());
                    }
                }
                // Returning false leaves Glide to handle the failure on the target itself, so the
                // view still shows whatever Glide shows on error.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingComplete();
                }
                // False lets Glide set the drawable into the view; the listener only observes.
                return false;
            }
        }).into(imageView);
    }

    /**
     * URL form. A defaultImageId of 0 means no placeholder, since 0 is never a valid Android
     * resource id; a non-zero id is shown in the view while the request runs.
     */
    public static void loadImage(Context context, ImageView imageView, String url, final int defaultImageId, List<Transformation> transformations, final ImageLoadingListener listener) {
        if (listener != null) {
            listener.onLoadingStarted();
        }
        if (isContextInvalid(context) || imageView == null) {
            if (listener != null) {
                listener.onLoadingFailed(ERROR_OBJ);
            }
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (defaultImageId != 0) {
            options = options.placeholder(defaultImageId);
        }
        if (transformations != null && !transformations.isEmpty()) {
            options = options.transforms(transformations.toArray(new Transformation[]{}));
        }
        Glide.with(context).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    if (e == null) {
                        listener.onLoadingFailed(ERROR_LOAD);
                    } else {
                        listener.onLoadingFailed(e.getMessage());
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingComplete();
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * Two-stage load for callers that need the image size before it is shown. The URL is first
     * decoded as a Bitmap into a SimpleTarget with no size given, which means original dimensions,
     * then loaded again with identical options into the view. The listener gets onLoadingReady
     * rather than a completion call, and no callback reports when the view actually displays the
     * image.
     */
    public static void loadImageExtend(final Context context, final ImageView imageView, final String url, final int defaultImageId, List<Transformation> transformations, final ImageLoadingExtendListener listener) {
        if (listener != null) {
            listener.onLoadingStarted();
        }
        if (isContextInvalid(context) || imageView == null) {
            if (listener != null) {
                listener.onLoadingFailed(ERROR_OBJ);
            }
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (defaultImageId != 0) {
            options = options.placeholder(defaultImageId);
        }

        if (transformations != null && !transformations.isEmpty()) {
            options = options.transforms(transformations.toArray(new Transformation[]{}));
        }
        // Held in a final local so the anonymous target can reuse exactly the same options for the
        // second request.
        final RequestOptions finalOptions = options;
        Glide.with(context).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // These are the dimensions of the decoded bitmap after the transformations in
                // options; with the default CenterCrop at original size, a 640×360 image reports
                // onLoadingReady(640, 360).
                int height = resource.getHeight();
                int width = resource.getWidth();
                // A zero width or height is treated as a failed load, and the view request is
                // never started.
                if (width != 0 && height != 0) {
                    if (listener != null) {
                        // Called before the view request starts, so a later failure of that
                        // request can still follow onLoadingReady with onLoadingFailed.
                        listener.onLoadingReady(width, height);
                    }
                    // Reuses the context and url captured from the outer call; the Context is not
                    // re-checked here, only when the first request began.
                    Glide.with(context).load(url).apply(finalOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null) {
                                if (e == null) {
                                    listener.onLoadingFailed(ERROR_LOAD);
                                } else {
                                    listener.onLoadingFailed(e.getMessage());
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Success was already announced by onLoadingReady, so nothing is
                            // reported here; false lets Glide put the drawable into the view.
                            return false;
                        }
                    }).into(imageView);
                } else {
                    if (listener != null) {
                        listener.onLoadingFailed(ERROR_LOAD);
                    }
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // This target callback carries no exception, so the message is always ERROR_LOAD.
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onLoadingFailed(ERROR_LOAD);
                }
            }
        });
    }



    /**
     * Delivers a Bitmap to the listener with no view involved, so only the Context is checked. w
     * and h are the size requested from Glide; Target.SIZE_ORIGINAL for both keeps the source
     * dimensions. The placeholder has no view to appear in and is only handed to onLoadStarted,
     * which here just calls the superclass.
     */
    public static void loadImageBitmap(Context context, String url, final int defaultImageId, int w, int h, List<Transformation> transformations, final ImageLoadingBitmapListener listener) {
        if (listener != null) {
            listener.onLoadingStarted();
        }
        if (isContextInvalid(context)) {
            if (listener != null) {
                listener.onLoadingFailed(ERROR_OBJ);
            }
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (defaultImageId != 0) {
            options = options.placeholder(defaultImageId);
        }

        if (transformations != null && !transformations.isEmpty()) {
            options = options.transforms(transformations.toArray(new Transformation[]{}));
        }
        // The SimpleTarget carries the requested size, and Glide decodes to fit it under the given
        // transformations.
        Glide.with(context).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>(w,h) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (listener != null) {
                    // The Bitmap is passed to the listener as Glide delivered it; the listener
                    // decides what to keep.
                    listener.onLoadingComplete(bitmap);
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onLoadingFailed(ERROR_LOAD);
                }
            }
        });
    }

    /**
     * File form with the same flow as the URL loader; the File is Glide's model, so a local file
     * goes through the same cache and transform options.
     */
    public static void loadImage(Context context, ImageView imageView, File file, final int defaultImageId, List<Transformation> transformations, final ImageLoadingListener listener) {
        if (listener != null) {
            listener.onLoadingStarted();
        }
        if (isContextInvalid(context) || imageView == null) {
            if (listener != null) {
                listener.onLoadingFailed(ERROR_OBJ);
            }
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (defaultImageId != 0) {
            options = options.placeholder(defaultImageId);
        }

        if (transformations != null && !transformations.isEmpty()) {
            options = options.transforms(transformations.toArray(new Transformation[]{}));
        }
        Glide.with(context).load(file).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    if (e == null) {
                        listener.onLoadingFailed(ERROR_LOAD);
                    } else {
                        listener.onLoadingFailed(e.getMessage());
                    }
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingComplete();
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * File counterpart of the two-stage URL Extend loader: measure through a Bitmap request,
     * report onLoadingReady, then load the same file with the same options into the view.
     */
    public static void loadImageExtend(final Context context, final ImageView imageView, final File file, final int defaultImageId, List<Transformation> transformations, final ImageLoadingExtendListener listener) {
        if (listener != null) {
            listener.onLoadingStarted();
        }
        if (isContextInvalid(context) || imageView == null) {
            if (listener != null) {
                listener.onLoadingFailed(ERROR_OBJ);
            }
            return;
        }
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (defaultImageId != 0) {
            options = options.placeholder(defaultImageId);
        }

        if (transformations != null && !transformations.isEmpty()) {
            options = options.transforms(transformations.toArray(new Transformation[]{}));
        }
        final RequestOptions finalOptions = options;
        Glide.with(context).asBitmap().load(file).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int height = resource.getHeight();
                int width = resource.getWidth();
                // Same zero-size rule as the URL path: either dimension being 0 reports ERROR_LOAD
                // and skips the view load.
                if (width != 0 && height != 0) {
                    if (listener != null) {
                        listener.onLoadingReady(width, height);
                    }
                    Glide.with(context).load(file).apply(finalOptions).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null) {
                                if (e == null) {
                                    listener.onLoadingFailed(ERROR_LOAD);
                                } else {
                                    listener.onLoadingFailed(e.getMessage());
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(imageView);
                } else {
                    if (listener != null) {
                        listener.onLoadingFailed(ERROR_LOAD);
                    }
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (listener != null) {
                    listener.onLoadingFailed(ERROR_LOAD);
                }
            }
        });
    }

    /**
     * The short overloads from here pass the CenterCrop list from getDefaultTransformation.
     * Argument types choose the full loader: an ImageLoadingExtendListener selects the Extend path
     * and an ImageLoadingListener the single-stage one. Where overloads differ only by listener
     * type, a bare null listener does not compile without a cast.
     */
    public static void loadImage(Context context, ImageView imageView, int resourceId, final ImageLoadingListener listener) {
        loadImage(context, imageView, resourceId, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, ImageView imageView, int resourceId) {
        loadImage(context, imageView, resourceId, getDefaultTransformation(), null);
    }

    public static void loadImage(Context context, ImageView imageView, String url, final int defaultImageId, final ImageLoadingListener listener) {
        loadImage(context, imageView, url, defaultImageId, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, ImageView imageView, String url, final int defaultImageId) {
        loadImage(context, imageView, url, defaultImageId, getDefaultTransformation(), null);
    }

    public static void loadImage(Context context, ImageView imageView, String url, final ImageLoadingListener listener) {
        // Passing 0 as defaultImageId skips the placeholder.
        loadImage(context, imageView, url, 0, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, 0, getDefaultTransformation(), null);
    }

    public static void loadImage(Context context, ImageView imageView, String url, final int defaultImageId, final ImageLoadingExtendListener listener) {
        loadImageExtend(context, imageView, url, defaultImageId, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, ImageView imageView, String url, final ImageLoadingExtendListener listener) {
        loadImageExtend(context, imageView, url, 0, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, String url, final int defaultImageId, int w, int h, final ImageLoadingBitmapListener listener) {
        loadImageBitmap(context, url, defaultImageId, w, h, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, String url, int w, int h, final ImageLoadingBitmapListener listener) {
        loadImageBitmap(context, url, 0, w, h, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, String url, final ImageLoadingBitmapListener listener) {
        // Target.SIZE_ORIGINAL in both dimensions asks Glide for the image at its own size rather
        // than a scaled one.
        loadImageBitmap(context, url, 0, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, ImageView imageView, File file, final int defaultImageId, final ImageLoadingListener listener) {
        loadImage(context, imageView, file, defaultImageId, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, ImageView imageView, File file) {
        loadImage(context, imageView, file, 0, getDefaultTransformation(), null);
    }

    public static void loadImage(Context context, ImageView imageView, File file, final int defaultImageId, final ImageLoadingExtendListener listener) {
        loadImageExtend(context, imageView, file, defaultImageId, getDefaultTransformation(), listener);
    }

    public static void loadImage(Context context, ImageView imageView, File file, final ImageLoadingExtendListener listener) {
        loadImageExtend(context, imageView, file, 0, getDefaultTransformation(), listener);
    }

    /**
     * FitCenter alone, so the whole image fits inside the view without cropping, unlike the
     * CenterCrop default.
     */
    public static void loadImageFitCenter(Context context, ImageView imageView, String url, final int defaultImageId) {
        loadImage(context, imageView, url, defaultImageId, getFitCenterTransformation(), null);
    }

    /**
     * For radius 12 and TOP the list is [CenterCrop, RoundedCornersTransformation(12, 0, TOP)], so
     * corners are cut from the already cropped image with no inset margin.
     */
    public static void loadImageRoundedCorners(Context context, ImageView imageView, int resourceId, final int radius, CornerType cornerType) {
        loadImage(context, imageView, resourceId, getDefaultRoundedCornersTransformation(radius, cornerType), null);
    }

    public static void loadImageRoundedCorners(Context context, ImageView imageView, String url, final int radius, CornerType cornerType) {
        loadImage(context, imageView, url, 0, getDefaultRoundedCornersTransformation(radius, cornerType), null);
    }

    public static void loadImageRoundedCorners(Context context, ImageView imageView, String url, final int defaultImageId, final int radius, CornerType cornerType) {
        loadImage(context, imageView, url, defaultImageId, getDefaultRoundedCornersTransformation(radius, cornerType), null);
    }

    public static void loadImageRoundedCorners(Context context, ImageView imageView, File file, final int radius, CornerType cornerType, final ImageLoadingListener listener) {
        loadImage(context, imageView, file, 0, getDefaultRoundedCornersTransformation(radius, cornerType), listener);
    }

    /**
     * Passes null transformations, so no explicit transform is set and Glide's ImageView handling
     * decides the scaling.
     */
    public static void loadImageNoScaleType(Context context, ImageView imageView, String url, final int defaultImageId) {
        loadImage(context, imageView, url, defaultImageId, null, null);
    }

    public static void loadImageNoScaleType(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, 0, null, null);
    }

    /**
     * CenterCrop, then a BlurTransformation built from a fixed 25 and the caller's radius as its
     * two arguments.
     */
    public static void loadImageBlurry(Context context, ImageView imageView, String url, final int radius) {
        loadImage(context, imageView, url, 0, getDefaultBlurTransformation(radius), null);
    }

    /**
     * CircleCrop alone; it crops to a centred circle by itself, so no CenterCrop precedes it.
     */
    public static void loadImageCircle(Context context, ImageView imageView, String url) {
        loadImage(context, imageView, url, 0, getCircleTransformation(), null);
    }

    /**
     * Resource-only variant: CenterCrop followed by grayscale conversion.
     */
    public static void loadImageGrey(Context context, ImageView imageView, int resourceId) {
        loadImage(context, imageView, resourceId, getDefaultGreyTransformation(), null);
    }

    /**
     * True for a null Context or for an Activity that can no longer host a load; any non-Activity
     * Context, such as an Application, passes. Activity.isDestroyed exists only from API 17, so
     * older systems use isFinishing, which turns true earlier in teardown; on API 16 an Activity
     * that has called finish() is already rejected.
     */
    private static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return true;
            }
        } else {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each helper returns a new mutable list on every call.
     */
    private static List<Transformation> getFitCenterTransformation() {
        List<Transformation> transformations = new ArrayList<>();
        transformations.add(new FitCenter());
        return transformations;
    }

    private static List<Transformation> getDefaultTransformation() {
        List<Transformation> transformations = new ArrayList<>();
        transformations.add(new CenterCrop());
        return transformations;
    }

    private static List<Transformation> getDefaultRoundedCornersTransformation(final int radius, CornerType cornerType) {
        List<Transformation> transformations = new ArrayList<>();
        transformations.add(new CenterCrop());
        // Margin is fixed at 0, so corners are drawn at the image edge.
        transformations.add(getRoundedCornersTransformation(radius, 0, cornerType));
        return transformations;
    }

    private static List<Transformation> getDefaultBlurTransformation(final int radius) {
        List<Transformation> transformations = new ArrayList<>();
        transformations.add(new CenterCrop());
        // Cropping first means the blur runs only on the area that stays visible.
        transformations.add(new BlurTransformation(25, radius));
        return transformations;
    }

    private static List<Transformation> getCircleTransformation() {
        List<Transformation> transformations = new ArrayList<>();
        transformations.add(new CircleCrop());
        return transformations;
    }

    private static List<Transformation> getDefaultGreyTransformation() {
        List<Transformation> transformations = new ArrayList<>();
        transformations.add(new CenterCrop());
        transformations.add(new GrayscaleTransformation());
        return transformations;
    }

    /**
     * @param radius      The radius in pixels of the corners.
     * @param margin      The inset margin in pixels.
     */
    private static RoundedCornersTransformation getRoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        // Maps the local CornerType one to one onto the library enum value of the same name, so
        // callers use only this class's CornerType. Any value without a case here would leave the
        // result null.
        RoundedCornersTransformation roundedCorners = null;
        switch (cornerType) {
            case ALL:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.ALL);
                break;
            case TOP_LEFT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.TOP_LEFT);
                break;
            case TOP_RIGHT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.TOP_RIGHT);
                break;
            case BOTTOM_LEFT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.BOTTOM_LEFT);
                break;
            case BOTTOM_RIGHT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT);
                break;
            case TOP:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.TOP);
                break;
            case BOTTOM:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.BOTTOM);
                break;
            case LEFT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.LEFT);
                break;
            case RIGHT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.RIGHT);
                break;
            case OTHER_TOP_LEFT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT);
                break;
            case OTHER_TOP_RIGHT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT);
                break;
            case OTHER_BOTTOM_LEFT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_LEFT);
                break;
            case OTHER_BOTTOM_RIGHT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.OTHER_BOTTOM_RIGHT);
                break;
            case DIAGONAL_FROM_TOP_LEFT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_LEFT);
                break;
            case DIAGONAL_FROM_TOP_RIGHT:
                roundedCorners = new RoundedCornersTransformation(radius, margin, RoundedCornersTransformation.CornerType.DIAGONAL_FROM_TOP_RIGHT);
                break;
        }
        return roundedCorners;
    }

    /**
     * Mirrors the transformation library's corner types name for name; a value added here also
     * needs a case in getRoundedCornersTransformation.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT,
        OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT, OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT, DIAGONAL_FROM_TOP_RIGHT
    }

    /**
     * Callback for single-stage view loads: onLoadingStarted runs synchronously inside the load
     * call, then onLoadingComplete or onLoadingFailed follows, at once for a rejected Context or
     * view, otherwise from Glide.
     */
    public interface ImageLoadingListener {
        void onLoadingStarted();

        void onLoadingComplete();

        /**
         * err is ERROR_OBJ, ERROR_LOAD or the GlideException message.
         */
        void onLoadingFailed(String err);
    }

    /**
     * Bitmap callback; onLoadingComplete receives the decoded, transformed bitmap at the requested
     * size.
     */
    public interface ImageLoadingBitmapListener {
        void onLoadingStarted();

        void onLoadingComplete(Bitmap bitmap);

        /**
         * err is only ever ERROR_OBJ or ERROR_LOAD, since the target path never sees an exception.
         */
        void onLoadingFailed(String err);
    }

    /**
     * Callback for the two-stage loaders: onLoadingReady carries the measured width and height
     * before the image reaches the view, and no completion call follows it; onLoadingFailed may
     * arrive before or after onLoadingReady.
     */
    public interface ImageLoadingExtendListener {
        void onLoadingStarted();

        void onLoadingReady(int width, int height);

        /**
         * err can be ERROR_OBJ, ERROR_LOAD or a GlideException message from the second request.
         */
        void onLoadingFailed(String err);
    }
}
