/*
 * Shows a conference floor plan bitmap in an ImageView that can be panned, pinch-zoomed and
 * tapped, tints the rooms or booths on the user's schedule, and opens details for a tapped room or
 * booth. onCreate reads the intent extras and picks the floor plan image, either from a locale key
 * (modal launch) or by loading the tap-target shapes into rects and polys. It then posts
 * loadFloorPlan, which builds the tinted bitmap and the starting matrix. onTouch works with
 * matrix, savedMatrix, mode, start and mid, and hands a tap to showDetail. For rooms, showDetail
 * restarts loader 1011 and the dialog appears in onLoadFinished; for booths, it fills the callout
 * or a scroll dialog with exhibitors. Each dialog's OK button runs UpdateMyScheduleLocationsTask
 * to repaint the tints.
 */
package org.calsaro.conferences;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

/**
 * The activity is its own touch listener, so every gesture on the floor plan ImageView comes
 * through onTouch.
 */
public class LocationFloorplanActivity extends ProgramActivity implements View.OnTouchListener {

    // ************************* Instance Variables ***************************
    static SPIEExhibit exh;
    /**
     * Set in onCreate from the inherited symposium field.
     */
    static SPIESymposium symp;
    private boolean isModal = false;
    /**
     * Static, so UpdateMyScheduleLocationsTask and loadFloorPlan both read the image chosen in
     * onCreate.
     */
    private static SPIEImage floorPlanImage;
    private final String TAG = "[SPIE_FloorPlanAct]";

    /**
     * Tap targets keyed by locale key, filled by the background thread in loadLocationPaths, and
     * hit-tested in onTouch; they stay empty when the activity was opened for a specific locale
     * key.
     */
    private HashMap<String,Rect> rects = new HashMap<String,Rect>();
    /**
     * Each value holds x coordinates at index 0 and y coordinates at index 1, read in parallel by
     * pathForLocale and the point-in-polygon test.
     */
    private HashMap<String,int[][]> polys = new HashMap<String,int[][]>();
    private ImageView imageView;
    private Drawable imageDrawable;
    /**
     * Bounds of the drawable in image pixels, set in loadFloorPlan; onTouch maps it through matrix
     * to find where the image sits on screen while dragging.
     */
    private RectF imageViewRect;
    /**
     * Despite the names, these hold the ImageView's width and height, read in loadFloorPlan; they
     * are the viewport limits for drag clamping and callout edge checks.
     */
    private int bitMapWidth, bitMapHeight;
    
    // Callout shown over the floor plan
    private View callout;

    private AlertDialog alertDialog;

    // Builds the Alert Dialog
    private AlertDialog.Builder builder;

    // The View for the alertDialog
    private View alertDialogView;

    // ListView used on alertDialog
    private ListView dialogListView;
 
    // This activity can be called for exhibit and for location floorplan, isExhibit determines which will be shown
    private boolean isExhibit;

    // In case of the exhibit, this is the exhibit_id
    private String exhibitId;

    ProgressBar progressBar;

    /**
     * matrix is the live image matrix; savedMatrix is a snapshot taken when a gesture starts, so
     * each move applies its total delta to the snapshot instead of adding up increments.
     */
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
	/**
	 * Gesture state: DRAG after the first finger goes down, ZOOM after a second finger lands far
	 * enough away, NONE after lifting.
	 */
	private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    /**
     * Screen position of the first finger at ACTION_DOWN, used for the drag delta and for deciding
     * whether an up event was a tap.
     */
    private PointF start = new PointF();
    /**
     * Midpoint between the two fingers, the pivot for pinch scaling and its clamping.
     */
    private PointF mid = new PointF();
    /**
     * Bounds in image coordinates of the highlighted locale, set by drawCallout or the
     * single-exhibitor path; used to place the callout again after a pinch.
     */
    private RectF localeRect;
    /**
     * Finger spacing when the pinch started; the zoom factor is the current spacing divided by
     * this.
     */
    private double oldDist = 1f;
    /**
     * Scale at which the whole image fits the view; pinch zoom never goes below it.
     */
    private float minScale;
    private float currentScale;
    /**
     * Reused target for mapping imageViewRect through matrix on each drag move.
     */
    private RectF destRct=new RectF();
    /**
     * Last accepted drag offset; reset to 0 on each ACTION_DOWN and updated only when the clamp
     * rules allow, so a rejected move keeps the previous offset.
     */
    private float xBounds, yBounds;
    /**
     * Callout position at ACTION_DOWN, so the callout moves by the same total delta as the image.
     */
    private float calloutStartX, calloutStartY;
    /**
     * Set during a drag move when that axis passed the bounds check; they gate moving the callout.
     */
    private boolean moveCalloutX = false;
    private boolean moveCalloutY = false;

    // ************************* Overridden Methods ***************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_floorplan_activity);
        // Shown later by the multi-exhibitor dialog and hidden by its buttons.
        progressBar = (ProgressBar) findViewById(R.id.locationProgressBar);

        // Get intent bundle's info from calling activity
        Intent intent = getIntent();
        String imageName = intent.getStringExtra("image");
        String type = intent.getStringExtra("type");
        // A missing "type" extra throws NullPointerException here, so callers must always send it.
        this.isExhibit = type.equals("exhibit");
        this.exhibitId = intent.getStringExtra("id");
        
