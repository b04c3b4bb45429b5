/*
 * Edits a shape's box, corner radii, three rotation angles and alpha in a modal dialog, starting
 * from the ImageSettings passed to the constructor. The alpha text and seek bar are kept in step
 * through the shared updating flag, which each listener clears before it touches the other widget.
 * On OK the entered values are written into the ImageSettings singleton and handed to
 * ActivityMain.applyRectSettings. They are then copied, together with the saved shadow and blur
 * options, onto the current StrokeShape, which is drawn into a fresh bitmap and committed. Both
 * buttons close the dialog before doing anything else.
 */
package app.paint.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.melnono.core.MelnonoApp;
import app.melnono.core.RectSizeDialogImpl;
import app.melnono.core.ViewHelper;
import app.melnono.util.DeviceUtil;
import com.ixnelor.android.melnono.ActivityMain;
import com.ixnelor.android.melnono.R;

/**
 * Dialog for a shape's position, size, corner radii, rotations and alpha. OK stores them in
 * ImageSettings and renders the shape into a padded bitmap. onClick casts this to RectSizeDialogImpl,
 * so instances must be of that type.
 */
public abstract class RectSizeDialog extends Dialog implements View.OnClickListener {
    public CheckBox selectAllBox;
    public TextView cancelButton;
    public TextView okButton;
    public EditText startXText;
    public EditText startYText;
    public EditText srcWidthText;
    public EditText srcHeightText;
    public EditText roundXText;
    public EditText roundYText;
    public EditText alphaText;
    public SeekBar alphaSeekBar;
    /**
     * Initial box from the constructor's ImageSettings; readValues falls back to these when a
     * field cannot be parsed.
     */
    public int startX;
    public int startY;
    public int srcWidth;
    public int srcHeight;
    public TextView zRotationView, xRotationView, yRotationView;
    /**
     * When false, the radius row is collapsed and readValues reports both radii as 0.
     */
    public boolean showRound;
    /**
     * Guard shared with the alpha listeners: true lets a listener react, and code that changes a
     * widget clears it first so the paired listener skips that change.
     */
    public boolean updating = true;
    /**
     * Handed unchanged to applyRectSettings when OK is pressed.
     */
    public Rect clipRect;
    /**
     * The full area that syncSelectAll compares the width and height fields against.
     */
    public int defaultWidth;
    public int defaultHeight;

    // Checks "select all" when the entered area equals the whole default area.
    public final void syncSelectAll() {
        // Compares raw text, so only exact strings match: with defaultWidth 800, "800" matches but
        // "0800" does not.
        if ("0".equals(this.startXText.getText().toString()) && "0".equals(this.startYText.getText().toString()) && String.valueOf(this.defaultWidth).equals(this.srcWidthText.getText().toString()) && String.valueOf(this.defaultHeight).equals(this.srcHeightText.getText().toString())) {
            // updating is cleared around the check, so listeners that honor the flag ignore this
            // change.
            this.updating = false;
            this.selectAllBox.setChecked(true);
            this.updating = true;
            return;
        }
        // Unchecking runs with updating left set, so listeners that honor the flag do react to it.
        this.selectAllBox.setChecked(false);
    }

