/*
 * Shows the level grid and opens the chosen level. The adapter is built on first use and refreshed
 * on every resume, using the highest reached level from LevelDataStore and the level totals from
 * BrikerApplication. The activity itself is the grid's click listener. It turns a button's label
 * back into a zero-based index and starts Briker2Activity with that index as the "level" extra. It
 * also links to social pages and settings, and onDestroy detaches the adapter and listeners.
 */
package pellario.app;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import pellario.newbriker2.R;

public class LevelSelectActivity extends CommonActivity implements View.OnClickListener {
	
	private GridView gridview;
	private Button face_button;
	private Button tweet_button;
	private Button settings_button;
	
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maximize();
		
		setContentView(R.layout.level_select);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Frutiger CE 95 Ultra Black.ttf");
		TextView tv = (TextView) findViewById(R.id.CustomFontText);
		tv.setTypeface(tf);
		
		// onResume also calls addButtons, so on first start it runs twice. The second call finds
		// the adapter and only updates it.
		addButtons();
		
		face_button = (Button) findViewById(R.id.button4);
        face_button.setSoundEffectsEnabled(false);
		face_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				playClick();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
				startActivity(viewIntent);
			}
		});
		tweet_button = (Button) findViewById(R.id.button5);
        tweet_button.setSoundEffectsEnabled(false);
		tweet_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Plays the click through the application's sound manager rather than the
				// inherited playClick.
				BrikerApplication.getApp(LevelSelectActivity.this).getSoundManager().playClick();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/#!/examplestudio"));
				startActivity(viewIntent);
			}
		});
		settings_button = (Button) findViewById(R.id.button6);
        settings_button.setSoundEffectsEnabled(false);
		settings_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				launchActivity(SettingsActivity.class);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		addButtons();
	}
	
	@Override
    protected void onDestroy() {
		// gridview is set by addButtons, so this relies on onCreate having run it.
		ListAdapter adapter = gridview.getAdapter();
		if (adapter!=null){
			((LevelImagesAdapter) adapter).cleanUp();
			gridview.setAdapter(null);
		}
		face_button.setOnClickListener(null);
		tweet_button.setOnClickListener(null);
		TextView tv = (TextView) findViewById(R.id.CustomFontText);
		tv.setTypeface(null);
				
        super.onDestroy();
	}

	private void addButtons() {
		// The view is looked up again on each call, which keeps the field current for onDestroy.
		gridview = (GridView) findViewById(R.id.level_select);
		final LevelDataStore lds = LevelDataStore.getInstance(this);
		final LevelImagesAdapter a = (LevelImagesAdapter)gridview.getAdapter();
		if (a!=null){
			//update adapter
			a.setLevel(lds.getLevel(this));
			a.notifyDataSetChanged();
			gridview.setAdapter(a);
		} else {
			//create new
			final BrikerApplication app = BrikerApplication.getApp(LevelSelectActivity.this);
			// Passes this activity as the listener, so grid taps reach onClick below.
			gridview.setAdapter(new LevelImagesAdapter(this, lds.getLevel(this), app.getLevelsNum(), app.getLevelsBlocked(), this));
		}
		gridview.invalidate();
	}

	public void onClick(View view) {
		if (view instanceof Button) {
			Button btn = (Button) view;
			String txt = btn.getText().toString() ;
			// Locked and blocked cells have empty labels and are ignored. For a label of "7", the
			// index passed on is 6.
			if (txt.length() != 0) {
				// The adapter only sets numeric or empty labels, so parseInt sees digits here.
				int position = Integer.parseInt(txt) - 1;
				
				Intent intent = new Intent();
				intent.putExtra("level", position);
				launchActivity(Briker2Activity.class, intent);
			}
		}
	}
			
}
