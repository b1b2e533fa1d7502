package dali.blackberry;

import net.rim.device.api.ui.MenuItem;

/**
 * Menu item that logs out and returns to the DVR info screen.
 */
class ChannelListLogoutItem extends MenuItem
{
	final ChannelList channelList;

    ChannelListLogoutItem(ChannelList screen, String text, int ordinal, int priority)
    {
        super(text, ordinal, priority);
        channelList = screen;
    }

    /**
     * Uses the same order as closing the screen: release the connection, then return to DvrInfo.
     */
    public void run()
    {
    	channelList.logOut();
    	channelList.returnPreView();
    }
}
