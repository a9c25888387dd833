/*
 * Crop editor made of an image view, a crop overlay, control buttons and a progress bar. setup
 * inflates these and builds a CropHandler, which holds the crop geometry, and an AnimationHelper,
 * which owns two value animators. setupImageInfo loads the photo through the image loader and
 * hands the result to LoadCallback. onTouchEvent runs a state machine on touchState: a drag from a
 * corner or edge of the box resizes it, a drag anywhere else moves the image, and a second finger
 * switches to pinch scaling, with each step reported through cropHandler's notify codes.
 * getImageInfo ends any gesture, blocks further touches and writes the crop into the ImageInfo.
 */
package com.kakao.fotolab.photoeditor.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import callback.LoadCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import util.MatrixUtils;

import crop.AnimationHelper;
import crop.AnimatorStateListener;
import crop.ControlsClickHandler;
import crop.CropHandler;
import crop.CropStateListener;
import crop.CropViewListener;
import crop.LayoutRunnable;
import crop.StepListener;

import net.daum.android.tistoryapp.R;

import model.CropInfo;
import model.ImageInfo;

public class CropLayout extends FrameLayout {
    public CropImageView imageView;
    public CropOverlayView overlayView;
    public FrameLayout controlsLayout;
    public ProgressBar progressBar;

    public CropHandler cropHandler;
    public AnimationHelper animationHelper;

    /**
     * Both listeners wrap this layout: startListener becomes the crop handler's callback and
     * endListener the animation helper's.
     */
    public final CropStateListener startListener = new CropStateListener(this);
    public final CropStateListener endListener = new CropStateListener(this);

    // 0 idle, 1 resizing the crop box, 2 moving the image, 3 pinch scaling, 4 finished
    public int touchState = 0;
    /**
     * Screen point the current gesture is measured from; during a pinch it is moved to the
     * midpoint between the two fingers.
     */
    public final PointF touchOffset = new PointF();
    /**
     * Finger spacing when the pinch began; each move scales by this divided by the current
     * spacing.
     */
    public float touchDistance = 0;

    public CropViewListener viewListener = null;
    public final ControlsClickHandler clickListener = new ControlsClickHandler(this);

    /**
     * Kept so that onDetachedFromWindow can cancel a load that is still running.
     */
    public NonViewAware imageAware;

    public CropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CropLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * When shown, the controls are placed top-centre with their top margin at the overlay's
     * bottom, so they sit just under the crop box; INVISIBLE keeps their layout space when hidden.
     */
    public static void setControlsVisible(CropLayout layout, boolean visible) {
        if (!visible) {
            layout.controlsLayout.setVisibility(View.INVISIBLE);
        } else {
            layout.controlsLayout.setVisibility(View.VISIBLE);

            // Built from the existing params, so the controls keep their width and height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layout.controlsLayout.getLayoutParams());
            layoutParams.topMargin = layout.overlayView.getOverlayBottom();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layout.controlsLayout.setLayoutParams(layoutParams);
        }
    }

    private void setup(Context context) {
        // Inflated with attachToRoot set, so the inflated views become children of this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.pe_layout_crop, this, true);
        imageView = view.findViewById(R.id.pe_editor_image);
        overlayView = view.findViewById(R.id.pe_editor_crop_overlay);
        controlsLayout = view.findViewById(R.id.pe_editor_edit_controls);
        progressBar = view.findViewById(R.id.pe_editor_progressbar);

        // Set control buttons click listener
        view.findViewById(R.id.pe_editor_btn_rotate).setOnClickListener(clickListener);
        view.findViewById(R.id.pe_editor_btn_flip).setOnClickListener(clickListener);
        view.findViewById(R.id.pe_editor_btn_reset).setOnClickListener(clickListener);
        view.findViewById(R.id.pe_editor_btn_auto).setOnClickListener(clickListener);

        CropHandler handler = new CropHandler();
        handler.viewWidth = 0;
        handler.viewHeight = 0;
        handler.cropInfo = new CropInfo();
        handler.originalInfo = new CropInfo();
        handler.savedInfo = new CropInfo();
        handler.matrix = new Matrix();
        handler.inverseMatrix = new Matrix();
        handler.offsetX = 0.0F;
        handler.offsetY = 0.0F;
        // These limits are static, so they are shared by every CropHandler, and the values from
        // the last CropLayout set up apply to all.
        CropHandler.minWidth = context.getResources().getInteger(R.integer.pe_editor_overlay_min_width);
        CropHandler.minHeight = context.getResources().getInteger(R.integer.pe_editor_overlay_min_height);
        CropHandler.marginWidth = context.getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_margin_width);
        CropHandler.marginHeight = context.getResources().getDimensionPixelSize(R.dimen.pe_editor_overlay_margin_height);
        handler.callback = startListener;
        cropHandler = handler;

