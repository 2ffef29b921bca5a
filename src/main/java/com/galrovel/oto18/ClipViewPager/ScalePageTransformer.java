/*
 * Scales each ViewPager page by its distance from the centre: position is clamped to -1..1, turned
 * into tempScale (1 at the centre, 0 one page away), and mapped linearly from MIN_SCALE to
 * MAX_SCALE on both axes.
 */
package com.galrovel.oto18.ClipViewPager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer{  
	  
    //Tips:如果通过这个类来控制缩小或者放大,左右页面显示不全的话,可以由ViewPager的左右padding决定显示几个  
    public static final float MAX_SCALE = 1.2f;//改变这个值可以使中间的view放大倍数,值越大,放大越大  
    public static final float MIN_SCALE = 0.6f;//改变这个值可以使两边的view缩小倍数,值越小,缩小越大;  
  
  
    @Override  
    public void transformPage(View view, float position) {  
  
        if (position < -1) {//页面划出屏幕的时候,position会小于-1,这里按-1处理  
            position = -1;  
        } else if (position > 1) {//始终保持左右两个页面的大小一样  
            position = 1;  
        }  
  
        float tempScale = position < 0 ? 1 + position : 1 - position;  
  
        //缩放值为最小缩放值加上tempScale乘以最大与最小的差值,tempScale的范围是0到1,位于中间时为1  
        float slope = (MAX_SCALE - MIN_SCALE) / 1;  
        // Example: position -0.5 gives tempScale 0.5 and scale 0.6 + 0.5 * 0.6 = 0.9. Any page at
        // or beyond ±1 gets 0.6, and a centred page gets 1.2.
        float scaleValue = MIN_SCALE + tempScale * slope;  
        view.setScaleX(scaleValue);  
        view.setScaleY(scaleValue);  
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {  
            view.getParent().requestLayout();  
        }  
    }  
  
}
