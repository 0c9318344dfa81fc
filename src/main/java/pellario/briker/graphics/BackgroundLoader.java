/*
 * Loads one of two background bitmaps for a level and builds a Paint whose LightingColorFilter
 * tints it per level. Background choice repeats every eight levels, and the tint cycles through
 * eight entries.
 */
package pellario.briker.graphics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import pellario.newbriker2.R;

public class BackgroundLoader {

    public static Bitmap loadbitmap(int level, Activity context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;

        Bitmap bitmap;

        // Background image alternates every four levels
        if ((level/4)%2==0) {
            // Levels 0 to 3 give 0 here and use the first image, while levels 4 to 7 give 1 and
            // use the second.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_lev1, options);
        }
        else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_lev2, options);
        }

        // With no density set, the bitmap is drawn at its pixel size instead of being scaled to
        // the screen density.
        bitmap.setDensity(Bitmap.DENSITY_NONE);



        return bitmap;
    }


    public static Paint getPaint(int level) {
        Paint paint = new Paint();
        int[] multiplyColor = new int[] {
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 0, 204, 255),
                Color.argb(255, 181, 198, 233),
                Color.argb(255, 255, 255, 255),
                Color.argb(255, 91, 163, 205),
                Color.argb(255, 203, 114, 244),
                Color.argb(255, 155, 181, 248),
                Color.argb(255, 219, 155, 248),

        };

        // Entries not set stay zero, so tints 0 and 3 only multiply and add nothing.
        int[] addColor = new int[multiplyColor.length];
        addColor[1] = Color.argb(255, 10, 10, 10);
        addColor[2] = Color.argb(255, 10, 10, 10);
        addColor[4] = Color.argb(255, 10, 10, 10);
        addColor[5] = Color.argb(255, 20, 20, 20);
        addColor[6] = Color.argb(255, 20, 20, 20);
        addColor[7] = Color.argb(255, 20, 20, 20);

        // A level of 9 picks index 1, a cyan multiply plus 10 per channel. A negative level gives
        // a negative index and throws.
        paint.setColorFilter(new LightingColorFilter(multiplyColor[level%multiplyColor.length],addColor[level%addColor.length]));
        return paint;
    }
}
