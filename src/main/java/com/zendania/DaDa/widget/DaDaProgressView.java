/*
 * Draws a four-step horizontal progress track made of a label row, four dots at evenly spaced
 * centres and three bars joining neighbouring dots. Each part is coloured blue once reached and
 * grey otherwise. Sizes come from dimension resources in the constructor, and the width is the
 * screen width minus the margin on both sides, which onMeasure also reports. getDotsCenter lays
 * out the centres from the shared Paint's text width, and getRects derives the bars from those
 * centres, so both depend on the text size set on that Paint. setCurrentIndex stores the last
 * reached step and redraws.
 */
package com.zendania.DaDa.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import com.zendania.DaDa.R;

import java.lang.reflect.Array;

public class DaDaProgressView extends View{

	/**
	 * Last reached step: each step whose index is less than or equal to this uses the reach
	 * colours.
	 */
	private int currentIndex = 2;
	
	private int margin = 0;  //界面左右两侧边栏的间距
	private int height = 0;  //底层灰色进度条的高度
	private int view_width = 0;
	private int radius_outer = 0;  //外围进度点的半径
	private int radius_inter = 0;  //内部亮点的半径
	private int color_line_unreach = Color.parseColor("#cccccc");  //线条未到达的颜色
	private int color_line_reach = Color.parseColor("#3194e7");  //线条到达的颜色
	private int color_circle_unreach = color_line_unreach;  //内外圈未到达的颜色
	private int color_circle_reach = color_line_reach;  //内外圈到达的颜色
	private int color_circle_reach_inner = Color.WHITE;  //内圈绘制的颜色
	/**
	 * Gap between outer and inner radius. Bars start and end this far inside each dot's edge, so a
	 * bar runs from one inner-disc edge to the next and its ends sit under the outer ring.
	 */
	private int radiadiff =0;
	private int text_margin = 0;   //文字距离上方的距离
	private String[] strs = {"等待抢座","等待发车","在路上","拼车成功"} ;  
	private Paint paint = new Paint();
	private float  text_size = 0;
	
