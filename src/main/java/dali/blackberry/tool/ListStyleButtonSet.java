package dali.blackberry.tool;

import net.rim.device.api.ui.container.VerticalFieldManager;

/**
 * 列表行的容器,行从上到下排列
 *
 */
public class ListStyleButtonSet extends VerticalFieldManager {
}
