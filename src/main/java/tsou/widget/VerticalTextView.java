package tsou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * Draws its text top to bottom in columns that advance right to left, in place of TextView's own
 * drawing. The paint colour comes only from setColor and is 0 (transparent) until that is called.
 */
public class VerticalTextView extends TextView{
    private int width = -1;
    private int height = -1;
    private float top = 0.0f;
    private int color,linecount;
    private Matrix matrix;
    private Paint paint;
    private Path path;
    BitmapDrawable drawable = getBackground() instanceof BitmapDrawable ? (BitmapDrawable) getBackground() : null;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // The text size is read once here, so later setTextSize calls do not reach the paint.
        paint.setTextSize(this.getTextSize());
        path = new Path();
        // A vertical guide 1000px long. Non-CJK glyphs drawn along it come out rotated, and glyphs
        // beyond 1000px along it are not drawn.
        path.lineTo(0, 1000);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(this.getColor());
        showText(canvas, this.getText().toString());
    }

    /**
     * These blocks are drawn upright. All other characters are drawn rotated along the path.
     */
    private boolean isChinese(char c){
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||ub == Character.UnicodeBlock.GENERAL_PUNCTUATION ||ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS){
            return true;
        }
        return false;
    }



    private void showText(Canvas canvas, String text) {

        try {

            int left;
            float py;
            StringBuffer b;
            int num = 1;

            int leng = text.length();

            // The first column starts 10px inside the right edge. With empty text this measure
            // throws, the catch swallows it, and nothing is drawn.
            left = (int) (width - paint.measureText(text, 0, 1) - 10);

            py = top + 0;

            for(int i = 0; i < leng; i++) {
                char temp = text.charAt(i);
                float textSize = paint.measureText(text,i,i+1);

                b = new StringBuffer();
                b.append(temp);

                // A column ends when fewer than two glyph heights remain. After linecount columns
                // three dots 10px apart are drawn, so linecount 0 or 1 allows a single column.
                if (py + textSize * 2 > height) {
                    if (linecount < num || linecount == num) {
                        canvas.drawText(".", left+textSize/2.0f, py + 10,paint);
                        canvas.drawText(".", left+textSize/2.0f, py + 20,paint);
                        canvas.drawText(".", left+textSize/2.0f, py + 30,paint);
                        break;
                    } else {
                        // changing to new position
                        num++;
                        // Example: textSize 20 and left 300 give a next column at 270.
                        left = (int) (left - 3 * textSize / 2.0f);
                        py = 0;
                    }

                }
                // Upright glyphs advance before drawing because drawText takes a baseline. Path
                // text advances after drawing.
                if(isChinese(temp)){
                    py += textSize;
                    Log.d("dong", b.toString() + "left : " + left + "----------py : " + py + "++++++ height :" + height);
                    canvas.drawText(b.toString(),left,py,paint);
                }else{
                    canvas.drawTextOnPath(b.toString(),path,py,-left - 2,paint);
                    py += textSize;
                }


            }

        } catch (Exception e) {

        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLinecount() {
        return linecount;
    }

    public void setLinecount(int linecount) {
        this.linecount = linecount;
    }

}
