/*
 * Keeps the smallest and largest X passed to setX. The bounds are static and shared by all
 * instances, while the first-call counter i belongs to each instance.
 */
package com.belranor.notes.util;

/** 
 *  这只得到一局的最大和最小X坐标
 */
public class TheFontWide {
		public static float maxX =0;//最大X坐标	
		public static float minX =0;//最小X坐标	
		private int i = 0; 
		/**设置点的X坐标*/
		public void setX(float X){
			// Equal bounds with i at 0 seed both from X. For example, setX(5) then setX(3) gives
			// max 5 and min 3. A fresh instance resets shared bounds only while they are equal.
			if(maxX == minX){
				if (i == 0) {
					maxX = X;
					minX = X;
					i++;
				}else{
					if (X > maxX) {
						maxX = X;
					} else if (X < minX) {
						minX = X;
					}
				}
			}else{
				if (X > maxX &&  X>minX) {
					maxX = X;
				} else if (X < maxX && X < minX) {
					minX = X;
				}
			}
		}
		/**得到最小X坐标*/
		public float getMinX(){
			return minX;
		}
		/**得到最大X坐标*/
		public float getMaxX(){
			return maxX;
		}

	}
