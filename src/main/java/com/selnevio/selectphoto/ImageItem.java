/*
 * A serializable record of one gallery image: its thumbnail path, full path, id and selection
 * flag.
 */
package com.selnevio.selectphoto;

import java.io.Serializable;

public class ImageItem implements Serializable{
	
	public String thumbnailPath;
	public String imagePath;
	public String imageId;
	public boolean selected = false;
}
