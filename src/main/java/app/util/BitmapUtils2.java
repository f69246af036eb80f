/*
 * Decodes, crops, recolors and measures Android bitmaps. The decode and crop helpers share one
 * pattern. They try once, call System.gc() and try once more on OutOfMemoryError, and swallow
 * other exceptions. They return a 1x1 ALPHA_8 bitmap instead of null, so their callers always get
 * a bitmap. decodeFileScaled reads the image bounds first and feeds them to
 * computePowerOfTwoSampleSize, which rounds the raw ratio from computeSampleSize.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import android.support.v7.graphics.Palette;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class BitmapUtils2 {
    public BitmapUtils2() {}

    /**
     * Derives a sample factor from the bounds already decoded into options, where -1 in either
     * limit means that limit is unset. lowerBound is the smallest factor that keeps the pixel
     * count within maxNumOfPixels: 4000x3000 with 1,000,000 gives ceil(sqrt(12)) = 4. upperBound
     * is the largest factor that keeps both sides at or above minSideLength: 500 gives min(8, 6) =
     * 6. When both ranges meet, upperBound is returned; when upperBound falls below lowerBound,
     * lowerBound is returned.
     */
    public static int computeSampleSize(final BitmapFactory.Options options,
            final int minSideLength,
            final int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 :
         (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound;
        
        if (minSideLength == -1) {
            upperBound = 128;
        } else {
            upperBound = (int) Math.min(Math.floor(w / minSideLength),
                    Math.floor(h / minSideLength));
        } 
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }  
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }  
    } 

    /**
     * Rounds the raw factor up. Results up to 8 go to the next power of two: 3 becomes 4, 5
     * becomes 8, and 0 or less becomes 1. Larger results go to the next multiple of 8: 9 becomes
     * 16 and 20 becomes 24.
     */
    public static int computePowerOfTwoSampleSize(final BitmapFactory.Options options,
            final int minSideLength, final int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            } 
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }  
        return roundedSize;
    } 

    /**
     * Decodes the whole file at the caller's inSampleSize with no bounds pass, and a path refused
     * by FileUtils.isPathValid goes straight to the 1x1 fallback.
     */
    public static Bitmap decodeFileSampled(String filePath,  int sampleSize) {
        Bitmap bmp = null;

        if (FileUtils.isPathValid(filePath)) {
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = sampleSize;
            op.inJustDecodeBounds = false;

            try {
                bmp = BitmapFactory.decodeFile(filePath, op);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bmp = BitmapFactory.decodeFile(filePath, op);
                } catch (OutOfMemoryError e2) {
                } 
            } catch (Exception e) {
            } 
        }  
        return ((bmp == null) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8) : bmp);
    } 

    public static Bitmap decodeFileScaled(String filePath, final int minSideLength, final int maxNumOfPixels) {
        Bitmap bmp = null;
        if (FileUtils.isPathValid(filePath)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, and the
            // sample size computed next reads those two fields.
            BitmapFactory.decodeFile(filePath, opts);

            // The pixel budget is the product of the two arguments, with no side limit: 2 and
            // 500,000 give 1,000,000, so a 4000x3000 image is sampled by 4.
            opts.inSampleSize = computePowerOfTwoSampleSize(opts, -1, minSideLength * maxNumOfPixels);
            opts.inJustDecodeBounds = false;
            
            try {
                bmp = BitmapFactory.decodeFile(filePath, opts);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    bmp = BitmapFactory.decodeFile(filePath, opts);
                } catch (OutOfMemoryError e2) {
                } 
            } catch (Exception e) {
            } 

        }
        return ((bmp == null) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8) : bmp);
    }
    
    /**
     * Accepts null and already recycled bitmaps, so repeated calls on the same bitmap are allowed.
     */
    public static void recycleBitmap(Bitmap bmp) {
    	if (bmp != null && !bmp.isRecycled()) {
    		bmp.recycle();
    	}
    }
    
    
    /**
     * A region outside the source makes Bitmap.createBitmap throw IllegalArgumentException, which
     * the generic catch absorbs, and the result is then the 1x1 fallback, as it is for a null or
     * recycled source.
     */
    public static Bitmap cropBitmap(Bitmap source, int x, int y, int w, int h) {
    	Bitmap cropped = null;
    	if (source != null && !source.isRecycled()) {
    		try {
    			cropped = Bitmap.createBitmap(source, x, y, w, h);
    		} catch (OutOfMemoryError e) {
    			System.gc();
    			
    			try {
    				cropped = Bitmap.createBitmap(source, x, y, w, h);
    			} catch (OutOfMemoryError e2) {
    			}
    		}catch (Exception e) {
			}
    	}
    	
    	if (cropped == null) {
    		cropped =  Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
		}
    	
    	return cropped;
    }
    
    
    public static Bitmap decodeResource(Resources res, int resourceId) {
        Bitmap bmp = null;
        InputStream is = null;
        try {
            try {
                is = new BufferedInputStream(res.openRawResource(resourceId));
                // decodeStreamSafe carries its own memory retry, and the finally closes the
                // resource stream whether decoding returns or throws.
                bmp = decodeStreamSafe(is);
            } finally {
                if (is != null) {
                    is.close();
                } 
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // bmp stays null only when opening the resource throws, for example for an unknown id.
        return ((bmp == null) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8) : bmp);
    } 

    public static Bitmap createPixelBitmap(int color) {
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bmp.setPixel(0, 0, color);
        return bmp;
    } 

    public static Bitmap createSolidBitmap(int color, int width, int height) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        return bmp;
    } 

    public static Bitmap decodeStreamSafe(InputStream is) {
        Bitmap bmp = null;
        if (is != null) {
            // mark and reset need mark support, so a plain stream is wrapped in a buffer first.
            if (!is.markSupported()) {
                is = new BufferedInputStream(is);
            }
            // The largest mark limit keeps every byte read by the first attempt, so reset can
            // rewind to the start for the retry.
            is.mark(Integer.MAX_VALUE);
            try {
                bmp = BitmapFactory.decodeStream(is);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    is.reset();
                    bmp = BitmapFactory.decodeStream(is);
                } catch (OutOfMemoryError e2) {
                } catch (IOException e2) {
                } 
            } catch (Exception e) {
            } 
        } 
        return ((bmp == null) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8) : bmp);
    } 
    
    /**
     * Returns a new ARGB_8888 copy with color painted over every pixel. drawColor blends in the
     * default source-over mode, so the color's alpha decides how much of the image shows through.
     * The input is only read from.
     */
    public static Bitmap applyColorOverlay(Bitmap bitmap, int color) {
         
         Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
         Bitmap overlayBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas();
         canvas.setBitmap(overlayBitmap);
         canvas.drawBitmap(bitmap, rect, rect, new Paint());
         canvas.drawColor(color);
         canvas.setBitmap(null);
         return overlayBitmap;
     }

    /**
     * Returns options carrying just the image bounds, or null when the file does not exist or the
     * bounds pass runs out of memory.
     */
    public static BitmapFactory.Options decodeBounds(String filepath) {
        File file = new File(filepath);
        if(!file.exists())
            return null;
        BitmapFactory.Options options = null;
        try{
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, options);
        } catch (java.lang.OutOfMemoryError e) {
            options = null;
            e.printStackTrace();
        }
        return options;
    }
    
    /**
     * Picks the entry with the largest population and returns its RGB. On a tie the earliest entry wins,
     * and the list must not be empty.
     */
    public static int getDominantColor(Bitmap bitmap)
    {
    	// index starts at 0, so the first swatch is returned when none has a population above
    	// zero.
    	final List<Palette.Swatch> swatches=Palette.from(bitmap).generate().getSwatches();
    	int num=0;
    	int index=0;
    	for(int i=0;i<swatches.size();i++)
		{
			int population=swatches.get(i).getPopulation();
			if(population>num)
			{
				index=i;
				num=population;
			}
		}

        return swatches.get(index).getRgb();
    }
}
