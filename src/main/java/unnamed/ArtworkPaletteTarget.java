/*
 * Picasso target that, once the artwork bitmap loads, builds a Palette from it and replaces the
 * activity's artwork image with a solid background in the bitmap's muted color.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.caltalia.Activities.StartCaltaliaActivity;

public class ArtworkPaletteTarget implements Target {
    final StartCaltaliaActivity activity;

    public ArtworkPaletteTarget(StartCaltaliaActivity activity){
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Palette palette = Palette.generate(bitmap);
        // The bitmap is cleared so that only the background color shows.
        StartCaltaliaActivity.getArtworkView(activity).setImageBitmap(null);
        // getMutedColor returns the given default, 0 (fully transparent), when the palette has no
        // muted swatch.
        StartCaltaliaActivity.getArtworkView(activity).setBackgroundColor(palette.getMutedColor(0));
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
