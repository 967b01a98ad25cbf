/*
 * Shows a two-stage logo splash, then offers an interstitial ad before moving on to
 * VisualizadorActivity. onCreate builds and starts the first animation set. The end of that set
 * triggers the ad load and the second animation, and the end of the second animation starts a 10 s
 * timer. The handler and the haypubli flag are shared between the timer and the ad callbacks. If
 * an ad is shown, its dismissal calls finalizarApp. Otherwise the timer calls it.
 */
package fensavan.seicrom.com;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class SplashScreenPubli extends Activity implements  AdListener {

	AnimationSet animationSet;
	AnimationSet animationSet2;
	ImageView imagen; 
	public static int MILISEGUNDOS_ESPERA = 10000; //Duración medida en milisegundos
	private InterstitialAd interstitialAds = null;
	public boolean haypubli = false;
	private Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.layout_splash);
	// The listener is attached here, but no load is requested until cargarPublicidad runs at the
	// end of the first animation.
	interstitialAds = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
    interstitialAds.setAdListener(this);
	imagen = (ImageView) findViewById(R.id.logo);
	animacion1();
	imagen.startAnimation(animationSet);	
	}
	
	/**
	 * The result comes back through onReceiveAd on success or onFailedToReceiveAd on failure.
	 */
	public void cargarPublicidad(){
		
		AdRequest adr = new AdRequest();
		interstitialAds.loadAd(adr);
		
	}
	
	
	/**
	 * Timing of the first set: a 1000 ms set offset, then a 1500 ms fade-in, and a fade-out that
	 * starts at 3000 ms and runs 1500 ms. The logo is therefore visible for about 4.5 s after a 1
	 * s delay.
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
				// The first drawable is swapped in when the set starts, so the image shown comes
				// from this handler.
				imagen.setImageResource(R.drawable.splash_screen);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The ad loads while the second animation plays, which gives it time to arrive
				// before the timer starts.
				cargarPublicidad();
				animacion2();
			}
		});
	}

	/**
	 * The 1000 ms offset plus the 2000 ms fade-in means the timer starts about 3 s after this
	 * call.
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
				imagen.setImageResource(R.drawable.splash_screen1);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				tiempo();
			}
		});
	}
	
	
	/**
	 * Closing a shown ad takes the user on to the viewer activity.
	 */
	public void onDismissScreen(Ad ad) {
		finalizarApp();
		
	}

	/**
	 * A failed load leaves haypubli false, so the timer started by animacion2 still moves on.
	 */
	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
			if (interstitialAds.isReady()) {
				interstitialAds.show();
				haypubli = true;
			}

		}
	
	 	/**
	 	 * After MILISEGUNDOS_ESPERA (10 s), moves on only if no ad has been shown.
	 	 */
	 	public void tiempo(){
			handler.postDelayed(new Runnable(){
		        public void run(){
		        	if(!haypubli) {
						finalizarApp();
					}
		        }
		    }, MILISEGUNDOS_ESPERA);
	 	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Calling finish after starting the viewer removes the splash from the back stack.
	 */
	public void finalizarApp(){
		Intent intent = new Intent(this, VisualizadorActivity.class);
		startActivity(intent);
	    finish();
	}
	
	
	
}