	public DaDaProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		height = (int) getResources().getDimension(R.dimen.progress_view_rect_height);
		radius_outer = (int) getResources().getDimension(R.dimen.progress_dot_radius_outer);
		radius_inter = (int) getResources().getDimension(R.dimen.progress_dot_radius_inner);
		margin = (int) getResources().getDimension(R.dimen.progress_view_margin_left);
		text_size = (int) getResources().getDimension(R.dimen.progress_view_text_sp);
		// The context is cast to Activity, so the view must be inflated with an Activity context
		// or construction throws ClassCastException.
		view_width  = getScreenWidthAndHeight((Activity)context)[0] - margin *2 ;
		paint.setAntiAlias(true);
		radiadiff = radius_outer - radius_inter;
		text_margin = (int) getResources().getDimension(R.dimen.progress_view_text_margin_top);
		paint.setTextSize(text_size);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawRect(canvas);
		drawDots(canvas);
		drawTexts(canvas);
	}

	/**
	 * For each of the four steps, draws its label, then the bar to the next step (indices 0 to 2,
	 * since three bars join four dots), then the dot. A bar counts as reached only when index <
	 * currentIndex, meaning both of its ends are reached. Example with currentIndex 2: bars 0 and
	 * 1 are blue and bar 2 is grey; dots 0 to 2 are blue rings and dot 3 is a plain grey disc.
	 */
	private void drawDots(Canvas canvas){
		
		
		int[][] dots = getDotsCenter(); 
		int[][] rects = getRects();
		for(int index = 0 ; index <4 ; index ++  ){
			int x =  dots[index][0] ;
			int y = dots[index][1];
			
			// draw the text
			if(index <= currentIndex){
				paint.setColor(color_circle_reach);
			}else{
				paint.setColor(color_circle_unreach);
			}
			float textWidth = paint.measureText(strs[index]);
			int text_start = (int) (x - textWidth/2);
			canvas.drawText(strs[index], text_start, text_margin, paint);
			
			//draw rect
			if(index < 3){
				if(index < currentIndex){
					paint.setColor(color_circle_reach);
				}else {
					paint.setColor(color_circle_unreach);
				}

				// The bar is drawn before the dot, so the dot paints over the bar's ends.
				canvas.drawRect(rects[index][0],rects[index][1] , rects[index][2], rects[index][3], paint);
			}

			//draw dot
			if(index <= currentIndex){
				paint.setColor(color_circle_reach);
				canvas.drawCircle(x, y, radius_outer, paint);
				// A white inner disc drawn over the filled outer circle leaves a coloured ring.
				paint.setColor(color_circle_reach_inner);
				canvas.drawCircle(x, y, radius_inter, paint);
			}else{
				paint.setColor(color_circle_unreach);
				canvas.drawCircle(x, y, radius_outer, paint);
			}
			
		}
		
	}
	
	private void drawRect(Canvas canvas) {
		for(int i = 0 ; i  < 3 ; i++ ){
			
			
		}
		
	}

	
	private void drawTexts(Canvas canvas){
		for(int index = 0 ; index <4 ; index ++  ){
			
			if(index <= currentIndex){
				paint.setColor(color_circle_reach);
			}else{
				paint.setColor(color_circle_unreach);
			}
			float textWidth = paint.measureText(strs[index]);
			int x = (int) (getDotsCenter()[index][0]  - textWidth/2);
			canvas.drawText(strs[index], x, text_margin, paint);
			
		}
		
	}
	
	/**
	 * Returns {width, height} of the default display. If the lookup throws, both stay 0.
	 */
	public static int[] getScreenWidthAndHeight(Activity activitgy) {
		int[] item = new int[2];
		if (item == null || item[0] == 0) {
			item = new int[2];
			try {
				Display display = activitgy.getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				item[0] = width;
				item[1] = height;
			} catch (Exception e) {
			}
		}
		return item;
	}
	
	
	private int[][] getDotsCenter(){
		// A fixed sample label is measured to reserve room, so half a label fits beyond the first
		// and last dots.
		int text_width = (int) paint.measureText("抢座成功");
		int diff = text_width / 2 - radius_outer; //直径和文字长度的差值
		// The width left after the end insets is split into three equal gaps. Example: view_width
		// 600, radius_outer 10, text width 100 gives diff 40 and gaps of (600-20-80)/3 = 166, so
		// the centres fall at x = 50, 216, 382 and 548, all at y = radius_outer.
		int length_of_every = (view_width - radius_outer * 2 - diff * 2  ) / 3;
		int[] dimensions = {4,2};
		int[][] items = ( int[][])Array.newInstance(int.class, dimensions);
		items[0][0] = (radius_outer + diff) ;
		items[0][1] = radius_outer;
		items[1][0] = radius_outer + length_of_every + diff;
		items[1][1] = radius_outer;
		items[2][0] = radius_outer + length_of_every*2 + diff;
		items[2][1] = radius_outer;
		items[3][0] = radius_outer + length_of_every*3 + diff;
		items[3][1] = radius_outer;
		return items;
	}
	
	/**
	 * Returns three bars as {left, top, right, bottom}, one between each pair of neighbouring
	 * centres. Top and bottom are the centre y minus and plus height, so each bar is 2 * height
	 * thick.
	 */
	private int[][] getRects(){
		int[][] itemDots = getDotsCenter();
		int[] dimensions = {3,4};
		int[][] items = ( int[][])Array.newInstance(int.class, dimensions);
		items[0][0] = itemDots[0][0] + radius_outer - radiadiff ;
		items[0][1] = itemDots[0][1] - height;
		items[0][2] = itemDots[1][0] - radius_outer + radiadiff;
		items[0][3] = itemDots[1][1] + height;
		
		items[1][0] = itemDots[1][0] + radius_outer - radiadiff ;
		items[1][1] = itemDots[1][1] - height;
		items[1][2] = itemDots[2][0] - radius_outer + radiadiff;
		items[1][3] = itemDots[2][1] + height;
		
		items[2][0] = itemDots[2][0] + radius_outer - radiadiff ;
		items[2][1] = itemDots[2][1] - height;
		items[2][2] = itemDots[3][0] - radius_outer + radiadiff ;
		items[2][3] = itemDots[3][1] + height;
		
		return items;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The width is forced to view_width, and the height is kept from the parent's measure
		// spec.
		setMeasuredDimension(view_width, getMeasuredHeight());
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * invalidate makes onDraw repaint. The value is never used as an index, so -1 marks nothing
	 * reached and 3 or more marks every step reached.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
		this.invalidate();
	}
	
	
	
}