        AnimationHelper helper = new AnimationHelper();
        helper.scaleX = 1.0F;
        helper.scaleY = 1.0F;
        helper.scale = 1.0F;
        // Both animators run from 0 to 1 over animTime. animator gets expandListener, while
        // cropAnimator gets shrinkListener and cropUpdateListener. The four update listeners
        // stored on helper are not added to either animator here.
        AnimatorStateListener expandListener = new AnimatorStateListener(0, helper);
        AnimatorStateListener shrinkListener = new AnimatorStateListener(1, helper);
        helper.scaleUpdateListener = new StepListener(0, helper);
        helper.moveUpdateListener = new StepListener(1, helper);
        helper.rotateUpdateListener = new StepListener(2, helper);
        helper.fadeUpdateListener = new StepListener(3, helper);
        StepListener cropUpdateListener = new StepListener(4, helper);
        helper.listener = endListener;
        int animTime = context.getResources().getInteger(R.integer.pe_editor_animTime);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        helper.animator = animator;
        animator.setDuration(animTime);
        animator.addListener(expandListener);
        ValueAnimator cropAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        helper.cropAnimator = cropAnimator;
        cropAnimator.addListener(shrinkListener);
        cropAnimator.addUpdateListener(cropUpdateListener);
        cropAnimator.setDuration(animTime);
        helper.camera = new Camera();
        animationHelper = helper;

