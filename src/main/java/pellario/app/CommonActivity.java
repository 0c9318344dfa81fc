/*
 * Adds a zoom transition before each resume to the base screen behaviour.
 */
package pellario.app;

import pellario.newbriker2.R;

public abstract class CommonActivity extends GenericActivity {
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		overridePendingTransition(this, R.anim.zoom_enter, R.anim.zoom_exit);
		super.onResume();
	}
}
