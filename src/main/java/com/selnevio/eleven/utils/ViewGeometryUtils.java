/*
 * Converts between dp, sp and pixels, and maps coordinates between the device screen held in
 * ElevenApplication.screenWidth and screenHeight and a 720x1280 reference frame, with scale
 * methods going to the reference and restore methods coming back. It also fits a 720x1280 image to
 * cover the screen. The rotation helpers assume a view rotated about its top-left corner, which
 * rotateViewAround sets up by zeroing the pivot. Under that assumption getViewCenter and
 * getRotatedCenter find the centre in two ways, and rotateViewAround inverts getViewCenter.
 */
package com.selnevio.eleven.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnevio.eleven.application.ElevenApplication;

public class ViewGeometryUtils {

	public static int dipToPx(Context c, float dipValue)
	{
		final float scale = c.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
		// 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, which becomes 21.
		return (int)(dipValue * scale + 0.5f);
	}

	public static int pxToDip(Context c, float pxValue)
	{
		final float fontScale = c.getResources().getDisplayMetrics().scaledDensity;
		return (int)(pxValue / fontScale + 0.5f);
	}

	public static int spToPx(Context c, float spValue)
	{
		final float scale = c.getResources().getDisplayMetrics().scaledDensity;
		return (int)(spValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context c)
	{
		return c.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context c)
	{
		return c.getResources().getDisplayMetrics().heightPixels;
	}

	public static float scaleWidth(float x)
	{
		float deviceWidth = ElevenApplication.screenWidth;
		if(deviceWidth == 720)
			return x;
		else
		{
			// Maps a device x into the 720-wide reference: on a 1080-pixel screen, x = 540 gives a
			// ratio of 0.5 and returns 360. The equality branch only skips arithmetic that would
			// give the same value.
			float ratio = x / deviceWidth;
			return 720 * ratio;
		}
	}

	public static float scaleHeight(float y)
	{
		float deviceHeight = ElevenApplication.screenHeight;
		if(deviceHeight == 1280)
			return y;
		else
		{
			float ratio = y / deviceHeight;
			return 1280 * ratio;
		}
	}

	public static PointF scalePoint(PointF point)
	{
		float x = point.x;
		float y = point.y;
		x = scaleWidth(x);
		y = scaleHeight(y);
		return new PointF(x, y);
	}

	public static float restoreWidth(float x)
	{
		float deviceWidth = ElevenApplication.screenWidth;
		if(deviceWidth == 720)
			return x;
		else
		{
			// Inverse of scaleWidth: on a 1080-pixel screen, 360 gives 360 / 720 = 0.5, which
			// returns 540.
			float ratio = x / 720;
			return deviceWidth * ratio;
		}
	}

	public static float restoreHeight(float y)
	{
		float deviceHeight = ElevenApplication.screenHeight;
		if(deviceHeight == 1280)
			return y;
		else
		{
			float ratio = y / 1280;
			return deviceHeight * ratio;
		}
	}

	public static PointF restorePoint(PointF point)
	{
		float x = point.x;
		float y = point.y;
		x = restoreWidth(x);
		y = restoreHeight(y);
		return new PointF(x, y);
	}

	/**
	 * @Description 判断一个点是否属于某个块
	 * @param x
	 * @param y
	 * @param piece
	 * @return boolean
	 */
	public static boolean isPointInRect(float x, float y, int[] piece)
	{
		// piece holds {left, top, right, bottom} in that order, the edges count as inside, and the
		// array needs at least four elements.
		if(x >= piece[0] && y >= piece[1] && x <= piece[2] && y <= piece[3])
			return true;
		else
			return false;
	}

	/**
	 * @Description 放大图片以自适应屏幕
	 * @param image
	 * @param context
	 */
	public static void fitImageToScreen(ImageView image, Context context)
	{
		ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

		final int screenWidth = ViewGeometryUtils.getScreenWidth(context);
		final int screenHeight = ViewGeometryUtils.getScreenHeight(context);
		final int imageWidth = 720;
		final int imageHeight = 1280;

		//初始时图像宽度对齐屏幕宽度，根据原图比例计算自适应高度
		final int height = screenWidth * imageHeight / imageWidth;

		//自适应高度小于屏幕时，图像高度对齐屏幕高度
		if(height < screenHeight)
		{
			// For example, on 1080x2340 the fitted height of 1920 is too short, so the width
			// becomes 2340 * 720 / 1280 = 1316 and the image overflows the screen sideways instead
			// of leaving bands.
			layoutParams.width = screenHeight * imageWidth / imageHeight;
			layoutParams.height = screenHeight;
		}
		else
		{
			layoutParams.width = screenWidth;
			layoutParams.height = height;
		}

		image.setLayoutParams(layoutParams);
	}

	/**
	 * @Description 以View左上角为锚点，计算旋转后View的中心点
	 */
	@SuppressLint("NewApi")
	public static PointF getViewCenter(View view)
	{
		//View以左上角为锚点的旋转变换
		PointF anchorPoint = new PointF(view.getX(), view.getY());
		float rotationInRadian = (float)(view.getRotation() * Math.PI / 180);
		//锚点与中心点连线的长度
		float lengthToCenter = (float)Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2)) / 2;
		//锚点与中心点连线与矩形上边的夹角
		float rotationOfInitPoint = (float)Math.atan((double)view.getHeight() / view.getWidth());

