/*
 * Line chart drawing horizontal grid lines with Y labels, X labels with ticks, and a line with a
 * filled band between neighbouring data points, sizes scaled through DisplayTool. SetInfo stores
 * labels, data and per-point tags and computes the geometry in init, so it must run before
 * drawing. Each onDraw rebuilds list with the position and tag of each point drawn. A touch
 * reports every listed point whose x lies within 20 px to the OnViewChartChangeListener.
 */
package com.lorvovo.ruiyan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvovo.ruiyan.activity.ActivityBase;
import com.lorvovo.ruiyan.util.DisplayTool;

import java.util.ArrayList;
import java.util.List;

public class ViewChart extends View {
	public String Title;
	public String[] Data;
	public String[] YLabel;
	public String[] XLabel;
	public int XPoint = 40;
	public int YPoint = 260;
	public int XScale = 55;
	public int YScale = 40;
	public int XLength = 380;
	public int YLength = 240;
	public int radius = 5;
	public List<ChartData> list = new ArrayList<ChartData>();
	DisplayTool displayTool = DisplayTool.getInstance(getContext(),
			ActivityBase.width, ActivityBase.height);

	public ViewChart(Context context) {
		super(context);
	}

	public ViewChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void init() {
		// 每个刻度间的间隔
		XPoint = displayTool.inflateWidthPixels(30);
		XLength = displayTool.inflateWidthPixels(900);
		// XLength is already scaled, so raw 900 minus a twentieth of it is split among X labels
		// and scaled again; at scale 1 with 10 labels, (900 - 45) / 10 = 85 px.
		XScale = displayTool.inflateWidthPixels((900 - XLength / 20) / XLabel.length);
		YLength = displayTool.inflateHeightPixels(500);
		radius = displayTool.inflateWidthPixels(4);
		// At scale 1 with 4 labels, grid lines are 500 / 5 = 100 px apart.
		YScale = displayTool.inflateHeightPixels(500 / (YLabel.length + 1));
		// Y坐标的减掉刻度的间隔
		YPoint = displayTool.inflateHeightPixels(500) - YScale;
	}

	public void SetInfo(String[] XLabels, String[] YLabels, String[] AllData,
			String[] textTag, String strTitle) {
		// init divides by both label counts, so XLabel must be nonempty and neither array null.
		XLabel = XLabels;
		YLabel = YLabels;
		Data = AllData;
		Title = strTitle;
		tag = textTag;
		init();
	}

	private String[] tag;

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(0xffff5b3b);

		// Integer-divided, so widths under 100 px give a zero stroke.
		paint.setStrokeWidth(getWidth() / 100);

		Paint line = new Paint();
		line.setStyle(Style.STROKE);
		line.setAntiAlias(true);
		line.setColor(0x00000000);
		Paint line1 = new Paint();
		line1.setStyle(Style.STROKE);
		line1.setAntiAlias(true);
		line1.setColor(0xffe8ccca);

		line1.setStrokeWidth(displayTool.inflateHeightPixels(3));

		Paint Word = new Paint();
		Word.setStyle(Style.STROKE);
		Word.setAntiAlias(true);
		Word.setColor(0xff666666);
		Word.setTextSize(displayTool.inflateWidthPixels(33));
		Paint Word1 = new Paint();
		Word1.setStyle(Style.STROKE);
		Word1.setAntiAlias(true);
		Word1.setColor(0xff666666);
		Word1.setTextSize(displayTool.inflateWidthPixels(33));
		Paint fill = new Paint();
		fill.setAntiAlias(true);
		fill.setColor(0xfffac561);
		fill.setAlpha(100);
		fill.setStyle(Style.FILL_AND_STROKE);
		// Grid lines step up from YPoint until YLength; labels past YLabel's end throw and are
		// caught, so lines can outnumber labels.
		for (int i = 0; i * YScale < YLength; i++) {
			canvas.drawLine(XPoint + XLength / 20, YPoint - i * YScale,
					XLength, YPoint - i * YScale, line1);
			try {
				canvas.drawText(YLabel[i], XPoint
						- displayTool.inflateWidthPixels(20),
						YPoint - i * YScale + 5, Word);
			} catch (Exception ex) {
				// nothing
			}
		}