    public RectSizeDialog(ActivityMain activity, String title, boolean showRound, ImageSettings paintStyle, int defaultWidth, int defaultHeight) {
        super(activity, R.style.Theme_dialog);
        this.showRound = showRound;
        // ImageSettings fields are reused here. right and bottom hold width and height. offsetX,
        // offsetY and rotation fill the z, x and y rotation fields. startX and startY hold the
        // corner radii, and scale holds alpha.
        this.startX = paintStyle.left;
        this.startY = paintStyle.top;
        this.srcWidth = paintStyle.right;
        this.srcHeight = paintStyle.bottom;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        View roundView;
        setContentView(R.layout.dialog_rect_size_set);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Width is a device ratio of the screen width.
        layoutParams.width = (int) (DeviceUtil.getDialogWidthRatio(activity) * activity.getResources().getDisplayMetrics().widthPixels);
        // Makes the whole dialog window slightly translucent.
        layoutParams.alpha = 0.95f;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // WindowDragListener on the decor view receives touches on the window itself.
        window.getDecorView().setOnTouchListener(new WindowDragListener(window));

        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.titletext)).setText(title);

        // INVISIBLE alone would still reserve space, so the radius row's height is also set to 0
        // to collapse it.
        if (!showRound) {
            roundView = findViewById(R.id.roundview);
            ViewGroup.LayoutParams layoutParams2 = roundView.getLayoutParams();
            layoutParams2.height = 0;
            roundView.setLayoutParams(layoutParams2);
            roundView.setVisibility(View.INVISIBLE);
        }

        // The getback text only shows when static ImageSettings.shapeSettings is non-null;
        // PasteParamsListener handles its clicks.
        findViewById(R.id.getbacktext).setVisibility(ImageSettings.shapeSettings != null ? View.VISIBLE: View.INVISIBLE);
        findViewById(R.id.getbacktext).setOnClickListener(new PasteParamsListener(this));

        okButton = findViewById(R.id.okbutton);
        okButton.setText(activity.getResources().getString(R.string.queding));
        this.okButton.setOnClickListener(this);
        this.cancelButton=findViewById(R.id.cancelbutton);
        cancelButton.setText(activity.getResources().getString(R.string.quxiao));

        this.cancelButton.setOnClickListener(this);

        ViewHelper.attachTouchListener(this.okButton);

        ViewHelper.attachTouchListener(this.cancelButton);

        selectAllBox = findViewById(R.id.selectallbutton);

        selectAllBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));

        zRotationView = findViewById(R.id.zrotationview);

        // Rotation fields accept minus, dot and digits in any order, so text like "1-.2" can be
        // typed; it fails to parse on OK and the angle becomes 180.
        zRotationView.setInputType(InputType.TYPE_CLASS_NUMBER);
        zRotationView.setKeyListener(DigitsKeyListener.getInstance("-"+"."+"0123456789"));

        xRotationView=findViewById(R.id.xrotationview);

        xRotationView.setInputType(InputType.TYPE_CLASS_NUMBER);

        xRotationView.setKeyListener(DigitsKeyListener.getInstance("-"+"."+"0123456789"));

        yRotationView=findViewById(R.id.yrotationview);

        yRotationView.setInputType(InputType.TYPE_CLASS_NUMBER);

        yRotationView.setKeyListener(DigitsKeyListener.getInstance("-"+"."+"0123456789"));

        zRotationView.setText(String.valueOf(paintStyle.offsetX));

        xRotationView.setText(String.valueOf(paintStyle.offsetY));

        yRotationView.setText(String.valueOf(paintStyle.rotation));

        roundXText=findViewById(R.id.roundxtext);
        // Radii are limited to four digits with no minus, so 0 to 9999.
        InputFilter[] roundFilters = {new InputFilter.LengthFilter(4)};
        roundXText.setFilters(roundFilters);

        this.roundXText.setInputType(InputType.TYPE_CLASS_NUMBER);

        this.roundXText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        this.roundYText = (EditText) findViewById(R.id.roundytext);

        roundYText.setFilters(roundFilters);

        roundYText.setInputType(InputType.TYPE_CLASS_NUMBER);

        roundYText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));

        roundXText.setText(String.valueOf(paintStyle.startX));

        roundYText.setText(String.valueOf(paintStyle.startY));

        this.srcWidthText = (EditText) findViewById(R.id.srcwidthtext);

        // Size fields allow a minus and five characters, so "-9999" to "99999". A negative width
        // or height flips the box to the other side of its start point when it is rendered.
        InputFilter[] sizeFilters = {new InputFilter.LengthFilter(5)};
        srcWidthText.setFilters(sizeFilters);
        srcWidthText.setInputType(InputType.TYPE_CLASS_NUMBER);
        srcWidthText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));

        this.srcHeightText = (EditText) findViewById(R.id.srcheighttext);
        this.srcHeightText.setFilters(sizeFilters);

        this.srcHeightText.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.srcHeightText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));

        srcWidthText.setText(String.valueOf(srcWidth));

        srcHeightText.setText(String.valueOf(srcHeight));

        // Start fields take a minus too, but readValues clamps negative starts to 0.
        InputFilter[] startFilters = {new InputFilter.LengthFilter(5)};

        startXText=findViewById(R.id.startxtext);

        startXText.setFilters(startFilters);

        startXText.setInputType(InputType.TYPE_CLASS_NUMBER);

        startXText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));

        startXText.setText(String.valueOf(this.startX));

        startYText = (EditText) findViewById(R.id.startytext);
        startYText.setFilters(startFilters);
        startYText.setInputType(InputType.TYPE_CLASS_NUMBER);
        startYText.setKeyListener(DigitsKeyListener.getInstance("-0123456789"));

        startYText.setText(String.valueOf(this.startY));

        // Watchers are attached only after the initial setText calls, so filling the fields does
        // not trigger them.
        this.startXText.addTextChangedListener(new StartXTextWatcher(this));
        startYText.addTextChangedListener(new StartYTextWatcher(this));

        this.srcWidthText.addTextChangedListener(new WidthTextWatcher(this));
        this.srcHeightText.addTextChangedListener(new HeightTextWatcher(this));

        this.alphaText = (EditText) findViewById(R.id.alphaview);
        alphaText.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Digits and dots only; AlphaTextWatcher drops text that Float cannot parse.
        alphaText.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));

        alphaText.addTextChangedListener(new AlphaTextWatcher(this));

        this.alphaSeekBar = (SeekBar) findViewById(R.id.toumingseekbar);
        // Max 100 maps progress to alpha in hundredths.
        this.alphaSeekBar.setMax(100);
        this.alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

        // Set after both alpha listeners exist, so when the progress changes the seek bar listener
        // fills alphaText, e.g. scale 0.5 gives progress 50 and text "0.5". The text watcher then
        // sees updating cleared and stays quiet.
        alphaSeekBar.setProgress((int) (paintStyle.scale * 100.0f));

        // Neither back nor an outside touch closes the dialog; only the two buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    // Reads the entered values, falling back to the stored ones when a field can't be parsed.
    public final int[] readValues() {
        // Returns {left, top, width, height, roundX, roundY}. Negative starts are clamped to 0, so
        // "-20" gives 0. Text that fails to parse, such as "" or a lone "-", gives the stored
        // startX or startY.
        int left = 0;
        try {
            left = Integer.valueOf(this.startXText.getText().toString());
            if (left < 0) {
                left = 0;
            }
        } catch (Exception e) {
            left = this.startX;
        }
        int top = 0;
        try {
            top = Integer.valueOf(this.startYText.getText().toString());
            if (top < 0) {
                top = 0;
            }
        } catch (Exception e) {
            top = this.startY;
        }
        int width = 1;
        // Width and height keep their sign; unparsable text gives the stored srcWidth or
        // srcHeight.
        try {
            width = Integer.valueOf(this.srcWidthText.getText().toString());
        } catch (Exception e) {
            width = this.srcWidth;
        }
        int height = 1;
        try {
            height = Integer.valueOf(this.srcHeightText.getText().toString());
        } catch (Exception e) {
            height = this.srcHeight;
        }
        int roundX = 0;
        int roundY = 0;
        // Radii stay 0 when the row is hidden or when their text fails to parse.
        if (this.showRound) {
            try {
                roundX = Integer.valueOf(this.roundXText.getText().toString());
            } catch (Exception e) {
            }
            try {
                roundY = Integer.valueOf(this.roundYText.getText().toString());
            } catch (Exception e) {
            }
        }
        return new int[]{left, top, width, height, roundX, roundY};
    }

    @Override
    public final void show() {

        super.show();
        // dimAmount is set on the window's attributes after showing: 0.5 here, and 1.0 in cancel.
        WindowManager.LayoutParams layoutParams=this.getWindow().getAttributes();
        layoutParams.dimAmount=0.5f;
        this.getWindow().setAttributes(layoutParams);
    }

    @Override
    public final void cancel() {
        super.cancel();
        WindowManager.LayoutParams layoutParams=this.getWindow().getAttributes();
        layoutParams.dimAmount=1.0f;
        this.getWindow().setAttributes(layoutParams);

    }

    @Override
    public final void onClick(View view) {

        // Both buttons close the dialog first. The widgets keep their text, so the reads below
        // still see what was entered.
        cancel();

        if (view.getId() == R.id.okbutton) {
            int[] readValues = readValues();


            // These values go into the shared ImageSettings before applyRectSettings reads it.
            ImageSettings.getInstance().left =readValues[0];

            ImageSettings.getInstance().top =readValues[1];

            ImageSettings.getInstance().right =readValues[2];

            ImageSettings.getInstance().bottom =readValues[3];
            // Each rotation falls back to 180 when its text can't be parsed, for example an empty
            // field.
            float f=180.0f;
            try {
                f=Float.valueOf(this.zRotationView.getEditableText().toString());
            }catch (Exception e){

            }
            ImageSettings.getInstance().offsetX =f;
            f=180.0f;
            try {
                f=Float.valueOf(this.xRotationView.getEditableText().toString());
            }catch (Exception e){

            }
            ImageSettings.getInstance().offsetY =f;
            f=180.0f;
            try {
                f=Float.valueOf(this.yRotationView.getEditableText().toString());
            }catch (Exception e){

            }
            ImageSettings.getInstance().rotation =f;
            // Alpha comes from the seek bar, not the text, so progress 75 gives 0.75.
            ImageSettings.getInstance().scale = this.alphaSeekBar.getProgress()/100.0f;

            ImageSettings.getInstance().startX = readValues[4];
            ImageSettings.getInstance().startY = readValues[5];
            ActivityMain activityMain=((RectSizeDialogImpl)this).owner.activity;
            final StrokeShape shapeLayer = (StrokeShape)activityMain.viewPaint.getDrawShape();

            // applyRectSettings runs after ImageSettings is filled and before the shape bitmap is
            // built below.
            activityMain.applyRectSettings(ImageSettings.getInstance(),this.clipRect);
            // The rendering below uses this second read of the fields, taken after
            // applyRectSettings.
            int[] readValues2 = readValues();
            // Alpha and rotations use the same parsing and 180 fallback as above, now stored on
            // the shape itself.
            shapeLayer.alpha = this.alphaSeekBar.getProgress()/100.0f;
            f=180.0f;
            try {
                f=Float.valueOf(this.zRotationView.getEditableText().toString());
            }catch (Exception e){

            }
            shapeLayer.zRotation =f;
            f=180.0f;
            try {
                f=Float.valueOf(this.xRotationView.getEditableText().toString());
            }catch (Exception e){

            }
            shapeLayer.xRotation =f;

            f=180.0f;
            try {
                f=Float.valueOf(this.yRotationView.getEditableText().toString());
            }catch (Exception e){

            }
            shapeLayer.yRotation =f;

            // In both saved option arrays, index 0 equal to 1 turns the effect on. Shadow takes
            // dx, dy and radius from indices 2 to 4, and blur takes its radius from index 2. A
            // disabled effect leaves its values at 0.
            int[] loadShadow = OptionFiles.loadShadow();

            int[] loadBlur = OptionFiles.loadBlur();
            int blurRadius=0;
            int shadowDx=0;
            int shadowDy = 0;
            int shadowRadius = 0;
            if (loadShadow[0] == 1) {
                shadowDx = loadShadow[2];

                shadowDy = loadShadow[3];
                shadowRadius = loadShadow[4];

            }
            if(loadBlur[0] == 1) {
                blurRadius=loadBlur[2];
            }
            int roundX = readValues2[4];
            int roundY = readValues2[5];

            StrokeShape strokeShape = (StrokeShape) activityMain.viewPaint.getDrawShape();
            int left = readValues2[0];
            int top = readValues2[1];
            int width = readValues2[2];
            int height = readValues2[3];
            strokeShape.blurRadius = blurRadius;
            strokeShape.shadowDx = shadowDx;
            strokeShape.shadowDy = shadowDy;
            strokeShape.shadowRadius = shadowRadius;
            // Extra space around the shape for shadow and blur, kept even
            int padding = (int) (100.0f / strokeShape.strokeScale);
            if (padding < 2) {
                padding = 2;
            }
            if (padding % 2 == 1) {
                padding++;
            }
            // With shadowDx, shadowRadius and blurRadius all 0, no padding is added.
            if (shadowDx == 0 && shadowRadius == 0 && blurRadius == 0) {
                padding = 0;
            }
            // Extra size is twice the blur plus twice the shadow radius plus the shadow offset
            // plus padding, e.g. blur 5, radius 4, dx 6 and padding 34 give 10 + 8 + 6 + 34 = 58.
            int extraWidth = Math.abs(strokeShape.blurRadius * 2) + Math.abs(strokeShape.shadowRadius * 2) + Math.abs(shadowDx) + padding;
            int extraHeight = Math.abs(strokeShape.blurRadius * 2) + Math.abs(strokeShape.shadowRadius * 2) + Math.abs(strokeShape.shadowDy) + padding;
            int offsetX;
            // offsetX shifts the shape right so a shadow reaching left of it still fits: dx -6
            // with radius 4 gives 10, dx 2 with radius 4 gives 2, and dx 6 with radius 4 gives 0.
            if (strokeShape.shadowDx < 0) {
                offsetX = Math.abs(strokeShape.shadowDx) + strokeShape.shadowRadius;
            } else {
                offsetX = strokeShape.shadowDx - strokeShape.shadowRadius < 0 ? strokeShape.shadowRadius - strokeShape.shadowDx : 0;
            }
            int offsetY;
            // The same rule applied vertically with shadowDy.
            if (strokeShape.shadowDy < 0) {
                offsetY = strokeShape.shadowRadius + Math.abs(strokeShape.shadowDy);
            } else {
                offsetY = strokeShape.shadowDy - strokeShape.shadowRadius < 0 ? strokeShape.shadowRadius - strokeShape.shadowDy : 0;
            }
            // A negative width gives a negative total, e.g. width -100, extra 58 and stroke 4 give
            // -162; the sign is dropped when the bitmap is created.
            float bitmapWidth = width < 0 ? width - extraWidth - strokeShape.getStrokeWidth() : strokeShape.getStrokeWidth() + (width + extraWidth);
            float bitmapHeight = height < 0 ? height - extraHeight - strokeShape.getStrokeWidth() : strokeShape.getStrokeWidth() + (extraHeight + height);
            int halfPadding = padding / 2;
            // Half the stroke width is added so a stroke centred on the edge is not cut off; e.g.
            // stroke 4, offsetX 0, halfPadding 17 and blur 5 give 24.
            float drawX = strokeShape.getStrokeWidth() / 2.0f + (offsetX + halfPadding + strokeShape.blurRadius);
            float drawY = strokeShape.getStrokeWidth() / 2.0f + (halfPadding + offsetY + strokeShape.blurRadius);
            // For a negative width the start moves right by the width, e.g. drawX 24 and width
            // -100 give 124, so drawing from 124 to 124 + width ends at 24, inside the bitmap.
            float[] bounds = {width < 0 ? drawX - width : drawX, height < 0 ? drawY - height : drawY, bitmapWidth, bitmapHeight};
            // Sizes are truncated to int and made positive; both must end up at least 1, since
            // createBitmap rejects 0.
            strokeShape.shapeBitmap = Bitmap.createBitmap(Math.abs((int) bitmapWidth), Math.abs((int) bounds[3]), MelnonoApp.bitmapConfig);
            Canvas canvas = new Canvas();
            canvas.setBitmap(strokeShape.shapeBitmap);
            int minX = Math.min(left, left + width);
            int minY = Math.min(top, top + height);
            // This is the bitmap's top-left in canvas space: the box's smaller edge minus half the
            // extra size, times strokeScale. With left 50, width 100 and bitmap width 162, x is
            // (50 - 31) * strokeScale.
            strokeShape.shapeOffset = new PointF((minX - Math.abs(bounds[2] - width) / 2.0f) * strokeShape.strokeScale,
                    (minY - Math.abs(bounds[3] - height) / 2.0f) * strokeShape.strokeScale);
            // A copy, so the join, cap, colour and transfer mode set below leave the shape's own
            // paint unchanged.
            Paint paint = new Paint(strokeShape.paint);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            if (strokeShape.isTransparent()) {
                // Checkerboard background, then keep it only where the shape is drawn
                int shapeWidth = strokeShape.shapeBitmap.getWidth();
                int shapeHeight = strokeShape.shapeBitmap.getHeight();
                // Cell size shrinks as strokeScale grows, e.g. strokeScale 2 gives 10-pixel cells.
                float cellSize = 20.0f / strokeShape.strokeScale;
                Paint cellPaint = new Paint();
                cellPaint.setAntiAlias(true);
                cellPaint.setDither(true);
                cellPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                cellPaint.setStrokeJoin(Paint.Join.MITER);
                cellPaint.setStrokeCap(Paint.Cap.BUTT);
                cellPaint.setStrokeWidth(1.0f);
                cellPaint.setColor(Color.WHITE);
                int columnColor = Color.WHITE;
                // The column colour flips before its first use, so the first column starts light
                // gray. Each column restarts its rows from that colour, giving cells that
                // alternate both ways.
                for (float cellX = 0.0f; cellX < shapeWidth; cellX += cellSize) {
                    if (columnColor == Color.WHITE) {
                        columnColor = Color.LTGRAY;
                    } else {
                        columnColor = Color.WHITE;
                    }
                    cellPaint.setColor(columnColor);
                    int cellColor = columnColor;
                    float nextY;
                    for (float cellY = 0.0f; cellY < shapeHeight; cellY = nextY) {
                        nextY = cellY + cellSize;
                        canvas.drawRect(cellX, cellY, cellX + cellSize, nextY, cellPaint);
                        if (cellColor == Color.WHITE) {
                            cellColor = Color.LTGRAY;
                        } else {
                            cellColor = Color.WHITE;
                        }
                        cellPaint.setColor(cellColor);
                    }
                }
                // A mask the same size as shapeBitmap: the shape is drawn in opaque black on a
                // cleared bitmap.
                Canvas shapeCanvas = new Canvas();
                Bitmap bitmap = Bitmap.createBitmap(Math.abs((int) bounds[2]), Math.abs((int) bounds[3]), MelnonoApp.bitmapConfig);
                shapeCanvas.setBitmap(bitmap);
                shapeCanvas.drawColor(0);
                paint.setXfermode(null);
                paint.setColor(Color.BLACK);
                strokeShape.drawShape(shapeCanvas, bounds[0], bounds[1], bounds[0] + width, bounds[1] + height, roundX, roundY, paint);
                // DST_ATOP keeps checkerboard pixels where the mask is opaque and clears them
                // where it is transparent; the black only supplies alpha.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
                paint.setColor(Color.BLACK);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            } else {
                // Opaque shapes are drawn straight onto shapeBitmap with the copied paint.
                strokeShape.drawShape(canvas, bounds[0], bounds[1], bounds[0] + width, bounds[1] + height, roundX, roundY, paint);
            }

            StrokeShape shapeLayer2 = (StrokeShape) activityMain.viewPaint.getDrawShape();
            // dragX and downX are cleared on both OK and Cancel before the view is redrawn; only
            // OK then calls commitShape.
            shapeLayer2.dragX = null;
            shapeLayer2.downX = null;
            activityMain.viewPaint.invalidate();
            activityMain.commitShape();
        } else if (view.getId() == R.id.cancelbutton) {
            // Cancel only resets drag state and redraws. ImageSettings and the shape bitmap stay
            // unchanged.
            final StrokeShape shapeLayer = (StrokeShape) ((RectSizeDialogImpl)this).owner.activity.viewPaint.getDrawShape();
            shapeLayer.dragX = null;
            shapeLayer.downX = null;
            ((RectSizeDialogImpl)this).owner.activity.viewPaint.invalidate();

        }
    }
}
