package net.pushad.ad.poster;

import android.content.Context;

/**
 * Stand-in for the outside ad service that MainActivity creates. The real service is not
 * rebuilt here: this one shows no ad and does nothing.
 */
public class AppPosterManager {
	public AppPosterManager(Context context) {
	}
}
