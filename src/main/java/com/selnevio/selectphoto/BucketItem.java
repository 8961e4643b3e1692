package com.selnevio.selectphoto;

import java.util.List;

/**
 * One album (media bucket): its name, its image count and its ImageItem list.
 */
public class BucketItem {
	public int count = 0;
	public String name;
	public List images;
}
