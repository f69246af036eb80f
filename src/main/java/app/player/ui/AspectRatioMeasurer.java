/*
 * Computes the size a video view should take from the parent's MeasureSpecs and the video's pixel
 * size, sample aspect ratio, rotation and resize mode. Callers set those inputs through the
 * setters, call measure, and then read getMeasuredWidth and getMeasuredHeight. Until a video size
 * is known, the result is View.getDefaultSize of the specs.
 */
package app.player.ui;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * @ClassName ：AspectRatioMeasurer </br>
 * @Description: AspectRatioMeasurer</br>
 */
public final class AspectRatioMeasurer {
    public int videoWidth;
    public int videoHeight;
    public int sarNum;
    public int sarDen;
    /**
     * Degrees. Only 90 and 270 change the result, by swapping the specs and the fixed 16:9 and 4:3
     * ratios.
     */
    public int videoRotation;
    public int measuredWidth;
    public int measuredHeight;
    /**
     * When both specs are AT_MOST: 0 fits inside the box, 1 fills it, 4 and 5 force 16:9 and 4:3,
     * and other values fit without exceeding the video size. Mode 3 passes the specs through in
     * every case.
     */
    public int resizeMode = 0;

    public AspectRatioMeasurer(View view) {
        new WeakReference<>(view);
    }

    /**
     * @param widthMeasureSpec  the width requirements for this view.
     * @param heightMeasureSpec the height requirements for this view.
     */
    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 90 or 270 degrees, the video width is measured against the parent's height spec and
        // the video height against the width spec.
        if (videoRotation == 90 || videoRotation == 270) {
            int tempSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempSpec;
        }
        // getDefaultSize gives the spec size under AT_MOST or EXACTLY and the video size under
        // UNSPECIFIED.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        // 模式3：直接使用父布局给出的测量值
        if (resizeMode == 3) {
            // The spec values, after any swap, are stored unchanged.
            measuredWidth = widthMeasureSpec;
            measuredHeight = heightMeasureSpec;
            return;
        }
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            //第一种情况,保持宽高比
            if (widthSpecMode == View.MeasureSpec.AT_MOST &&
                    heightSpecMode == View.MeasureSpec.AT_MOST) {
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;
                switch (resizeMode) {
                    case 4:
                        // 16:9
                        displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? (9.0f / 16.0f) : (16.0f / 9.0f);
                        break;
                    case 5:
                        // 4:3
                        displayAspectRatio = (videoRotation == 90 || videoRotation == 270) ? (3.0f / 4.0f) : (4.0f / 3.0f);
                        break;
                    default:
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        if (sarNum > 0 && sarDen > 0) {
                            // A non-square sample ratio stretches the pixel ratio, e.g. 720x576
                            // with SAR 16:15 gives 1.25 * 16 / 15 ≈ 1.333.
                            displayAspectRatio = displayAspectRatio * sarNum / sarDen;
                        }
                        break;
                }
                // True when the video is relatively wider than the available box.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (resizeMode) {
                    // Fill grows the other side to cover the box, e.g. a 1080x1920 box with a 16:9
                    // video becomes 3413x1920.
                    case 1:
                        if (shouldBeWider) {
                            width = (int) (height * displayAspectRatio);
                        } else {
                            height = (int) (width / displayAspectRatio);
                        }
                        break;
                    // Fit shrinks the other side, so the same box and video give 1080x607.
                    case 0:
                        if (shouldBeWider) {
                            height = (int) (width / displayAspectRatio);
                        } else {
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    case 4:
                    case 5:
                        if (shouldBeWider) {
                            height = (int) (width / displayAspectRatio);
                        } else {
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    // Also caps the driving side at the video's own size, so a small video is not
                    // enlarged.
                    default:
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY &&
                    heightSpecMode == View.MeasureSpec.EXACTLY) {
                //第二种情况，按照边界来,保持宽高比缩小
                width = widthSpecSize;
                height = heightSpecSize;
                // Cross-multiplying compares ratios in integers. For example, a 1000x1000 exact
                // box with a 1920x1080 video gives height 1000 * 1080 / 1920 = 562.
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                //third case, keep w
                width = widthSpecSize;
                // Height follows the video ratio for the exact width and is then cut to any
                // AT_MOST limit, which can break the ratio.
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }

            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // fourth case, keep h
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // use the video size, limited by AT_MOST bounds
                width = videoWidth;
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    width = width * heightSpecSize / height;
                    height = heightSpecSize;
                }
                // Height is recomputed from the video ratio here, so a height cut made just above
                // is replaced when the width is also too large.
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    height = videoHeight * widthSpecSize / videoWidth;
                    width = widthSpecSize;
                }
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    /**
     * @param videoSarNum sar num
     * @param videoSarDen sar den
     */
    public void setSampleAspectRatio(int videoSarNum, int videoSarDen) {
        this.sarNum = videoSarNum;
        this.sarDen = videoSarDen;
    }

    /**
     * @param videoWidth  video source width
     * @param videoHeight video source height
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    /**
     * @param degree video rotate degree
     */
    public void setVideoRotation(int degree) {
        videoRotation = degree;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * @param resizeMode the resize mode
     */
    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

}
