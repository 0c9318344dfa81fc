package pellario.app;

import android.os.Bundle;
import android.widget.Toast;

/**
 * The game screen: a BrikerView playing the level of the "level" extra (0-based).
 */
public class Briker2Activity extends CommonActivity {
	private BrikerView brikerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maximize();
		brikerView = new BrikerView(this, getIntent().getIntExtra("level", 0));
		setContentView(brikerView);
	}

	/**
	 * Called by the level loader thread, so the toast is posted to the UI thread.
	 */
	public void onInitLevel(final int level) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(Briker2Activity.this, "Level " + (level + 1), Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		brikerView.exitGame();
		super.onDestroy();
	}
}