		// 文字偏移量，需要根据字段长度来定
		int Xcount = displayTool.inflateWidthPixels(20);
		// the hit points are those of this draw
		list.clear();
		canvas.drawLine(XPoint, YPoint, XPoint + XLength, YPoint, line);
		// Stops 70 scaled px short of XLength. A missing label, datum or tag throws inside the try
		// and drops the rest of that step, its hit point included.
		for (int i = 0; XScale * i < XLength - displayTool.inflateWidthPixels(70); i++) {

			canvas.drawLine(XPoint + i * XScale + XLength / 20, YPoint,
					XPoint + i * XScale + XLength / 20, YPoint - 5, paint);
			try {
				if (XLabel[i] != null && !XLabel[i].equals("")) {
					canvas.drawText(XLabel[i],
							XPoint + i * XScale - Xcount + XLength / 20, YPoint
									+ displayTool.inflateWidthPixels(24), Word1);
				}
				// -999 marks an unparsed value, so no segment joins it; the fill runs from both
				// points down to 5 px above the axis.
				if (i > 0 && YCoord(Data[i - 1]) != -999
						&& YCoord(Data[i]) != -999) {
					canvas.drawLine(XPoint + (i - 1) * XScale + XLength / 20,
							YCoord(Data[i - 1]), XPoint + i * XScale
									+ XLength / 20, YCoord(Data[i]), paint);
					Path path = new Path();
					path.moveTo(XPoint + (i - 1) * XScale + XLength / 20,
							YCoord(Data[i - 1]));
					path.lineTo(XPoint + i * XScale + XLength / 20,
							YCoord(Data[i]));
					path.lineTo(XPoint + i * XScale + XLength / 20, YPoint - 5);
					path.lineTo(XPoint + (i - 1) * XScale + XLength / 20, YPoint - 5);
					path.close();
					canvas.drawPath(path, fill);
				}
				// Added even for an unparsed value, whose y is then -999.
				ChartData chartData = new ChartData();
				chartData.x = XPoint + i * XScale + XLength / 20;
				chartData.y = YCoord(Data[i]);
				chartData.data = tag[i];
				list.add(chartData);
			} catch (Exception ee) {
				// nothing
			}
		}
	}

	/**
	 * YPoint minus YScale per multiple of YLabel[1]: with YPoint 400, YScale 100 and label "20",
	 * value 30 gives 400 - 3000/20 = 250. A value that does not parse gives -999.
	 */
	private int YCoord(String value) {
		int y = -999;
		try {
			y = Integer.parseInt(value);
			// scaled against the value of the second Y label
			y = YPoint - YScale * y / Integer.parseInt(YLabel[1]);
		} catch (Exception ex) {
			// 不处理
		}
		return y;
	}

	public class ChartData {
		public String data;
		public int x;
		public int y;
		public int count;
	}

	public interface OnViewChartChangeListener {
		public void onItemChange(int position, ChartData chartBean);
	}

	private OnViewChartChangeListener onViewChartChangeListener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps later events of the gesture coming here, so moves report points
		// too.
		int x = (int) event.getX();

		for (ChartData chartListBean : list) {
			// Every point within 20 px of the touch is reported.
			if (Math.abs(chartListBean.x - x) < 20) {
				if (onViewChartChangeListener != null) {
					onViewChartChangeListener.onItemChange(
							chartListBean.count, chartListBean);
				}
			}
		}

		return true;
	}

	public void setOnViewChartChangeListener(
			OnViewChartChangeListener onViewChartChangeListener) {
		this.onViewChartChangeListener = onViewChartChangeListener;
	}

}
