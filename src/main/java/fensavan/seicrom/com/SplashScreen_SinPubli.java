/*
 * Plays the same two-stage logo splash with no ads. The screen is locked to portrait, full screen
 * and without a title bar. The first animation fades splash_screen in and then out. Its end
 * handler starts the second animation, which fades splash_screen1 in over 2 s.
 */
package fensavan.seicrom.com;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SplashScreen_SinPubli extends Activity {

	AnimationSet animationSet;
	AnimationSet animationSet2;
	ImageView imagen; 
	LinearLayout layout;
	boolean segundaPasada = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Window features must be requested before setContentView, because requestWindowFeature throws
	// once content has been set.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.layout_splash);
	imagen = (ImageView) findViewById(R.id.logo);
	layout = (LinearLayout)findViewById(R.id.inicio);
	// The set and its listener are built first, so the startAnimation call below has something to
	// run.
	animacion1();
	imagen.startAnimation(animationSet);
	}
	
	
	/**
	 * The set waits 1000 ms, fades in over 1500 ms, and starts its 1500 ms fade-out at 3000 ms, so
	 * it ends about 5.5 s after starting.
	 */
	public void animacion1(){
		animationSet = new AnimationSet(true);
		Animation fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadein.setDuration(1500);
		Animation fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		fadeout.setDuration(1500);
		fadeout.setStartOffset(3000);
		animationSet.addAnimation(fadein);
		animationSet.addAnimation(fadeout);  
		animationSet.setStartOffset(1000);
		animationSet.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The first logo drawable is set only when the animation begins, not in onCreate.
				imagen.setImageResource(R.drawable.splash_screen);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Chains the second stage so the two images play one after the other.
				animacion2();
			}
		});
	}

	/**
	 * The second stage uses a 1000 ms offset and a 2000 ms fade-in, about 3 s in total.
	 */
	public void animacion2(){
		animationSet2 = new AnimationSet(true);
		Animation fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadein.setDuration(2000);
		animationSet2.addAnimation(fadein);
		animationSet2.setStartOffset(1000);
		imagen.startAnimation(animationSet2);	
		animationSet2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Switches to the second drawable as the fade-in begins.
				imagen.setImageResource(R.drawable.splash_screen1);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}
}
