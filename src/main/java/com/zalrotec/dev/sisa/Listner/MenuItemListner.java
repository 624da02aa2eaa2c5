/*
 * Callback for a click on a list item, giving its view and position.
 */
package com.zalrotec.dev.sisa.Listner;

import android.view.View;

public interface MenuItemListner {
    void ListItemClicked(View view, int position);
}