        // post runs LayoutRunnable later on the UI thread, after the constructor has returned.
        post(new LayoutRunnable(this));
    }

    public void setOnViewListener(CropViewListener listener) {
        this.viewListener = listener;
    }

    public ImageInfo getImageInfo() {
        // The state is set to 4 first so that onTouchEvent rejects every later event, then the
        // gesture that was running is finished below.
        int prevState = touchState;
        touchState = 4;

        // Resizing ends as on ACTION_UP, with a final constrain and a finish notification. Moving
        // applies the translation, and pinching saves state before applying it.
        if (prevState == 1) {
            CropInfo current = cropHandler.cropInfo;
            RectF rect = current.copyOriginRect();
            cropHandler.constrainRect(rect, false);
            current.originRect.set(rect);
            cropHandler.notifyFinish(4);
        } else if (prevState == 2) {
            cropHandler.applyTranslate();
        } else if (prevState == 3) {
            cropHandler.saveState();
            cropHandler.applyTranslate();
        }

        animationHelper.animate(true);
        ImageInfo info = cropHandler.imageInfo;
        CropInfo crop = cropHandler.cropInfo;
        if (info != null) {
            RectF rect = crop.originRect;
            // Stored as fractions of the image size. With width 1000, height 800 and rect
            // (100,200,600,600), the result is 0.1, 0.25, 0.6 and 0.75.
            info.setCropRect(rect.left / crop.width, rect.top / crop.height, rect.right / crop.width, rect.bottom / crop.height);
            int rotation = crop.rotation;
            // Folds rotation into a positive angle, so -90 becomes 270 and 450 becomes 90.
            info.setRotation(rotation % 360 + (rotation < 0 ? 360 : 0));
            info.setFlipHorizontal(crop.flipHorizontal);
            info.setFlipVertical(crop.flipVertical);
        }
        // Null if no image has been set on the handler.
        return cropHandler.imageInfo;
    }

    public void setupImageInfo(final ImageInfo image) {
        touchState = 0;
        DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

        // Falls back to 1000 by 1000 when the context is not an Activity. Otherwise the target is
        // a square of the screen's shorter side, so a 1080 by 2340 screen gives 1080 by 1080.
        ImageSize spec = new ImageSize(1000, 1000);

        if (getContext() instanceof Activity) {
            Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int size = Math.min(metrics.widthPixels, metrics.heightPixels);

            spec = new ImageSize(size, size);
        }

        // A NonViewAware lets the loader decode to this size without binding the result to a view;
        // LoadCallback receives it with the image and 21.
        imageAware = new NonViewAware(image.getKey(), spec, ViewScaleType.FIT_INSIDE);
        ImageLoader.getInstance().displayImage(image.getKey(), imageAware, options, new LoadCallback(this, image, 21));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing was requested when the screen closed before setupImageInfo.
        if (imageAware != null) {
            // imageAware stays null until setupImageInfo runs.
            ImageLoader.getInstance().cancelDisplayTask(imageAware);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false once finished declines the whole gesture, so the view receives nothing
        // more.
        if (touchState == 4) {
            return false;
        }

        int actionMasked = event.getActionMasked();
        PointF p1 = new PointF(event.getX(0), event.getY(0));
        // p2 is null with one pointer; every branch that uses it first checks for at least two
        // pointers.
        PointF p2 = event.getPointerCount() >= 2 ? new PointF(event.getX(1), event.getY(1)) : null;
        int pointerCount = event.getPointerCount();
        int actionIndex = event.getActionIndex();

        // Runs on every event, passing false only while the image is being moved.
        animationHelper.animate(touchState != 2);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                touchOffset.set(p1);

                // Handle codes: low nibble is the column (1 left, 2 middle, 3 right),
                // high nibble the row (1 top, 2 middle, 3 bottom); 0 is outside the box
                float x = event.getX();
                float y = event.getY();
                // Corners are tested first, with a square of cornerTouchMarginOut around the
                // touch, in the order top-left (17 = 0x11), top-right (19), bottom-right (51) and
                // bottom-left (49).
                float cornerRadius = overlayView.cornerTouchMarginOut;
                RectF touchRect = new RectF(x - cornerRadius, y - cornerRadius, x + cornerRadius, cornerRadius + y);
                RectF overlayRect = overlayView.cropRect;
                int handle;
                if (touchRect.contains(overlayRect.left, overlayRect.top)) {
                    handle = 17;
                } else if (touchRect.contains(overlayRect.right, overlayRect.top)) {
                    handle = 19;
                } else if (touchRect.contains(overlayRect.right, overlayRect.bottom)) {
                    handle = 51;
                } else if (touchRect.contains(overlayRect.left, overlayRect.bottom)) {
                    handle = 49;
                } else {
                    // With the smaller edge margin, a touch whose square misses the box gives 0.
                    // Otherwise the top, right, bottom and left edges are tried in turn, and a
                    // touch matching none of them is the middle, 34.
                    float edgeRadius = overlayView.borderTouchMargin;
                    touchRect.set(x - edgeRadius, y - edgeRadius, x + edgeRadius, edgeRadius + y);
                    if (!touchRect.intersects(overlayRect.left, overlayRect.top, overlayRect.right, overlayRect.bottom)) {
                        handle = 0;
                    } else if (touchRect.contains(x, overlayRect.top)) {
                        handle = 18;
                    } else if (touchRect.contains(overlayRect.right, y)) {
                        handle = 35;
                    } else if (touchRect.contains(x, overlayRect.bottom)) {
                        handle = 50;
                    } else if (touchRect.contains(overlayRect.left, y)) {
                        handle = 33;
                    } else {
                        handle = 34;
                    }
                }

                // Both outside (0) and the middle (34) start an image move; any other handle
                // resizes the box.
                if (handle != 0 && handle != 34) {
                    touchState = 1;

                    cropHandler.prepare();
                    cropHandler.savedInfo.copyFrom(cropHandler.cropInfo);
                    // Map the handle direction into image space and store it as the active edge
                    float[] direction = {(handle & 0xf) - 2, ((handle & 0xf0) >> 4) - 2};
                    cropHandler.inverseMatrix.mapPoints(direction);
                    direction[0] = direction[0] / Math.abs(direction[0]);
                    direction[1] = direction[1] / Math.abs(direction[1]);
                    cropHandler.activeEdge = (((int) direction[1] + 2) << 4) | ((int) direction[0] + 2);
                    cropHandler.notifyChange(4);
                } else {
                    touchState = 2;

                    cropHandler.prepare();
                    cropHandler.savedInfo.copyFrom(cropHandler.cropInfo);
                    cropHandler.notifyChange(5);
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                if (touchState == 2 && pointerCount >= 2) {
                    touchState = 3;
                    // Shifts touchOffset by half the gap between the fingers, moving it from the
                    // first finger to their midpoint. With fingers at (100,100) and (300,100), it
                    // moves from x=100 to x=200.
                    touchOffset.offset((actionIndex == 0) ? (p1.x - p2.x) / 2 : (p2.x - p1.x) / 2, (actionIndex == 0) ? (p1.y - p2.y) / 2 : (p2.y - p1.y) / 2);
                    touchDistance = MatrixUtils.pointDistance(p1, p2);
                    cropHandler.notifyChange(6);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchState == 1) {
                    // Each move measures from the start point and edits a copy of savedInfo's
                    // rect, so edges follow the finger without drift building up across events.
                    float[] delta = {touchOffset.x - p1.x, touchOffset.y - p1.y};
                    cropHandler.inverseMatrix.mapPoints(delta);
                    RectF rect = cropHandler.savedInfo.copyOriginRect();
                    switch (cropHandler.activeEdge) {
                        case 17:
                            rect.top -= delta[1];
                            rect.left -= delta[0];
                            break;
                        case 18:
                            rect.top -= delta[1];
                            break;
                        case 19:
                            rect.top -= delta[1];
                            rect.right -= delta[0];
                            break;
                        case 33:
                            rect.left -= delta[0];
                            break;
                        case 35:
                            rect.right -= delta[0];
                            break;
                        case 49:
                            rect.bottom -= delta[1];
                            rect.left -= delta[0];
                            break;
                        case 50:
                            rect.bottom -= delta[1];
                            break;
                        case 51:
                            rect.bottom -= delta[1];
                            rect.right -= delta[0];
                            break;
                        default:
                            break;
                    }
                    // Constrains with true while dragging and with false when the gesture
                    // finishes.
                    cropHandler.constrainRect(rect, true);
                    cropHandler.cropInfo.originRect.set(rect);
                    cropHandler.notifyChange(4);
                } else if (touchState == 2) {
                    // A scale of 1 makes this a pure pan by the finger's offset from the start
                    // point.
                    cropHandler.translateScale(touchOffset.x - p1.x, touchOffset.y - p1.y, 1);
                    cropHandler.notifyChange(5);
                } else if (touchState == 3 && pointerCount >= 2) {
                    PointF pivot = new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
                    float distance = MatrixUtils.pointDistance(p1, p2);
                    // Pans by the midpoint's movement and scales by the start spacing over the
                    // current spacing; fingers moving from 200 to 400 apart give 0.5.
                    cropHandler.translateScale(touchOffset.x - pivot.x, touchOffset.y - pivot.y, touchDistance / distance);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (touchState == 1) {
                    CropInfo current = cropHandler.cropInfo;
                    RectF rect = current.copyOriginRect();
                    cropHandler.constrainRect(rect, false);
                    current.originRect.set(rect);
                    cropHandler.notifyFinish(4);
                } else if (touchState == 2) {
                    cropHandler.applyTranslate();
                }

                // Every gesture ends back at idle, including a pinch released on ACTION_UP.
                touchState = 0;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers down and one lifting, the state drops back to moving with the
                // remaining finger. touchOffset is shifted back from the midpoint by the reverse
                // of the pointer-down offset.
                if (touchState == 3 && pointerCount == 2) {
                    touchState = 2;
                    touchOffset.offset((actionIndex == 0) ? (p2.x - p1.x) / 2 : (p1.x - p2.x) / 2, (actionIndex == 0) ? (p2.y - p1.y) / 2 : (p1.y - p2.y) / 2);
                    // Saves the pinched state so the following pan starts from the new scale.
                    cropHandler.saveState();
                }
                break;
        }

        // Every event is consumed until finished, so the rest of the gesture keeps coming to this
        // view.
        return true;
    }
}
