/*
 * Shows baseCount plus the grid's picks out of 9 in countText; for example, a baseCount of 3 and 2
 * picks gives 5/9.
 */
package com.selnevio.selectphoto;

class ImageGridCountListener implements SelectCountListener {


	final ImageGridActivity activity;
	
	ImageGridCountListener(ImageGridActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCountChanged(int count) {
		int total = activity.baseCount + count;
		activity.countText.setText("完成(" + total + "/9)");
	}

}
