package com.lorvovo.ruiyan.widget.wheel;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	
	/**
	 * 获取数据项的最大长度
	 * @return the maximum item length
	 */
    int getMaximumLength();

	
	/**
	 * 获取adapter中的数据量
	 * @return the items count
	 */
    int getItemsCount();
    
    /**
     * Adapter获取数据的方法
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
}
