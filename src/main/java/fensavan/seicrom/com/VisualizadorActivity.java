/*
 * Shows a gallery of images from the R.array.imagenes resource array as the full-screen
 * background, one at a time, with a 1-based page label. The back and forward buttons move the
 * index i, and contador redraws the screen for it. contador also stores the shown image's resource
 * id in imagenActual, which the share intent and the wallpaper dialog read later. The back key and
 * the menu's exit item both go through the salir confirmation dialog, which opens Publi_Final and
 * finishes this activity.
 */
package fensavan.seicrom.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class VisualizadorActivity extends Activity implements
		View.OnClickListener {
	private ImageButton btnSetear;
	private ImageButton btnShare;
	private ImageButton btnAtras;
	private ImageButton btnAdelante;
	ContextWrapper  mContext;
	protected final static String TAG=null;
	RelativeLayout fondo;
	TypedArray lasimagenes;
    int imax;
    /**
     * Resource id of the image on screen, written only by contador and read by the share case and
     * menupedorro.
     */
    int imagenActual ;
    /**
     * Zero-based position in lasimagenes; onClick's bounds checks keep it within 0..imax-1 when
     * moving.
     */
    int i;
    Bitmap bitmap;
    TextView eltexto;
    /**
     * String resource id that tostador displays; callers assign it just before calling tostador.
     */
    int textotostador;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Every creation of the activity starts at the first image.
		i=0;
		// ocultar la barra de titulo y poner full screen
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // orientacion en posicion
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // sin teclado en pantalla
		
		setContentView(R.layout.main);
		// initViews must run first: contador reads lasimagenes, which initViews loads.
		initViews();
		contador();
		
	}
	
	 @Override
	   public void onStop(){
	      super.onStop();
	   }

	   @Override
	   public boolean onKeyUp(int keyCode, KeyEvent event){
		   boolean procesado = false;
		      // The back key is handled on key up and reported as consumed, so the activity does
		      // not close directly; salir asks for confirmation first.
		      if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		          // No llamando a super, no recibimos la pulsación
		    	  salir();
		    	  procesado = true;
		          
		      } else  {
		    	  procesado = super.onKeyUp(keyCode, event);
		     }
		      return procesado;
		   }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	     super.onCreateOptionsMenu(menu);
	     MenuInflater mi = getMenuInflater();
	     mi.inflate(R.menu.menu, menu);
	     return true;
	}
	    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			about();
			break;			
		case R.id.salir:
			salir();
			break;
		}
	     // Returns true for every item, including ids other than about and salir.
	     return true;
	}
	
		// Metodo initViews
		public void initViews() {

			// Each entry of the typed array is read as a drawable resource id; imax is the number
			// of entries and the upper bound for paging.
			lasimagenes= getResources().obtainTypedArray(R.array.imagenes);
			imax = lasimagenes.length();
			
			btnAtras = (ImageButton) findViewById(R.id.atras);
			btnAdelante = (ImageButton) findViewById(R.id.adelante);
			btnSetear = (ImageButton) findViewById(R.id.setear);
			btnShare = (ImageButton) findViewById(R.id.share); 

			
			btnAtras.setOnClickListener(this);
			btnAdelante.setOnClickListener(this);
			btnSetear.setOnClickListener(this);
			btnShare.setOnClickListener(this);
		}

		// Metodo onClick
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.atras:
				// At the first image the index is not lowered; a toast shows instead.
				if(i==0){
					textotostador=R.string.tost_texto_imposible;
					tostador();
				}else{
					i = i - 1;
					contador();
					}

				break;

			case R.id.adelante:
				// With imax 5 the last index is 4, so pressing forward there shows the toast and i
				// stays 4.
				if(i==imax-1){
					textotostador=R.string.tost_texto_imposible;
					tostador();
				}else{
					i = i + 1;
					contador();
					}
				

				break;
			case R.id.setear:

				menupedorro();
				
				break;	

			/**
			 * SHARE 
			 * 
			 */		
			case R.id.share: 
				
				Intent share = new Intent();
		        share.setAction(Intent.ACTION_SEND);
		        
		        // The stream URI is built from the package name and the resource id of the image
		        // on screen.
		        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + getPackageName() + "/" + imagenActual));
		        share.setType("image/jpeg");
		        startActivity(Intent.createChooser(share, getResources().getText(R.string.app_share_url)));
		        
		        break;
				
			}
		}
	
		

		public void contador() {
			RelativeLayout fondo = (RelativeLayout) findViewById(R.id.elfondo);
			TextView pag = (TextView) findViewById(R.id.pagin);
			// imagenActual keeps the current image's resource id for menupedorro. If the entry has no
			// resource id, R.array.imagenes comes back instead.
			imagenActual = lasimagenes.getResourceId(i, R.array.imagenes);
			// The label is 1-based: i 0 with imax 5 shows "1/5".
			pag.setText((i+1)+"/"+imax);
			fondo.setBackgroundResource(imagenActual); 
		}
		
		
		

	
		// menu para poner la imagen como fondo de pantalla
		public void menupedorro() {
			// The position of the chosen item is the switch value in onClick: 0 stretches, 1 uses
			// the decoded size, and 2 matches no case, so it only closes the stream and the
			// dialog.
			final CharSequence[] items = { "Stretch to Desktop", "Original Size", "Cancel" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Set Wallpaper");
			builder.setItems(items, new DialogInterface.OnClickListener() {
				// These listener fields are set when menupedorro builds the dialog, so they use
				// the imagenActual of that moment; the stream opened here is closed after
				// whichever item is chosen.
				InputStream tapeta = getResources().openRawResource(imagenActual);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imagenActual);
				
				Display display = getWindowManager().getDefaultDisplay();
				
				@SuppressWarnings("deprecation")
				WallpaperManager mWallpaperManager = WallpaperManager.getInstance(getBaseContext());
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
					case 0:
						Display display = getWindowManager().getDefaultDisplay();

			// con esto decimos que dimensiones tiene la pantalla en densidad de pixeles
						DisplayMetrics metrics = new DisplayMetrics(); 
						display.getMetrics(metrics);
						Log.i(TAG, "XXX density :"+metrics.density);
						Log.i(TAG, "XXX D density :"+metrics.densityDpi);
						Log.i(TAG, "XXX width pix :"+metrics.widthPixels);
						Log.i(TAG, "XXX horizontal pix :"+metrics.heightPixels);					
						Log.i(TAG, "XXX xdpi :"+metrics.xdpi);
						Log.i(TAG, "XXX ydpi :"+metrics.ydpi);
						Log.i(TAG, "XXX getDesiredMinimumWidth() :"+WallpaperManager.getInstance(getApplicationContext()).getDesiredMinimumWidth());
						Log.i(TAG, "XXX getDesiredMinimumHeight() :"+mWallpaperManager.getDesiredMinimumHeight());
						int newWidth = bitmap.getWidth();
						  int newHeight = bitmap.getHeight();
						  
						  int widthP = getResources().getDisplayMetrics().widthPixels;
						  int heightP = getResources().getDisplayMetrics().heightPixels;					  
						  
						  
						  float scaleWidth = ((float) widthP) / newWidth;
						  float scaleHeight = ((float) heightP) / newHeight;
						  
						  Matrix matrix = new Matrix();
						  matrix.postScale(scaleWidth, scaleHeight);
						  
						  // If the wallpaper manager reports no desired minimum width, the image
						  // is scaled with filtering to the screen size from metrics. For example,
						  // a 480x800 image on a 720x1280 screen becomes 720x1280. Otherwise it is
						  // scaled, without filtering, to the desired minimum width and height.
						  if(mWallpaperManager.getDesiredMinimumWidth()<=0){
						  Bitmap wallp = Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, metrics.heightPixels, true);
								  
							  try {
								  // The toast only appears when setBitmap returns without an
								  // IOException; on failure the stack trace is printed and no
								  // message is shown.
								  mWallpaperManager.setBitmap(wallp);
								  textotostador=R.string.tost_texto_set;
								  tostador();
							  } catch (IOException e) {
								  e.printStackTrace();
							  }
						  }else{
							  
							  Bitmap wallp = Bitmap.createScaledBitmap(bitmap, mWallpaperManager.getDesiredMinimumWidth(), mWallpaperManager.getDesiredMinimumHeight(), false);

							  try {
								  mWallpaperManager.setBitmap(wallp);
								  textotostador=R.string.tost_texto_set;
								  tostador();
							  } catch (IOException e) {
									  e.printStackTrace();
								  }
						  }
						
						break;
					case 1:
						// The resource is decoded again into the listener's bitmap field and
						// handed to Context.setWallpaper without scaling.
						bitmap = BitmapFactory.decodeResource(getResources(), imagenActual);
					      try
					         {
					            getApplicationContext().setWallpaper(bitmap);
					            textotostador=R.string.tost_texto_set;
								tostador();
					            
					         }
					         catch (IOException e) 
					         {
					        	e.printStackTrace();
					         }
						
						break;
					
					}
					// Runs after every choice, Cancel included, so the raw resource stream opened
					// with the listener is released.
					try {
						tapeta.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
			
		}
		
		
	// tostador	
	public void tostador (){
		
		// The toast uses the application context and places the textotostador message at the top
		// center of the screen.
		Toast toast0 = Toast.makeText(getApplicationContext(), textotostador, Toast.LENGTH_SHORT);
		toast0.setGravity(Gravity.TOP|Gravity.CENTER,0,0);
		toast0.show();
		
	}	//fin del tostador		



	// Metodo about
		public void about() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.app_name);
			builder.setIcon(R.drawable.ico);
			builder.setMessage(getString(R.string.cartel_visitarnos));
			// Because of setCancelable(false), the back key does not dismiss this dialog, so one
			// of the two buttons must be pressed.
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.cartel_acep),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
									// Opens the app_url string with ACTION_VIEW, so whichever app
									// handles that URI, such as a browser, shows it.
									Intent i = new Intent(android.content.Intent.ACTION_VIEW);
									i.setData(Uri.parse(getString(R.string.app_url)));
									startActivity(i);

						}
					});

			// With a null listener the negative button only dismisses the dialog.
			builder.setNegativeButton(getString(R.string.cartel_no), null);

			builder.create();
			// Builder.show builds a dialog and displays it.
			builder.show();
		} // fin del cartel
	//Metodo salir
		public void salir() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.app_name);
			builder.setIcon(R.drawable.ico);
			builder.setMessage(getString(R.string.cartel_salir));
			// As in about, the dialog cannot be dismissed with the back key, which keeps onKeyUp
			// from looping back into the same prompt.
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.cartel_acep),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							// On confirmation Publi_Final is started and then finish removes this
							// activity, so going back from Publi_Final does not return to the
							// gallery.
							Intent intent = new Intent(VisualizadorActivity.this,
									Publi_Final.class);
							startActivity(intent);
							
							finish();
						}
					});

			builder.setNegativeButton(getString(R.string.cartel_no), null);

			builder.create();
			builder.show();


		} // fin del cartel
		
		

}
