/*
 * Supplies grid cells as Buttons for level selection, one cell per position below the blocked
 * total. Each cell is drawn in one of three styles, depending on the highest reached level and the
 * number of playable levels. Unlocked cells show a one-based number that the click listener later
 * reads. setLevel followed by notifyDataSetChanged redraws the cells with a new highest level.
 */
package pellario.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import pellario.newbriker2.R;

public class LevelImagesAdapter extends BaseAdapter {

    private View.OnClickListener listener;
    private int count;
    private int blocked;
    private int maxLevel;
    /**
     * Loaded once in the constructor and shared by every unlocked cell.
     */
    final Typeface tf;
    
    public LevelImagesAdapter(Context context, int maxLevel, int count, int blocked, View.OnClickListener listener) {
        this.listener = listener;
        this.count = count;
        this.blocked = blocked;
        this.maxLevel = maxLevel;
        this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/Frutiger CE 95 Ultra Black.ttf");
    }

    public void setLevel(int level){
    	maxLevel = level;
    }
    
    /**
     * Only drops the adapter's reference. Buttons created earlier keep the listener they were
     * given.
     */
    public void cleanUp() {
        this.listener = null;
    }
    
    /**
     * The grid size is blocked, not count, so positions from count up to blocked minus one appear
     * as blocked cells.
     */
    public int getCount() {
        return blocked;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	// Buttons are built with the application context, not the parent's.
    	Context context = BrikerApplication.getInstance();
    	
        Button btn;
        if (convertView == null) {
            btn = new Button(context);
            btn.setSoundEffectsEnabled(false);
			// The listener is attached only when a button is first created. Recycled buttons keep
			// the one they already have.
			btn.setOnClickListener(listener);
			btn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			btn.setPadding(5, 5, 5, 5);
        } 
        else {
            btn = (Button) convertView;
        }

        // Example with maxLevel 4, count 30 and blocked 40: positions 0 to 4 show 1 to 5 and are
        // unlocked, 5 to 29 are locked, and 30 to 39 are blocked.
        if ( (position <= maxLevel) && (position < count) ) {
			btn.setBackgroundResource(R.drawable.level_unlock);
	        btn.setTypeface(tf);
            // The label is position plus one, and the click handler subtracts one to recover the
            // index.
            btn.setText(Integer.toString(position+1)); 
            btn.setTextColor(Color.WHITE);
            btn.setTextSize(16f);
            btn.setShadowLayer(2f, 0, 0, Color.parseColor("#FF9900"));
        }
        else if (position < count) {
        	btn.setBackgroundResource(R.drawable.level_lock);
            // Empty text marks a cell as not playable. Recycled buttons also need their old number
            // cleared here.
            btn.setText("");
        } else {
        	btn.setBackgroundResource(R.drawable.level_blocked);
        	btn.setText("");
        }
        
        return btn;
    }
}
