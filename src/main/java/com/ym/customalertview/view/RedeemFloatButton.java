/*
 * Draws a scaled icon on a transparent SurfaceView that floats over an activity's window, treating
 * short touches as clicks and long presses as drags. The constructor scales the bitmap, sizes and
 * places the view, and posts adding it to the decor view onto the main thread. Visibility changes
 * are posted the same way. The icon is painted once, when the surface is created. onTouchEvent
 * checks how long the finger has been down. Before DRAG_TIME it only records the pointer; after
 * that it moves the view within screen bounds and cancels the click.
 */
package com.ym.customalertview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ym.customalertview.R;

public final class RedeemFloatButton extends SurfaceView implements SurfaceHolder.Callback{

    private static final String TAG = "RedeemFloatButton";

    public interface FloatListener{
        void onClick(MotionEvent event);
    }

    /**
     * Posts to one handler run in order, so the addView from the constructor always runs before
     * the hideView posted right after it.
     */
    private static Handler uiHandler = new Handler(Looper.getMainLooper()); //listener run on UI
    private static PaintFlagsDrawFilter pfd; //set antialias

    private Bitmap floatBitmap;
    private Paint drawPaint;

    private final int SCREEN_WIDTH;
    private final int SCREEN_HEIGHT;
    /**
     * True from ACTION_DOWN until a click is delivered or a drag begins.
     */
    private volatile boolean touch = false;
    private long startDownTime = 0;
    /**
     * Milliseconds a pointer must stay down before movement drags the view instead of ending as a
     * click.
     */
    private static final long DRAG_TIME = 2000;
    private float previousX, previousY;

    private FloatListener listener = new FloatListener() {
        @Override
        public void onClick(MotionEvent event) { }
    };

    public RedeemFloatButton(Activity act){
        this(act, R.drawable.amazon, null, 1.0f);
    }

    public RedeemFloatButton(Activity act, float iconScale){
        this(act, R.drawable.amazon, null, iconScale);
    }

    public RedeemFloatButton(Activity act, Point location){
        this(act, R.drawable.amazon, location, 1.0f);
    }

    @SuppressWarnings("deprecation")
    public RedeemFloatButton(final Activity act, int resId, Point location, float iconScale) {
        super(act);

        int[] windowSize = windowSize(act);
        SCREEN_WIDTH = windowSize[0];
        SCREEN_HEIGHT = windowSize[1];

        getHolder().addCallback(this);

        drawPaint = new Paint();
        drawPaint.setAlpha(255);
        drawPaint.setAntiAlias(false);

        Bitmap bm = BitmapFactory.decodeResource(act.getResources(), resId);
        Matrix matrix = new Matrix();
        // Example: a 400x400 icon at iconScale 1.0 becomes 58x58, and the layout adds 12 and 20
        // px, giving a 70x78 view.
        matrix.setScale(0.145f*iconScale, 0.145f*iconScale);

        //make scale bitmap
        floatBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        Log.e(TAG, "AmazonBlankFloatButton: ScreenSize " + SCREEN_WIDTH + "x" + SCREEN_HEIGHT);
        // Only the scaled copy is kept; the decoded source is released once the copy exists.
        bm.recycle();

        // Putting the surface on top with a transparent format lets the icon sit over other
        // content with no background.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.width = floatBitmap.getWidth() + 12;
        lp.height = floatBitmap.getHeight() + 20;

        // The default position is half the icon size from the top-left corner, e.g. (29, 29) for a
        // 58x58 icon.
        if(location == null){
            location = new Point(floatBitmap.getWidth()/2, floatBitmap.getHeight()/2);
        }

        setX(location.x);
        setY(location.y);

        Log.e(TAG, "AmazonBankFloatButton: LayoutParams " + lp.width + " ; " + lp.height);
        setLayoutParams(lp);

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup root = (ViewGroup) act.getWindow().getDecorView();
                root.addView(RedeemFloatButton.this);
            }
        });

        // The view starts GONE; showView must be called to make it appear.
        hideView(); //default will be hide view
    }

    public void setFloatListener(FloatListener listener){
        this.listener = listener;
    }

    public void showView(){
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                RedeemFloatButton.this.setVisibility(VISIBLE);
            }
        });
    }

    public void hideView(){
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                RedeemFloatButton.this.setVisibility(GONE);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawFloatView(holder, false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e(TAG, "surfaceChanged: width="+width+" height="+height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDownTime = System.currentTimeMillis();
                touch = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startDownTime = 0;
                // A click is delivered on ACTION_UP and also on ACTION_CANCEL, as long as no drag
                // has started.
                if(touch) {
                    touch = false;
                    listener.onClick(event);
                }

                previousX = 0;
                previousY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves within the first 2000 ms only record previousX/Y. After that, each move
                // shifts the view by the pointer's offset from the last point recorded before the
                // drag; this branch never updates that point. If there was no earlier move, it is
                // still 0 from the last reset.
                if(System.currentTimeMillis() - startDownTime < DRAG_TIME){
                    previousX = event.getX();
                    previousY = event.getY();
                }else{
                    // a drag is no longer a click
                    if(touch) touch = false;

                    float deltaX = event.getX() - previousX;
                    float deltaY = event.getY() - previousY;
                    setViewPosition(getX() + deltaX, getY() + deltaY);
                }
                break;

            case MotionEvent.ACTION_OUTSIDE:
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Keeps the whole view on screen: with SCREEN_WIDTH 1080 and a view 70 wide, x is held in
     * 0..1010. The upper bound is tested before the lower one.
     */
    private void setViewPosition(float x, float y){
        if(x > SCREEN_WIDTH - getWidth()){
            x = SCREEN_WIDTH - getWidth();
        }else if(x < 0) x = 0;

        if(y > SCREEN_HEIGHT - getHeight()){
            y = SCREEN_HEIGHT - getHeight();
        }else if(y < 0) y = 0;

        setX(x);
        setY(y);
    }

    /**
     * Centers the bitmap on the canvas using integer division, e.g. a 70x78 canvas and a 58x58
     * bitmap give offsets (6, 10).
     */
    private void drawFloatView(SurfaceHolder holder, boolean isGray){
        Canvas canvas = holder.lockCanvas();
        // The draw filter is created once and shared by every instance through the static field.
        if(pfd == null) pfd = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);

        float dx = canvas.getWidth() / 2 - floatBitmap.getWidth() / 2;
        float dy = canvas.getHeight() / 2 - floatBitmap.getHeight() / 2;
        canvas.drawBitmap(floatBitmap, dx, dy, drawPaint);

        holder.unlockCanvasAndPost(canvas);
        invalidate();
    }

    private int[] windowSize(Context context){
        int[] size = new int[]{0, 0};

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager the size stays 0x0, and setViewPosition then uses those values
        // as the screen bounds.
        if(wm == null){
            return size;
        }

        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        size[0] = point.x;
        size[1] = point.y;

        return size;
    }
}
