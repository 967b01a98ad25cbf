/*
 * Runs a closing screen that tries to show a full-screen interstitial ad and otherwise closes
 * itself after a fixed wait. onCreate requests the ad, wires the button and starts the timer. When
 * the ad arrives and is ready, it is shown and haypubli is set. Dismissing the ad finishes the
 * activity. If no ad is showing when the timer fires, the timer finishes it instead.
 */
package fensavan.seicrom.com;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class Publi_Final extends Activity implements  AdListener, View.OnClickListener {
	
	private InterstitialAd interstitialAds = null;
	private ImageButton boton;
	public static int MILISEGUNDOS_ESPERA = 10000; //Duración medida en milisegundos
	/**
	 * Set only once an interstitial is actually shown; the timer reads it to choose between
	 * closing now and leaving the close to onDismissScreen.
	 */
	public boolean haypubli = false;
	private Handler handler = new Handler();
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.publi);
	        interstitialAds = new InterstitialAd(this, "YOUR_AD_UNIT_ID");
	        interstitialAds.setAdListener(this);
	        AdRequest adr = new AdRequest();
			interstitialAds.loadAd(adr);
	        boton = (ImageButton)findViewById(R.id.boton);
	        boton.setOnClickListener(this);
	        tiempo();
	    }
		
	 	/**
	 	 * Posts a single delayed check after MILISEGUNDOS_ESPERA, 10000 ms or 10 s.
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
	 		// Removes the pending timer Runnable so it does not run after the activity is
	 		// destroyed.
	 		handler.removeCallbacksAndMessages(null);
	 	}

	 	public void finalizarApp(){
			finish();
		}
	
		@Override
		public void onDismissScreen(Ad ad) {
			finish();
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
			haypubli = false;
		}

		@Override
		public void onLeaveApplication(Ad ad) {
			
		}

		@Override
		public void onPresentScreen(Ad ad) {
			
		}

		@Override
		public void onReceiveAd(Ad ad) {
			// If the ad is not ready, nothing is shown and haypubli stays false, so the timer
			// still closes the screen.
			if (interstitialAds.isReady()) {
				interstitialAds.show();
				haypubli = true;
			}

		}

		@Override
		public void onClick(View v) {
			// The flag is cleared, the URL from app_url is opened in a viewer, and this screen
			// finishes right away.
			haypubli = false;
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(getString(R.string.app_url)));
			startActivity(i);
			finalizarApp();
		}
}
