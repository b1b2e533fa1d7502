package dali.blackberry;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item that closes the live view and returns to the channel list.
 */
class RealPlayBackItem extends MenuItem
{
	final RealPlay realPlay;

    RealPlayBackItem(RealPlay screen, String text, int ordinal, int priority)
    {
        super(text, ordinal, priority);
        realPlay = screen;
    }

    public void run()
    {
    	realPlay.returnPreView();
    }
}