		// The centre lies half a diagonal from the anchor, at the rotation plus the diagonal's own
		// angle: an unrotated 100x100 view at (0,0) gives 70.71 at 45 degrees, which is (50,50).
		anchorPoint.x += (lengthToCenter * Math.cos(rotationInRadian + rotationOfInitPoint));
		anchorPoint.y += (lengthToCenter * Math.sin(rotationInRadian + rotationOfInitPoint));

		return anchorPoint;
	}

	@SuppressLint("NewApi")
	public static PointF getViewPosition(View view)
	{
		return new PointF(view.getX(), view.getY());
	}

	@SuppressLint("NewApi")
	public static PointF getTopRightCorner(View view)
	{
		PointF topLeft = getViewPosition(view);

		float rotation = (float)(view.getRotation() * Math.PI / 180);
		PointF topRight = new PointF(0, 0);
		// Rotates the top edge (width, 0) by the view's angle about the top-left corner, which
		// matches the drawn corner only when the pivot is (0,0).
		topRight.x = (float)(topLeft.x + view.getWidth() * Math.cos(rotation));
		topRight.y = (float)(topLeft.y + view.getWidth() * Math.sin(rotation));

		return topRight;
	}

	@SuppressLint("NewApi")
	public static PointF getBottomLeftCorner(View view)
	{
		PointF topLeft = getViewPosition(view);

		float rotation = (float)(view.getRotation() * Math.PI / 180);
		PointF bottomLeft = new PointF(0, 0);
		// Rotating the vector (0, height) by the angle gives (-h sin, h cos), so at 90 degrees the
		// corner moves left by the height.
		bottomLeft.x = (float)(topLeft.x - view.getHeight() * Math.sin(rotation));
		bottomLeft.y = (float)(topLeft.y + view.getHeight() * Math.cos(rotation));

		return bottomLeft;
	}

	/**
	 * @Description 根据左上角，右上角和左下角3点，复原view的旋转中心坐标
	 * @param view
	 * @return PointF
	 */
	public static PointF getRotatedCenter(View view)
	{
		PointF topLeft = getViewPosition(view);
		PointF bottomLeft = getBottomLeftCorner(view);
		PointF topRight = getTopRightCorner(view);

		// The centre of a rectangle is the midpoint of its diagonal, so the top-left corner is not
		// needed; this equals getViewCenter under the same pivot assumption.
		float centerX = (bottomLeft.x + topRight.x)/2;
		float centerY = (bottomLeft.y + topRight.y)/2;

		return new PointF(centerX, centerY);
	}

	/**
	 * @Description 使View的中心对齐某点
	 * @param view
	 * @param targetPoint
	 */
	@SuppressLint("NewApi")
	public static void centerViewAt(View view, PointF targetPoint)
	{
		// Ignores rotation: it places the unrotated bounds so that their centre lands on the
		// target.
		float left = (float)(targetPoint.x - view.getWidth() * 0.5);
		float top = (float)(targetPoint.y - view.getHeight() * 0.5);

		view.setX(left);
		view.setY(top);
	}

	/**
	 * @Description 将View按某一旋转角度固定在某一点上
	 * @param view
	 * @param targetPoint
	 * @param degree
	 */
	@SuppressLint("NewApi")
	public static void rotateViewAround(View view, PointF targetPoint, float degree)
	{
		float rotationInRadian = (float)(degree * Math.PI / 180);
		//锚点与中心点连线的长度
		float lengthToCenter = (float)Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2)) / 2;
		//锚点与中心点连线与矩形上边的夹角
		float originRotationInRadian = (float)Math.atan((double)view.getHeight() / view.getWidth());

		// Subtracts the rotated half-diagonal from the target to find the top-left anchor. For a
		// 100x100 view, target (50,50) and 90 degrees, the angle is 135 degrees and the anchor is
		// (100,0); rotating clockwise about it covers 0 to 100 on both axes, centred on the
		// target.
		float anchorPointX = (float)(targetPoint.x - lengthToCenter * Math.cos(rotationInRadian + originRotationInRadian));
		float anchorPointY = (float)(targetPoint.y - lengthToCenter * Math.sin(rotationInRadian + originRotationInRadian));

		view.setX(anchorPointX);
		view.setY(anchorPointY);
		// The pivot must be (0,0) before the rotation, or the view turns about its centre and the
		// anchor computed above no longer lands the centre on the target.
		view.setPivotX(0);
		view.setPivotY(0);
		view.setRotation(degree);
	}

}
