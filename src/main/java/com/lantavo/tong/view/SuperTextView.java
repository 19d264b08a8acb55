/*
 * Lays out and draws its text one character at a time, spacing the characters with fixed gaps
 * instead of TextView's normal layout. setText(String) reads the current width and calls layout.
 * layout stores an x offset and a baseline y for each character in positions, then sets the view's
 * height. onDraw draws each character at its stored position. onSizeChanged posts setText again
 * when the width changes, so text set before the first layout is laid out again at the real width.
 * setText(String) is an overload, so only calls made with a String argument reach it; CharSequence
 * calls go to TextView's own setText.
 */
package com.lantavo.tong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.regex.Pattern;

public class SuperTextView extends TextView {

  /**
   * 要显示的文本
   */
  private String text;

  /**
   * view 宽度
   */
  private int viewWidth;

  /**
   * 行高
   */
  private int lineHeight = 0;

  /**
   * 非字母数字字符后的间隔
   */
  private int symbolSpacing;

  /**
   * 行间距
   */
  private int lineSpacing;

  /**
   * 字的长度
   */
  int charCount;
  /**
   * 对应字的位置坐标
   */
  int[][] positions;

  /**
   * 侧边占位大小
   */
  private int punctuationPadding;

  /**
   * 画笔
   */
  private Paint paint;

  public SuperTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  /**
   * The result is rounded to the nearest pixel, so 40 dp at density 2.0 gives 80.5, which becomes
   * 80.
   */
  public static int dpToPx(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  /**
   * 初始化画笔
   */
  private void initPaint() {
    // The paint is TextView's own, so the text size and typeface from the XML attributes apply to
    // the drawn characters.
    paint = getPaint();
    paint.setColor(super.getCurrentTextColor());
    Paint.FontMetrics fm = paint.getFontMetrics();
    // Line height is the distance from the font's top to its descent plus 2 px, computed once
    // here.
    lineHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
    //非字母数字字符的间隔
    symbolSpacing = dpToPx(this.getContext(), 40);
    //行间距
    lineSpacing = dpToPx(this.getContext(), 5);
    //标点占位
    punctuationPadding = dpToPx(this.getContext(), 30);
  }

  /**
   * 计算对应的字的位置
   */
  public void layout(String text) {
    this.text = text;
    // Empty text leaves positions empty and maxLineSpace at 0, so only the height is set.
    charCount = text.length();
    positions = new int[charCount][2];
    int linesCount = 1;
    int x = 0;
    int maxLineSpace = 0;

    for (int i = 0; i < charCount; i++) {
      String tempStr = String.valueOf(text.charAt(i));

      //测量字符的宽度
      Rect rect = new Rect();
      // This measures the glyph's bounding box rather than its advance, so a space measures 0
      // wide.
      paint.getTextBounds(tempStr, 0, 1, rect);
      int textWidth = rect.width();
      float measuredWidth = textWidth;

      //中文标点两侧留出占位
      if (tempStr.equals("《") || tempStr.equals("（") || tempStr.equals("，") || tempStr
          .equals("。")) {
        // The four listed Chinese punctuation marks get punctuationPadding on both sides, so with
        // 60 px padding the width grows by 120.
        measuredWidth += punctuationPadding * 2;
      }

      //处理当前行
      if ((int) (x + measuredWidth) > viewWidth) {
        linesCount++;
        x = 0;
      } else {
        // measuredWidth is always a whole number here, so this expression leaves x unchanged.
        x = (int) ((int) (x + measuredWidth) - measuredWidth);
      }
      // Only the last character sets maxLineSpace, so it is the right edge of the final line.
      if (i == charCount - 1) {
        //当前行的最右
        maxLineSpace = (int) (x + measuredWidth);
      }

      positions[i][0] = x;
      // y is the baseline: line n sits at n*lineHeight + (n-1)*lineSpacing, so with 40 and 10 the
      // second line's baseline is at 90.
      positions[i][1] = linesCount * lineHeight + (linesCount - 1) * lineSpacing;

      //计算下一个字符的起始位置
      if (isAlphanumeric(tempStr)) {
        x = (int) (x + (measuredWidth + punctuationPadding));
      } else {
        x = (int) (x + (measuredWidth + symbolSpacing));
      }
    }
    //居中
    if (maxLineSpace <= viewWidth && super.getGravity() == Gravity.CENTER) {
      int moveX = (viewWidth - maxLineSpace) / 2;
      for (int i = 0; i < charCount; i++) {
        if (positions[i][1] == positions[charCount - 1][1]) {
          positions[i][0] = positions[i][0] + moveX;
        }
      }
    }

    // The height is set to fit all lines, each taking lineHeight plus lineSpacing.
    setHeight((lineHeight + lineSpacing) * linesCount);
  }


  /**
   * 判断是不是字母、数字或下划线
   */
  public boolean isAlphanumeric(String str) {
    String chineseRange = "^[A-Za-z0-9_]+$";
    // The pattern is compiled again on every call, once per character during layout.
    Pattern p = Pattern.compile(chineseRange);
    return p.matcher(str).matches();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Null or empty text draws nothing.
    if (!TextUtils.isEmpty(text)) {
      //绘制
      for (int i = 0; i < charCount; i++) {
        //在计算好的坐标处逐字绘制
        String tempstr = String.valueOf(text.charAt(i));
        canvas.drawText(tempstr, positions[i][0],
            positions[i][1], paint);
      }
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    //文本先于布局设置时，布局后按实际宽度重新排列
    if (text != null && w != viewWidth) {
      // post delays the call until after the current layout pass, when getWidth returns w. setText
      // then stores w in viewWidth, so the same size does not trigger this again.
      post(() -> setText(text));
    }
  }

  public void setText(String text) {
    // Width is read at call time. Before layout it is 0; onSizeChanged lays the text out again.
    viewWidth = this.getWidth();
    layout(text);
    this.invalidate();
  }
}
