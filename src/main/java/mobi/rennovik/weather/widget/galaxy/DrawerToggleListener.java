/*
 * Drawer listener that keeps the inherited drawerClosed flag in step with the drawer. Each event
 * is first forwarded to the MaterialMenuDrawerListener it extends, which drives the menu icon.
 */
package mobi.rennovik.weather.widget.galaxy;

import android.view.View;

import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuDrawerListener;
import mobi.rennovik.weather.widget.galaxy.widget.MaterialMenuView;

class DrawerToggleListener extends MaterialMenuDrawerListener {

    final BaseMainActivity activity;

    DrawerToggleListener(BaseMainActivity activity, MaterialMenuView materialMenu) {
        super(materialMenu);
        this.activity = activity;
    }

    /**
     * Clears the flag after the superclass has handled the open.
     */
    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        drawerClosed = false;
    }

    @Override
    public void onDrawerSlide(View view, float slideOffset) {
        super.onDrawerSlide(view, slideOffset);
        if (slideOffset == 0) {
            drawerClosed = true;
        }
        if (drawerClosed) {
            drawerClosed = false;
        } else if (slideOffset > 0 && slideOffset < 0.1f) {
            drawerClosed = false;
        }
    }

    /**
     * Marks the drawer as closed after the superclass has handled the close.
     */
    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        drawerClosed = true;
    }


}