        // Check if the activity is modal, and setup it's appearance accordingly
        String locKey = null;
        // locKey is read only for a modal launch with an action bar; otherwise it stays null and
        // the activity takes the loadLocationPaths route.
        this.isModal = intent.getBooleanExtra("modal", false);
        if (this.isModal) {
            ActionBar bar = getActionBar();
            if (bar != null) {
                getActionBar().setHomeButtonEnabled(true);
                setTitle(intent.getStringExtra("title"));
                bar.setSubtitle(intent.getStringExtra("subtitle"));
                locKey = intent.getStringExtra("locationkey");
            }
        }

        // Set the global variable for the symposium
        symp = symposium;
        
        SPIELocale locale = null;
        if (locKey != null) {
        	if (isExhibit) {
        		// exhibitId must be a numeric string whenever the type is "exhibit".
        		locale = symposium.getLocaleForBooth(Integer.parseInt(exhibitId), locKey);
        	} else {
        		locale = symposium.getLocaleForRoom(locKey);
        	}
        	if (locale != null) {
        		// A locale's description is the image name of the floor plan it lies on, so this
        		// replaces the "image" extra with the locale's own floor.
        		imageName = locale.getDescription();
        	}
        } else {
        	// Tap targets are loaded only on this branch; when a locale key was given, rects and
        	// polys stay empty and taps hit nothing.
        	loadLocationPaths(imageName);
        }
        // Find correct floor plan
        floorPlanImage = symposium.getFloorPlanWithImageName(imageName);
        
        // The code check and the image lookup must both succeed, otherwise only a toast is shown
        // and no touch listener is attached.
        if (symposium.getCode() != null && floorPlanImage != null) {
        	imageView = (ImageView) findViewById(R.id.locationImageView);
        	imageView.setOnTouchListener(this);
        final SPIELocale l = locale;
        	// Posting delays the work until the view has been laid out, so its measured size is
        	// known; callout is assigned below, but the runnable runs after onCreate returns, so
        	// it is set by then.
        	imageView.post(new Runnable() {
                @Override
                public void run() {
                	loadFloorPlan(l);
                	if (l != null) {
                		drawCallout(l);
                	} else {
                		callout.setVisibility(View.INVISIBLE);
                	}
                }
            });	
        } else {
        	Toast.makeText(getBaseContext(), "Not able to display floor plan.", Toast.LENGTH_LONG).show();
        }
        
        
        
