/*
 * Pans the gesture image view toward the current pin. It reads the pin's server coordinates from
 * the PinView holding the current pin and turns them into a target measured back from the image's
 * width and height. It then starts a 600 ms move animation whose positions are multiplied by the
 * view's scale.
 */
package lib.jobs.helpers.anim;

import android.util.Log;

import com.bratanor.hyperinutils.old.PinView;
import com.bratanor.hyperinutils.old.polites.GestureImageView;
import com.bratanor.hyperinutils.old.polites.MoveAnimation;
import com.bratanor.hyperinutils.old.polites.MoveAnimationListener;
import com.bratanor.map.R;
import com.bratanor.map.activity.AbstractMapView;

public class AnimateMapRunnable implements Runnable {

    public final GestureImageView imageView;
    public final AbstractMapView mapView;

    public AnimateMapRunnable(AbstractMapView mapView, GestureImageView imageView) {
        this.mapView = mapView;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        // The current pin's parent must be a PinView, or this cast throws ClassCastException.
        PinView pin = (PinView) mapView.currentPin.getParent();

        // Scale is read once before the animation starts, so onMove keeps using this value even if
        // the zoom changes during the 600 ms.
        final float scale = imageView.getScale();

        final float max_x = imageView.getImageWidth();
        final float max_y = imageView.getImageHeight() ;

        final float pin_x =  pin.getServerX() ;
        final float pin_y =  pin.getServerY() ;

        final float x = max_x - pin_x;
        // Example: in a 1000 by 800 image with the pin at (300, 200), the target is (700, 600 plus
        // the action bar height in pixels); only y gets that shift.
        final float y = max_y - pin_y + mapView.getResources().getDimension(R.dimen.action_bar_height);

        MoveAnimation animation = new MoveAnimation();

        animation.setTargetX(x);
        animation.setTargetY(y);
        animation.setAnimationTimeMS(600);
        animation.setMoveAnimationListener(new MoveAnimationListener() {
            @Override
            public void onMove(float x, float y) {
                imageView.setPosition(x*scale, y*scale);
            }
        });
        imageView.animationStart(animation);

        Log.d("App", "dx = " + x + " dy = " + y + " scale = " + scale);


    }
}
