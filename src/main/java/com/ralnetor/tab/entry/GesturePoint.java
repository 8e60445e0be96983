/*
 * Holds one node of a gesture-unlock grid: the pixel bounds of its cell, the ImageView that draws
 * it, a derived center point, a status and an index. The constructor fixes the bounds and computes
 * the center. setStatus is the only method that touches the view, and it swaps the view's
 * background drawable to match the new status. Equality and hashing look only at the four edges
 * and the view, so two points that differ in status, index or center still compare equal.
 */
package com.ralnetor.tab.entry;

import android.widget.ImageView;

import com.ralnetor.tab.R;

//保存点的相关参数
public class GesturePoint {

	private int leftX;
	private int rightX;
	private int topY;
	private int bottomY;
	private ImageView imageView;
	/*the center point of the area
	 * 
	 * 区域的中心点
	 * */
	private int centerX;
	private int centerY;
	/*the status of the area: 0 normal, 1 pressed, 2 wrong
	 * 
	 * 区域的状态：0 正常，1 按下，2 错误
	 * */
	private int status;
	private int index;
	
	public GesturePoint(int leftX,int rightX,int topY,int bottomY,ImageView imageView,int index)
	{
		this.leftX=leftX;
		this.rightX=rightX;
		this.topY=topY;
		this.bottomY=bottomY;
		this.imageView=imageView;
		// The center is the integer half of each edge sum and is computed only here: left 10 and
		// right 51 give centerX 30. The edge setters below leave the center unchanged.
		this.centerX=(this.leftX+this.rightX)/2;
		this.centerY=(this.topY+this.bottomY)/2;
		this.index=index;
	}
	
	public int getLeftX() {
		return leftX;
	}
	public void setLeftX(int leftX) {
		this.leftX = leftX;
	}
	public int getRightX() {
		return rightX;
	}
	public void setRightX(int rightX) {
		this.rightX = rightX;
	}
	public int getTopY() {
		return topY;
	}
	public void setTopY(int topY) {
		this.topY = topY;
	}
	public int getBottomY() {
		return bottomY;
	}
	public void setBottomY(int bottomY) {
		this.bottomY = bottomY;
	}
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	public int getCenterX() {
		return centerX;
	}
	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}
	public int getCenterY() {
		return centerY;
	}
	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}
	public int getStatus() {
		return status;
	}
	/**
	 * Statuses 0, 1 and 2 each map to one drawable. Any other value is stored but leaves the
	 * current background as it was. The constructor never calls this, so the view keeps its
	 * existing background until the first call.
	 */
	public void setStatus(int status) {
		this.status = status;
		switch(status)
		{
			case  0://normal
				imageView.setBackgroundResource(R.drawable.gesture_node_normal);
				break;
			case  1://pressed
				imageView.setBackgroundResource(R.drawable.gesture_node_pressed);
				break;
			case  2://wrong
				imageView.setBackgroundResource(R.drawable.gesture_node_wrong);
				break;		
		}
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + bottomY;
		result = prime * result
				+ ((imageView == null) ? 0 : imageView.hashCode());
		result = prime * result + leftX;
		result = prime * result + rightX;
		result = prime * result + topY;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GesturePoint other = (GesturePoint) obj;
		if (bottomY != other.bottomY)
			return false;
		if (imageView == null) {
			if (other.imageView != null)
				return false;
		} else if (!imageView.equals(other.imageView))
			return false;
		if (leftX != other.leftX)
			return false;
		if (rightX != other.rightX)
			return false;
		if (topY != other.topY)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Point [leftX=" + leftX + ", rightX=" + rightX + ", topY="
				+ topY + ", bottomY=" + bottomY + "]";
	}
	
}