        // The callout is added to the top layout over the image and starts hidden until
        // drawCallout or showDetail positions it.
        callout = LayoutInflater.from(this).inflate(R.layout.callout,null);
        callout.setVisibility(View.INVISIBLE);
		RelativeLayout parentView = (RelativeLayout) findViewById(R.id.topRelativeLayout);
		parentView.addView(callout);
        
        
		// Rooms use a list dialog fed by loader 1011; booths use a scroll dialog filled with
		// exhibitor rows in showDetail.
		if (!isExhibit) {
			
			this.alertDialogView = View.inflate(this.activity, R.layout.dialog_listview, null);
			
			// When hosted inside another activity, the dialog is built on that parent so it can be
			// shown from it.
			final Activity parent = getParent() == null ? this.activity : getParent(); 
			this.builder = new AlertDialog.Builder(parent);
			this.builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Schedule changes made from the dialog can change which rooms are tinted, so
					// the tint bitmap is rebuilt in the background.
					new UpdateMyScheduleLocationsTask().execute();
				}
			});
			this.builder.setView(this.alertDialogView);
			
			// ListView used on the Alert Dialog
			this.dialogListView = (ListView) this.alertDialogView.findViewById(R.id.dialogListView);
			
		} else {
			this.alertDialogView = View.inflate(this.activity, R.layout.dialog_scrollview, null);
			// A modal launch builds on this.activity; otherwise getParent() is used, which expects
			// a hosting activity.
			if (this.isModal) {
				this.builder = new AlertDialog.Builder(this.activity);
			} else {
				this.builder = new AlertDialog.Builder(getParent());
			}
			this.builder.setView(this.alertDialogView)
					.setNegativeButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							progressBar.setVisibility(View.GONE);
							dialog.dismiss();
							new UpdateMyScheduleLocationsTask().execute();
						}	
					});
		}
    }
    
    /**
     * Rebuilds the tinted floor plan off the main thread from the original image and sets it on
     * the UI thread; no locale is passed, so every scheduled locale on this floor is tinted.
     */
    private class UpdateMyScheduleLocationsTask extends AsyncTask<String,Void,Bitmap> {
    	protected Bitmap doInBackground(String...strings) {
    		return drawMyScheduleLocales(floorPlanImage.fileName(),floorPlanImage.bitmap());
    	}
    	protected void onPostExecute(Bitmap bmp) {
    		imageView.setImageBitmap(bmp);
    	}
    }
    
    /**
     * Builds the starting bitmap and matrix; pass the locale to centre and highlight, or null to
     * fit the whole image.
     */
    private void loadFloorPlan(final SPIELocale l) {
    	final SPIEImage image = floorPlanImage;
        handler.post(new Runnable() {
            @Override
            public void run() {
            	if (image != null) {
            		// drawLocale returns a mutable copy, and drawMyScheduleLocales then skips l's
            		// key so the highlighted locale is not tinted twice.
            		Bitmap newBMP = image.bitmap();
                    bitMapHeight = imageView.getHeight();
                    bitMapWidth = imageView.getWidth();
                	if (l != null) {
                		newBMP = drawLocale(newBMP,l);
                	}
                	newBMP = drawMyScheduleLocales(floorPlanImage.fileName(), newBMP, l);
                	imageView.setImageBitmap(newBMP);

                	imageDrawable = imageView.getDrawable();
                	imageViewRect = new RectF(imageDrawable.getBounds());
                	float viewHeight = imageView.getMeasuredHeight();
                    float viewWidth = imageView.getMeasuredWidth();
                    
                    // minScale is the smaller ratio, so the whole image fits. Example: a 1080x1600
                    // view and a 2000x1000 image give 0.54 and 1.6, so minScale is 0.54.
                    float xScale = imageView.getMeasuredWidth() / imageViewRect.width();
                	float yScale = imageView.getMeasuredHeight() / imageViewRect.height();
                    if (xScale < yScale) {
                    	minScale = imageView.getMeasuredWidth() / imageViewRect.width();
                    } else {
                    	minScale = imageView.getMeasuredHeight() / imageViewRect.height();
                    }
                    
                    currentScale = minScale;
                    if (l == null) {
                    	// ScaleToFit.CENTER uses the same smaller ratio and centres the image,
                    	// matching minScale.
                    	matrix.setRectToRect(imageViewRect, new RectF(0,0,imageView.getMeasuredWidth(),imageView.getMeasuredHeight()), Matrix.ScaleToFit.CENTER);
                    } else {
                    	Path path = pathForLocale(l);
                		RectF bounds = new RectF();
            			path.computeBounds(bounds, true);
            			float centerX = bounds.centerX();
            			float centerY = bounds.centerY();
                    	// The translation puts the locale centre at a quarter of the view size,
                    	// and the 2x scale about the origin doubles that to the view centre.
                    	// Example: centre (900,500) in a 1080x1600 view is moved to (270,400),
                    	// then scaled to (540,800).
                    	matrix.setTranslate(-(centerX-viewWidth/4), -(centerY-viewHeight/4));
                    	matrix.postScale(2,2);
                    	currentScale = 2f;
                    }
            		
            		// Applies the matrix after the next layout pass, then unregisters so this
            		// happens only once.
            		imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                		@Override
                		public void onGlobalLayout() {
                		// runs once after layout, then applies the matrix
                    	imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    	imageView.setImageMatrix(matrix);
                    	imageView.invalidate();
                	    }
                	});
            	}    	
            }
        });
    }
    
    /**
     * Fills the callout text from the intent extras for "room" or "exhibit" and positions it above
     * the centred locale; any other locale type hides it.
     */
    public void drawCallout(SPIELocale currLocale) {

	    Bundle extras = getIntent().getExtras();
		String type = extras.getString("type");
		
		TextView eventTitleTextView = (TextView)callout.findViewById(R.id.calloutEventTitle);
		TextView eventDateTimeTextView = (TextView)callout.findViewById(R.id.calloutEventDateTime);
		
	    String eventTitle ="";
	    if (type.equals("room")) {
	    	String eventDateTime ="";
	    	eventDateTime = extras.getString("dateTime");
		    eventTitle = extras.getString("eventTitle");
		    eventTitleTextView.setText(eventTitle);
		    // chomp drops one trailing line break from the date/time text.
		    eventDateTimeTextView.setText(StringUtils.chomp(eventDateTime));
	    }
	    if (type.equals("exhibit")) {
	    	String eventDateTime ="";
	    	eventTitle = extras.getString("subtitle");
	    	String city = extras.getString("city");
	    	String country = extras.getString("country");
	    	String boothString = extras.getString("title"); 
	    	// Builds "title | city, country", leaving out empty parts. Example: "B12", "Paris",
	    	// "France" gives "B12 | Paris, France"; with an empty city it gives "B12 | France".
	    	if (boothString.length() > 0) {
	    		boothString = boothString + " | ";
	    	}
	    	if (city.length() > 0) {
	    		boothString = boothString + city;
	    	}
	    	if (country.length() > 0) {
	    		if (city.length() > 0) {
	    			boothString = boothString + ", ";
	    		}
	    		boothString = boothString + country;
	    	}
	    	eventDateTime = boothString;
		    eventTitleTextView.setText(eventTitle);
		    eventDateTimeTextView.setText(eventDateTime);
	    }
		
		// Posted so the callout's measured size is known after its text changed.
		callout.post(new Runnable() {
            @Override
            public void run() {
            	float viewHeight = callout.getMeasuredHeight();
            	float viewWidth = callout.getMeasuredWidth();
            	float newX,newY;
        	    
        	    // midX and midY would centre the callout in the image view, where loadFloorPlan
        	    // placed the locale.
        	    float midX = imageView.getMeasuredWidth()/2f - viewWidth/2;
        	    float midY = imageView.getMeasuredHeight()/2f - viewHeight/2;
            	if (currLocale.getType().equals("rect")) {
            		Rect r = new Rect((Rect)currLocale.getContent());
            		localeRect = new RectF(r);
        			newX = midX;
        			// This puts the callout's bottom edge one quarter of the locale's on-screen
        			// height above the view centre. Example: view height 1600, callout 200, rect
        			// height 80 at scale 2 gives 700 - 100 - 40 = 560. The height division is
        			// integer division.
        			newY = midY - viewHeight/2 - ((r.bottom-r.top)/4)*currentScale;
        			callout.setX(newX);
        			callout.setY(newY);
        			callout.setVisibility(View.VISIBLE);
            	} else if (currLocale.getType().equals("poly")) {
            		// Polygon bounds come from a min/max scan over all vertices, seeded with the
            		// first one.
            		int[] xPoints = ((int[][])currLocale.getContent())[0];
            		int[] yPoints = ((int[][])currLocale.getContent())[1];
            		int minX = xPoints[0];
            		int maxX = xPoints[0];
            		int minY = yPoints[0];
            		int maxY = yPoints[0];
            		for (int i=1;i<xPoints.length;i++) {
            			minX = Math.min(minX, xPoints[i]);
            			maxX = Math.max(maxX, xPoints[i]);
            			minY = Math.min(minY, yPoints[i]);
            			maxY = Math.max(maxY, yPoints[i]);
            		}
            		localeRect = new RectF(minX,minY,maxX,maxY);
            		newX = midX;
            		newY = midY - viewHeight/2 - ((float)(maxY-minY)/4)*currentScale;
			    	callout.setX(newX);
			        callout.setY(newY);
            		callout.setVisibility(View.VISIBLE);
            	} else {
        			callout.setVisibility(View.INVISIBLE);
        		}
            }
            });
	}	

    /**
     * Returns a mutable copy of bmp in its own config, or in ARGB_8888 when getConfig() returns
     * null; the original bitmap is left unchanged.
     */
    public Bitmap drawLocale(Bitmap bmp, SPIELocale l) {
    	Bitmap.Config bmpConfig=bmp.getConfig();
        if(bmpConfig==null){
            bmpConfig=Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable, 
        // so we need to convert it to mutable one
        bmp = bmp.copy(bmpConfig, true);

        return bmp;
    }
    
    public Bitmap drawMyScheduleLocales(String fn, Bitmap bmp) {
    	return drawMyScheduleLocales(fn, bmp, null);
    }
    
    /**
     * Each cursor row's first column is a locale key; a locale is filled in translucent red when
     * its description equals fn, the current floor plan. Exceptions are logged and the bitmap is
     * returned with whatever was drawn so far.
     */
    public Bitmap drawMyScheduleLocales(String fn, Bitmap bmp, SPIELocale newLocale) {
    	Cursor roomsCursor;
    	TreeMap<String,SPIELocale> locales;
    	// A null exhibitId means room mode, so the room schedule and all locales are used;
    	// otherwise the booth schedule and booths for that exhibit are used.
    	if (exhibitId == null) {
    		roomsCursor = symposium.getMyScheduleRooms();
    		locales = symposium.getLocales();
    	} else {
    		roomsCursor = symposium.getMyScheduleBooths();
    		locales = symposium.getBooths(Integer.parseInt(exhibitId));
    	}
    
    	Bitmap.Config bmpConfig=bmp.getConfig();
        if(bmpConfig==null){
            bmpConfig=Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable, 
        // so we need to convert it to mutable one
        Bitmap mutableBitmap = bmp.copy(bmpConfig, true);

        // Drawing goes onto the copy, so the source bitmap is never changed.
        Canvas canvas = new Canvas(mutableBitmap);
        
        Paint p = new Paint();
        SPIELocale l;
        ArrayList<String> roomsDrawn = new ArrayList<String>();
        if (newLocale != null) {
        	// Pre-seeding with the highlighted locale's key keeps it from being tinted.
        	roomsDrawn.add(newLocale.getKey());
        }
        try {
        	while (roomsCursor.moveToNext()) {
	        	String roomKey = roomsCursor.getString(0);
	        	if (locales != null) {
		        	if (!roomsDrawn.contains(roomKey)) {
		        		l = locales.get(roomKey);
		        		if (l != null) {
		        			if (l.getDescription().equals(fn)) {
		        				p.setDither(true);
		        				// setColor resets alpha to opaque, so setAlpha(100) must come
		        				// after it to keep the fill translucent.
		        				p.setColor(Color.rgb(255,0,0));
		        				p.setAlpha(100);
		        				Path path = pathForLocale(l);
		        				canvas.drawPath(path, p);
		        			}
		        		}
		        		// Keys are recorded even when they are not found or lie on another floor,
		        		// so duplicate rows are skipped without another lookup.
		        		roomsDrawn.add(roomKey);
		        	}
	        	}
        	}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
        
        return mutableBitmap;
        
    }
    
    /**
     * Builds a closed outline in image coordinates from a "rect" or "poly" locale; other types
     * give an empty path.
     */
    private Path pathForLocale(SPIELocale l) {
    	Path path = new Path();
    	if (l.getType().equals("rect")) {
    		path.addRect(new RectF((Rect)l.getContent()), Path.Direction.CCW);
    	} else if (l.getType().equals("poly")) {
			int[] xPoints = ((int[][])l.getContent())[0];
			int[] yPoints = ((int[][])l.getContent())[1];
			// Starts at the first vertex, draws through the rest and returns to the first, so the
			// polygon is closed before close().
			path.moveTo(xPoints[0], yPoints[0]);
			for (int i=1;i<xPoints.length;i++) {
				path.lineTo(xPoints[i], yPoints[i]);
			}
			path.lineTo(xPoints[0], yPoints[0]);
			path.close();
    	}
    	return path;
    }
    
    // *********************** Life Cycle Methods *****************************

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isModal) {
            // Modal launches keep their own action bar setup from onCreate.
            setUpMenu(); // This activity will only use the menu if it is not modal
        }
    }

    @Override
    public void setUpMenu() {
        super.setUpMenu();
        
        // Share and sort do not apply to a floor plan, so they are hidden from the shared menu.
        MainProgramActivity.hideMenuOption(R.id.share);

        MainProgramActivity.hideMenuOption(R.id.sort);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            MainProgramActivity.setActionBarTitles(extras.getString("title"), extras.getString("subtitle"), this.isModal);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button in a modal launch returns to the caller.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	// this fires on orientation change
        super.onConfigurationChanged(newConfig);
    }
    
    
    

    // ************************ Own Initiated Methods ***************************
    
    private void loadLocationPaths(String fn) {
    	
    	// Copies every locale on floor fn into rects or polys on a background thread; any type
    	// other than "rect" is cast to int[][].
    	TreeMap<String,SPIELocale> locales;
    	
    	 // Check which tab is on focus ( Exhibit or other )
    	if (isExhibit) {
    		// The locale map comes from booths for the exhibit or from all locales, as in
    		// drawMyScheduleLocales.
    		locales = symposium.getBooths(Integer.parseInt(exhibitId));
    	} else {
    		locales = symposium.getLocales();
    	}
    	
    	if (locales != null) {
    		
    		final String floorPlanImageName = fn;
    		final TreeMap locales2 = locales;
    		
    		Thread blah = new Thread (new Runnable () {
    			@Override
    			public void run() {
    				Iterator it = locales2.entrySet().iterator();
    				while (it.hasNext()) {
    					Map.Entry entry = (Map.Entry) it.next();
        				SPIELocale l = (SPIELocale)entry.getValue();
    					if (l.getDescription().equals(floorPlanImageName)) {
    						if (l.getType().equals("rect")) {
    							rects.put((String)entry.getKey(), ((Rect)l.getContent()));
    						} else {
    							polys.put((String)entry.getKey(), ((int[][])l.getContent()));
    						}
    						
    					}
    				}
    				
    			}
    		});
    		
    		blah.start();
    		
	    	// The hint toast shows only until the "floorPlanToast" flag is stored; apply() saves
	    	// it asynchronously.
	    	SharedPreferences prefs = getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE);
	    	boolean showMessage = (prefs != null) ? !prefs.getBoolean("floorPlanToast", false) : true;
	    	if (showMessage) {
		    	Toast.makeText(getBaseContext(), "Tap on a room or booth to view details", Toast.LENGTH_LONG).show();
		    	SharedPreferences.Editor edit = getSharedPreferences("SPIE_CONF_PREFS", MODE_PRIVATE).edit();
		    	edit.putBoolean("floorPlanToast", true);
		    	edit.apply();
	    	}
    	}
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	
    	ImageView map = (ImageView) v;
        // Handle touch events here...
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

        // Snapshots the matrix and the callout position so later moves are measured from this
        // point.
        case MotionEvent.ACTION_DOWN:
            savedMatrix.set(matrix);
            start.set(event.getX(), event.getY());
            calloutStartX = callout.getX();
            calloutStartY = callout.getY();
            xBounds = 0;
            yBounds = 0;
            mode = DRAG;
            moveCalloutX = false; moveCalloutY = false;
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            // Zoom starts only if the fingers are more than 10 px apart, which keeps the divisor
            // oldDist from being tiny.
            oldDist = spacing(event);
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = ZOOM;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
        	
        	// check if this is a click (click is down and up from same spot)
        	float[] values = new float[9];
        	matrix.getValues(values);
            // This local shadows the field and reads the live scale straight from the matrix.
            float currentScale = values[Matrix.MSCALE_X];
        	// A tap is an up event within 10 px of the down point on both axes.
        	if ((Math.abs(start.x-event.getX()) < 10f) && (Math.abs(start.y-event.getY()) < 10f)) {
            	
            	// Turns screen coordinates into image pixels, which works because the matrix only
            	// scales and translates. Example: x 500, translation -300, scale 2 gives (500 +
            	// 300) / 2 = 400.
            	int touchX = (int)((event.getX()-values[Matrix.MTRANS_X])/currentScale);
            	int touchY = (int)((event.getY()-values[Matrix.MTRANS_Y])/currentScale);
            	Iterator it = this.rects.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
    				Rect r1 = (Rect)entry.getValue();
    				if (r1.contains(touchX, touchY)) {
    					String[] temp;
    					String delimeter = "\\."; //[.] also works
    					// The text before the first dot is the location key passed to showDetail.
    					// Example: "R1.2" gives "R1".
    					temp = TextUtils.split(entry.getKey().toString(), delimeter);
    					if (temp.length > 0) {
    						showDetail(temp[0]);
    						// Returning here skips setImageMatrix, since a tap does not change the
    						// matrix.
    						return false;
    					} else {
    						System.out.println("Error");
    					}
    				}
				}
				it = this.polys.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
    				int[][] poly1 = (int[][])entry.getValue();
    				if (SPIEUtilities.pointInPolygon(touchX, touchY, poly1)) {
    					String[] temp;
    					String delimeter = "\\."; //[.] also works
    					temp = TextUtils.split(entry.getKey().toString(), delimeter);
    					showDetail(temp[0]);
        				return false;
    				}
				}
				return false;
        	} else if (this.localeRect != null && mode == ZOOM) {
        		RectF dest = new RectF();
        		matrix.mapRect(dest,this.localeRect);
        		float midX = dest.centerX() - callout.getMeasuredWidth()/2f;
        		float midY = dest.centerY() - (dest.centerY() - dest.top) - callout.getMeasuredHeight() + (dest.bottom-dest.top)/4;
    	    	callout.setX(midX);
                callout.setY(midY);
        	}
        	mode = NONE;
            break;
        case MotionEvent.ACTION_MOVE:
        	moveCalloutX = false;
        	moveCalloutY = false;
        	if (mode == DRAG) {
	        	// dx and dy are the total offset since ACTION_DOWN, while destRct uses the current
	        	// matrix, which already includes earlier moves.
	        	float dx  = event.getX() - start.x;
	            float dy = event.getY() - start.y;
	            matrix.mapRect(destRct,imageViewRect);
	            float rectWidth = destRct.right-destRct.left;
	            float rectHeight = destRct.bottom-destRct.top;
	            // Horizontal drag is accepted when the image is no wider than the view and stays
	            // inside it, or is wider and still covers it, or when dx moves a misplaced edge
	            // back; otherwise xBounds keeps its old value.
	            if (((destRct.left > 0) || (dx > 0)) && ((destRct.right < bitMapWidth) || (dx < 0)) && (rectWidth <= bitMapWidth)) {
	            	xBounds = dx;
	            	moveCalloutX = true;
	            } else if (((destRct.left <= 0) || (dx < 0)) && ((destRct.right >= bitMapWidth) || (dx > 0)) && (rectWidth > bitMapWidth)) {
	            	xBounds = dx;
	            	moveCalloutX = true;
	            }
	            
	            // Vertical drag follows the same rules, using heights and dy.
	            if (((destRct.top > 0) || (dy > 0)) && ((destRct.bottom < bitMapHeight) || (dy < 0)) && (rectHeight <= bitMapHeight)) {
	            	yBounds = dy;
	            	moveCalloutY = true;
	            } else if (((destRct.top <= 0) || (dy < 0)) && ((destRct.bottom >= bitMapHeight) || (dy > 0)) && (rectHeight > bitMapHeight)) {
	            	yBounds = dy;
	            	moveCalloutY = true;
	            }
	            // The callout moves only on axes that passed the check, by the same delta as the
	            // image.
	            if (moveCalloutX && dx != 0) {
		            callout.setX(calloutStartX + dx);
	            }
	            if (moveCalloutY && dy != 0) {
		            callout.setY(calloutStartY + dy);
	            }
            
	            // Resetting to the snapshot and then translating makes the drag absolute from the
	            // start of the gesture.
	            matrix.set(savedMatrix);
	            
	            // Move image
	            matrix.postTranslate(xBounds,yBounds);
	            
        	} else if (mode == ZOOM) {
        		float[] values2 = new float[9];
        		double newDist = spacing(event);
	            if (newDist > 10f) {
	                matrix.set(savedMatrix);
	                // Example: fingers 200 px apart at the start and 300 px now give a scale of
	                // 1.5 on the saved matrix, about mid.
	                float scale = (float) (newDist / oldDist);
	                matrix.postScale(scale, scale, mid.x, mid.y);
	            }
	            matrix.getValues(values2);
	            float scalex = values2[Matrix.MSCALE_X];
	            float scaley = values2[Matrix.MSCALE_Y];
	            // The field is updated before clamping, so it can briefly lie outside the clamped
	            // range.
	            this.currentScale = scalex;
            	// Clamps the scale to between minScale and 5 by scaling again about mid. Example:
            	// scalex 6 gets 5/6, giving 5.
            	if (scalex <= this.minScale) {
	            	matrix.postScale(this.minScale/scalex, this.minScale/scaley, mid.x, mid.y);
	            } else if (scalex >= 5) {
	            	matrix.postScale(5/scalex, 5/scaley, mid.x, mid.y);
            	}
            	
	        }
            
            break;
        }

        map.setImageMatrix(matrix);
        // Returning true keeps MOVE and UP events coming to this listener.
        return true;
    }
    
    /**
     * Rooms load their events into the list dialog; booths show one exhibitor in the callout or
     * several in the scroll dialog; an empty result shows a toast.
     */
    private void showDetail(String locKey){
    	
    	final String locationKey = locKey;
        // Launch a Alert Dialog with a list of events for this booth
    	if (this.alertDialogView.getParent() != null) {
    		final ViewGroup parent = (ViewGroup) this.alertDialogView.getParent();
    		parent.removeView(this.alertDialogView);
    	}
    	
		if (!this.isExhibit) {
			String locationForKey = symposium.locationForLocationKey(locKey);
			// An empty location string means no events here, so no dialog is built.
			if (locationForKey.length() > 0) {
				// Instantiates a new AlertDialog every click
				this.alertDialog = builder.create();
				dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						showEventDetail(id, itemCollection); // Launch event details
						alertDialog.dismiss();
					}
				});
				
				TextView title = (TextView)this.alertDialogView.findViewById(R.id.dialogTitle);
				title.setText(locationForKey);
				Bundle bundle = new Bundle();
				bundle.putString("upcoming", "0");
				bundle.putString("locationkey", String.valueOf(locKey));
		        LoaderManager loaderManager = this.getLoaderManager();
		        // this.activity must implement LoaderCallbacks for this cast; the key and
		        // "upcoming" become the query in onCreateLoader.
		        loaderManager.restartLoader(1011, bundle, (LoaderManager.LoaderCallbacks) this.activity);
			} else {
				Toast.makeText(this, "No events in this room", Toast.LENGTH_SHORT).show();
			}
		} else {
			LayoutInflater.from(this);
			final LinearLayout scrollViewLinearLayout = (LinearLayout) this.alertDialogView.findViewById(R.id.dialogScrollViewLinearLayout);
			scrollViewLinearLayout.removeAllViews();
	        
			final int[] exhibitorIds = symposium.getExhibitorIdsFromBooth(Integer.parseInt(exhibitId), locKey);
			if (exhibitorIds.length > 0) {
				// A single exhibitor is shown in the callout rather than a dialog.
				if (exhibitorIds.length == 1) {
	            	int i = 0;
		            TextView eventTitleTextView = (TextView)callout.findViewById(R.id.calloutEventTitle);
		        	TextView eventDateTimeTextView = (TextView)callout.findViewById(R.id.calloutEventDateTime);
		        	ImageView boothInfo = (ImageView)callout.findViewById(R.id.boothInfo);
		        	final SPIEExhibitor exhibitor = new SPIEExhibitor(this,exhibitorIds[i]);
		            String eventDateTime ="";
		            String eventTitle = exhibitor.getCompany();
		            String city = exhibitor.getCity();
				    String country = exhibitor.getCountry();
				    String boothString = exhibitor.getBoothString(); 
				    if (boothString.length() > 0) {
			    		boothString = boothString + " | ";
			    	}
			    	if (city.length() > 0) {
			    		boothString = boothString + city;
			    	}
			    	if (country.length() > 0) {
			    		if (city.length() > 0) {
			    			boothString = boothString + ", ";
			    		}
			    		boothString = boothString + country;
			    	}
			    	eventDateTime = boothString;
				    eventTitleTextView.setText(eventTitle);
				    eventDateTimeTextView.setText(eventDateTime);
				    boothInfo.setVisibility(View.VISIBLE);
		            
		            callout.post(new Runnable() {
		                @Override
		                public void run() {
		                	// Only "rect" booths are repositioned; for other types the callout
		                	// keeps its old place.
		                	SPIELocale newLocale = symposium.getLocaleForBooth(Integer.parseInt(exhibitId), locationKey );
		                	if (newLocale.getType().equals("rect")) {
		                		Rect r = new Rect((Rect)newLocale.getContent());
		                		localeRect = new RectF(r);
		                		RectF dest = new RectF((Rect)newLocale.getContent());
		                		matrix.mapRect(dest);
		                		float midX = dest.centerX() - callout.getMeasuredWidth()/2f;
		                		float midY = dest.centerY() - (dest.centerY() - dest.top) - callout.getMeasuredHeight() + (dest.bottom-dest.top)/4;
		            	    	callout.setX(midX);
		                        callout.setY(midY);
		                        callout.setVisibility(View.VISIBLE);
		                        //if the callout goes offscreen, move it back
		                        float moveX = 0;
		                		// If the callout runs past the right edge, it is shifted to 30 px
		                		// inside; if past the left edge, to 30 px in from it. The image
		                		// pans by the same amount to stay aligned. Example: width 1080, x
		                		// 950, callout 300 gives 1080 - 1250 - 30 = -200.
		                		if ((bitMapWidth - (callout.getX() + callout.getMeasuredWidth())) < 0) {
		                			moveX = (bitMapWidth - (callout.getX() + callout.getMeasuredWidth())) - 30;
		                		} else if ((callout.getX() < 0)) {
		                			moveX = (Math.abs(callout.getX()) + 30);
		                		}
		                		if (moveX != 0) {
		        		            callout.setX(callout.getX() + moveX);
		        		            matrix.postTranslate(moveX,0);
		        		            imageView.setImageMatrix(matrix);
		        	            }
		                		
		                	}
		                }
		            });
		            
		            boothInfo.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    showExhibitorDetail(exhibitor.getRowId());
		                }
		            });
		            
				} else {
	        		callout.setVisibility(View.INVISIBLE);
					this.progressBar.setVisibility(View.VISIBLE);
		            // Each exhibitor gets a row whose info button opens the exhibitor and closes
		            // the dialog along with the progress bar.
		            for (int i = 0; i < exhibitorIds.length; i++) {
		            	final SPIEExhibitor exhibitor = new SPIEExhibitor(this,exhibitorIds[i]);
		            	View viewz = View.inflate(this.activity, R.layout.callout_list_item, null);
		            	TextView eventTitleTextView = (TextView)viewz.findViewById(R.id.calloutEventTitle);
		            	TextView eventDateTimeTextView = (TextView)viewz.findViewById(R.id.calloutEventDateTime);
		            	ImageView boothInfo = (ImageView)viewz.findViewById(R.id.boothInfo);
		                String eventDateTime ="";
		                String eventTitle = exhibitor.getCompany();
		                String city = exhibitor.getCity();
					    String country = exhibitor.getCountry();
					    String boothString = exhibitor.getBoothString(); 
					    if (boothString.length() > 0) {
				    		boothString = boothString + " | ";
				    	}
				    	if (city.length() > 0) {
				    		boothString = boothString + city;
				    	}
				    	if (country.length() > 0) {
				    		if (city.length() > 0) {
				    			boothString = boothString + ", ";
				    		}
				    		boothString = boothString + country;
				    	}
				    	eventDateTime = boothString;
					    eventTitleTextView.setText(eventTitle);
					    eventDateTimeTextView.setText(eventDateTime);
					    boothInfo.setVisibility(View.VISIBLE);
					    boothInfo.setOnClickListener(new View.OnClickListener() {
			                @Override
			                public void onClick(View v) {
			                    showExhibitorDetail(exhibitor.getRowId());
			                    alertDialog.dismiss();
			        			progressBar.setVisibility(View.GONE);
			                }
			            });
		                scrollViewLinearLayout.addView(viewz);
		            }
		            // Starts the list at the top, since the container is reused between taps.
		            scrollViewLinearLayout.setScrollY(0);
		            this.builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							new UpdateMyScheduleLocationsTask().execute();
							dialog.dismiss();
						}
		            });
		            // Not cancelable, so the dialog closes only through OK or a row's info button.
		            this.builder.setCancelable(false);
		            this.alertDialog = this.builder.show();
				}

        	} else {
        		Toast.makeText(this, "No exhibitor in this booth", Toast.LENGTH_SHORT).show();
        	}
		}
    }
    
    /**
     * Distance between the first two pointers. With one pointer getX(1) throws, the result stays
     * 0, and that is below the 10 px zoom thresholds. Example: (100,100) and (400,500) give 500.
     */
    private double spacing(MotionEvent event) {
    	double x = 0;
    	double y = 0;
    	try {
	        x = event.getX(0) - event.getX(1);
	        y = event.getY(0) - event.getY(1);
    	} catch (Exception e) {
    		Log.d(TAG, e.toString() + " " + event.toString());
    	}
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Averages the first two pointers; call only when two pointers are down.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    
    /** Show an event in the LogCat view, for debugging */
    private void dumpEvent(MotionEvent event) {
       // Indexed by the masked action code; the names cover codes 0 to 9.
       String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
          "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
       StringBuilder sb = new StringBuilder();
       int action = event.getAction();
       int actionCode = action & MotionEvent.ACTION_MASK;
       sb.append("event ACTION_" ).append(names[actionCode]);
       if (actionCode == MotionEvent.ACTION_POINTER_DOWN
             || actionCode == MotionEvent.ACTION_POINTER_UP) {
          // Shifting the action right by ACTION_POINTER_ID_SHIFT gives the index of the pointer
          // that went up or down.
          sb.append("(pid " ).append(
          action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
          sb.append(")" );
       }
       sb.append("[" );
       for (int i = 0; i < event.getPointerCount(); i++) {
          sb.append("#" ).append(i);
          sb.append("(pid " ).append(event.getPointerId(i));
          sb.append(")=" ).append(( int) event.getX(i));
          sb.append("," ).append(( int) event.getY(i));
          if (i + 1 < event.getPointerCount())
             sb.append(";" );
       }
       sb.append("]" );
       Log.d(TAG, sb.toString());
    }

    // ************************ Loader Callback Method's ***************************

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Only loader 1011 belongs to this activity; any other id goes to the superclass.
        if(id != 1011){
            return super.onCreateLoader(id, args);
        }

        // The adapter is made once and reused, so later loads only swap its cursor.
        if(this.eventsCursorAdapter == null){
            this.eventsCursorAdapter = new EventsCursorAdapter(this.activity, null, R.layout.event_detail_list_item_with_myschedule, 0, "content://org.calsaro.conferences.locationevents.data");
        }

        Uri uri;

        uri = Uri.parse("content://org.calsaro.conferences.locationevents.data");
        try {
        	Object o = args.get("locationkey");
        	Object o2 = args.get("upcoming");
        	
        	// The location key is URL-encoded for the query. Example: key "Room 1" with upcoming
        	// "0" gives "?locationkey=Room+1&upcoming=0". If encoding fails, the bare URI is used.
        	uri = Uri.parse("content://org.calsaro.conferences.locationevents.data" + "?locationkey=" + URLEncoder.encode(((o == null) ? "" : o.toString()), "UTF-8") + "&upcoming=" + ((o2 == null) ? "" : o2.toString()));
        } catch (UnsupportedEncodingException e) {
        	Log.e(TAG,e.toString());
        }

        this.dialogListView.setAdapter(this.eventsCursorAdapter);
        return new CursorLoader(this, uri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        if(loader.getId() != 1011){
            super.onLoadFinished(loader, data);
        } else {
            // Section header flags are computed from the new cursor before it is swapped in, so
            // rows render with the right headers.
            this.eventsCursorAdapter.showSectionView = getSectionViewLogicalArray(data);
            this.eventsCursorAdapter.swapCursor(data);
        }
        
        // Shows the dialog built in showDetail once its list has data.
        this.alertDialog.show();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        if(loader.getId() != 1011){
            super.onLoaderReset(loader);
        } else {
        	// Drops the cursor so the adapter holds no reference to a closed one.
        	this.eventsCursorAdapter.swapCursor(null);
        }
    }

}
