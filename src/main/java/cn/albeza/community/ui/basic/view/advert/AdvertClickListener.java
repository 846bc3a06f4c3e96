/*
 * Handles a click on one advert page by passing the raw pager position it was built for to the
 * adapter's listener.
 */
package cn.albeza.community.ui.basic.view.advert;

import android.view.View;

final class AdvertClickListener implements View.OnClickListener {
	private final int position;
	final AdvertPagerAdapter adapter;

	AdvertClickListener(AdvertPagerAdapter advertpageradapter, int i) {
		super();
		adapter = advertpageradapter;
		position = i;
	}

	@Override
	public final void onClick(View v) {
		// The listener is read at click time, so a listener set after the page was created still
		// receives the click.
		if (adapter.listener != null)
			adapter.listener.onAdvertClick(position);
	}
}
