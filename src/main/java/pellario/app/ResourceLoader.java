/*
 * Loads game resources on a background thread. Sounds go through the application's sound manager,
 * bitmaps go into a BitmapHolder stored on the application, and level strings are parsed from the
 * asset data/map.xml. loadResources shows the progress dialog, runs these steps in order, hides
 * the dialog and then calls MainActivity.virtualClick to dismiss the intro. Dialog changes are
 * posted to the UI thread because the loader thread must not touch views.
 */
package pellario.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import pellario.briker.graphics.BitmapHolder;
import pellario.newbriker2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ResourceLoader {
	
	//levels
	static class LevelHandler extends DefaultHandler {
		/**
		 * A field on the handler lets the anonymous subclass record the map's count attribute and
		 * the caller read it after parsing.
		 */
		public int count = 0;
	}
	/**
	 * 160 and 240 are Android's mdpi and hdpi densities in dots per inch.
	 */
	public static final int DEFAULT_DENSITY = 160;
	public static final int WORK_DENSITY = 240;
	
	/**
	 * Posts to the UI thread because it is called from the loader thread. Exceptions, such as when
	 * the window has already gone, are printed and ignored.
	 */
	static void showLoading(final ProgressDialog progDialog, final MainActivity context, final boolean show){
		context.runOnUiThread(new Runnable(){
			@Override
			public void run() {
			    if(progDialog != null){
			        try{
			        	if (show)
			        		progDialog.show();
			        	else
			        		progDialog.dismiss();
			        } catch(Exception e){
			            e.printStackTrace();
			        }
			    }
			}
		});
	}
	
	/**
	 * Sets up the dialog on the caller's thread, then starts the loader thread and returns at
	 * once.
	 */
	public synchronized static void loadResources(final ProgressDialog progDialog, final MainActivity context){
		progDialog.setIndeterminate(true);
		progDialog.setMessage(context.getString(R.string.loading));
		
		Thread loadThread = new Thread() {
			public void run() {
				ResourceLoader.showLoading(progDialog, context, true);
				// The order matters: virtualClick comes last, so the intro is dismissed only after
				// sounds, images and levels are all loaded.
				ResourceLoader.loadSounds(context);
		        // The holder is stored on the application, so a later loadImages call reuses it
		        // instead of decoding again.
		        BrikerApplication.getApp(context).bitmapHolder = ResourceLoader.loadImages(context);
		        ResourceLoader.loadLevelList(context);
		        ResourceLoader.showLoading(progDialog, context, false);
		        context.virtualClick();
		    }
		};
		loadThread.start();
	}

    public static List<String> loadLevelList(Context context) {
        List<String> levels = null;
        InputStream is = null;
    	try {
    		is = context.getAssets().open("data/map.xml");
    		SAXParserFactory spf = SAXParserFactory.newInstance();
    		SAXParser sp = spf.newSAXParser();
    		XMLReader xr = sp.getXMLReader();
    		// The list is created before parsing so the handler can append to it. The final copy
    		// below lets the anonymous class capture it.
    		levels = new ArrayList<String>();
    		final List<String> levels_tmp = levels;
    		LevelHandler dataHandler = new LevelHandler(){
    			@Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
                    // Each level element appends its data attribute, which is null if absent. A
                    // map element whose count is missing or not a number makes parseInt throw, and
                    // the catch below then returns null.
                    if (qName.equals("level")) {
                    	levels_tmp.add(attributes.getValue("data"));
                    } else if (qName.equals("map")) {
                    	count = Integer.parseInt(attributes.getValue("count"));
                    }
                }
    		};
    		xr.setContentHandler(dataHandler);
    		xr.parse(new InputSource(is));
    		// The total is never smaller than the number of level elements. A count of 40 with 30
    		// levels gives 40, and a count of 10 with 30 levels gives 30.
    		int count = Math.max(dataHandler.count, levels.size());
    		// Reached only when parsing succeeds. On any exception the application's level data is
    		// left unchanged.
    		BrikerApplication.getApp(context).setLevels(levels, count);
    	} catch (Exception e) {
    		 e.printStackTrace();
    		 levels = null;
    	} finally {
    		// closed whether the parse worked or not
    		if (is != null)
    			try { is.close(); } catch (IOException e) { e.printStackTrace(); }
    	}
    	return levels;
    }
    
    private static void loadSounds(final Context c) {
		BrikerApplication.getApp(c).getSoundManager().loadSound(c);
    }
    
    public static BitmapHolder loadImages(final Context c) {
     	BitmapHolder images = null;
     	// An existing holder is reused, so the bitmaps are decoded only while the application
     	// field is null.
     	if (BrikerApplication.getApp(c).bitmapHolder != null) {
     		images = BrikerApplication.getApp(c).bitmapHolder;
     	} else {
     		BrikerApplication.getApp(c).bitmapHolder = null;
     		// Asks for garbage collection before decoding many bitmaps.
     		System.gc();
     		
     		images = new BitmapHolder();
     		// Display metrics are kept with the images for whoever draws them.
     		images.displayMetrics = c.getResources().getDisplayMetrics();
     	
     		images.block = loadBlockImage(c);
     		
 			images.wood = BitmapFactory.decodeResource(c.getResources(), R.drawable.wood_plate);

 			images.fragile = BitmapFactory.decodeResource(c.getResources(), R.drawable.fragile_plate);
 			
 			images.spring = BitmapFactory.decodeResource(c.getResources(), R.drawable.spring_plate);
 			
 			images.teleport = BitmapFactory.decodeResource(c.getResources(), R.drawable.teleport_plate);
 			
 			images.bridge = BitmapFactory.decodeResource(c.getResources(), R.drawable.bridge_plate);
 			
 			images.bridge_switch = BitmapFactory.decodeResource(c.getResources(), R.drawable.bridge_switch_plate);
 			
 			// Normal and window images are wrapped as one-frame arrays.
 			images.normal = new Bitmap[]{BitmapFactory.decodeResource(c.getResources(), R.drawable.plates_1_frame)};
 			// Gold shares the same array object as normal, so changing one element changes both.
 			images.gold = images.normal;
 			
 			images.window = new Bitmap[]{BitmapFactory.decodeResource(c.getResources(), R.drawable.windows)};
 			
 			//tutorial
 			images.tutorial = BitmapFactory.decodeResource(c.getResources(), R.drawable.tut_pic);
 			//sparkle pic
 			images.pixiedust = BitmapFactory.decodeResource(c.getResources(), R.drawable.spark);
     	}
        return images;
    }
    
    private static Bitmap[] loadBlockImage(final Context c){
    	// Index i holds the block_i drawable, from 0 to 8, giving nine frames in this order.
    	Bitmap[] block = new Bitmap[]{
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_0),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_1),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_2),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_3),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_4),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_5),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_6),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_7),
    			BitmapFactory.decodeResource(c.getResources(), R.drawable.block_8)
    	};
    	return block;
    }
}
