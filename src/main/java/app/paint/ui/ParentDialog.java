/*
 * Builds the paint tools popup. It inflates a horizontal or vertical layout, wires each tool
 * button to a click listener that receives this popup, then colors red the label of the tool the
 * caller passes as current. The popup wraps its content, takes focus and closes on an outside tap.
 * The current tool is matched by the simple name of its class. For PaintShape, PathBrush and
 * EliminateTool, a boolean on the tool object picks between two labels. ExtractColorClick and
 * TextToolClick reach the activity through ToolsPopup, so the runtime object must be one.
 */
package app.paint.ui;

/**
 * Subclasses must also be ToolsPopup, since ExtractColorClick and TextToolClick cast the
 * menu to it.
 */
public abstract class ParentDialog extends android.widget.PopupWindow {

    public ParentDialog(com.ixnelor.android.melnono.ActivityMain activity, app.paint.ui.PaintLayer currentShape, boolean horizontal) {
        super();
        android.view.LayoutInflater inflater = (android.view.LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // When horizontal is true, the horizontal layout is used, otherwise the vertical one. Both
        // must contain every id looked up below, or findViewById returns null and the call on it
        // throws NullPointerException.
        int layoutId = horizontal ? com.ixnelor.android.melnono.R.layout.menu_paint_tools_heng : com.ixnelor.android.melnono.R.layout.menu_paint_tools;
        // With a null root, the layout root's own size parameters are ignored, so the wrap-content
        // settings below size the popup.
        android.view.View view = inflater.inflate(layoutId, null);
        this.setContentView(view);
        // Both dimensions wrap the content, unlike the export menu's fixed 200 dp width.
        this.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The transparent drawable leaves only the inflated layout visible. Together with focus
        // and outside touches, it lets a tap outside dismiss the popup.
        this.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.setAnimationStyle(com.ixnelor.android.melnono.R.style.AnimationPreview);
        // Each listener gets this popup rather than the activity. The shown ExtractColorClick and
        // TextToolClick dismiss the popup first, then reach the activity by casting to ToolsPopup.
        view.findViewById(com.ixnelor.android.melnono.R.id.quxianbuttonvv).setOnClickListener(new app.paint.ui.BrushClickListener(this));
        view.findViewById(com.ixnelor.android.melnono.R.id.quxian2buttonvv).setOnClickListener(new app.paint.ui.Brush2ClickListener(this));
        view.findViewById(com.ixnelor.android.melnono.R.id.zhixianbuttonvv).setOnClickListener(new app.paint.ui.LineClickListener(this));
        view.findViewById(com.ixnelor.android.melnono.R.id.juxingbuttonvv).setOnClickListener(new app.paint.ui.RectClickListener(this));
        view.findViewById(com.ixnelor.android.melnono.R.id.yuanxingbuttonvv).setOnClickListener(new app.paint.ui.CircleClickListener(this));
        view.findViewById(com.ixnelor.android.melnono.R.id.shixinjuxingbuttonvv).setOnClickListener(new app.paint.ui.RectShapeClickListener(this));
        view.findViewById(com.ixnelor.android.melnono.R.id.shixinyuanxingbuttonvv).setOnClickListener(new app.paint.ui.EllipseShapeClickListener(this));
        // The extract color button, the text button and every button from the cut button onward
        // also get a ViewTouchListener on the same view. The seven shape buttons above and the
        // bucket and two eliminate buttons get only a click listener.
        android.view.View extractColorButton = view.findViewById(com.ixnelor.android.melnono.R.id.tiquyansebuttonvv);
        extractColorButton.setOnClickListener(new app.paint.ui.ExtractColorClick(this));
        extractColorButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(extractColorButton));
        android.view.View textButton = view.findViewById(com.ixnelor.android.melnono.R.id.wenzibuttonvv);
        textButton.setOnClickListener(new app.paint.ui.TextToolClick(this));
        textButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(textButton));
        // The label of this button, youqitongbutton, is the one lit when the current tool is a
        // DrawShapeYouqitong.
        view.findViewById(com.ixnelor.android.melnono.R.id.youqitongbuttonvv).setOnClickListener(new app.paint.ui.BucketClickListener(this));
        view.findViewById(com.ixnelor.android.melnono.R.id.xiaochubuttonvv).setOnClickListener(new app.paint.ui.EliminateClickListener(this));
        // The second eliminate button has its own listener, and its label is lit when the current
        // EliminateTool has secondStyle set.
        view.findViewById(com.ixnelor.android.melnono.R.id.xiaochu2buttonvv).setOnClickListener(new app.paint.ui.Eliminate2ClickListener(this));
        android.view.View cutButton = view.findViewById(com.ixnelor.android.melnono.R.id.jianqievv);
        cutButton.setOnClickListener(new app.paint.ui.CutClickListener(this));
        cutButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(cutButton));
        android.view.View copyButton = view.findViewById(com.ixnelor.android.melnono.R.id.fuzhivv);
        copyButton.setOnClickListener(new app.paint.ui.CopyClickListener(this));
        copyButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(copyButton));
        android.view.View filterButton = view.findViewById(com.ixnelor.android.melnono.R.id.lvjingviewvv);
        filterButton.setOnClickListener(new app.paint.ui.FilterClickListener(this));
        filterButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(filterButton));
        android.view.View invertButton = view.findViewById(com.ixnelor.android.melnono.R.id.fanseviewvv);
        invertButton.setOnClickListener(new app.paint.ui.InvertClickListener(this));
        invertButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(invertButton));
        android.view.View opacityButton = view.findViewById(com.ixnelor.android.melnono.R.id.toumingduviewvv);
        opacityButton.setOnClickListener(new app.paint.ui.OpacityClickListener(this));
        opacityButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(opacityButton));
        android.view.View distortButton = view.findViewById(com.ixnelor.android.melnono.R.id.niuquviewvv);
        distortButton.setOnClickListener(new app.paint.ui.DistortClickListener(this));
        distortButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(distortButton));
        android.view.View cutoutButton = view.findViewById(com.ixnelor.android.melnono.R.id.koutuviewvv);
        cutoutButton.setOnClickListener(new app.paint.ui.CutoutClickListener(this));
        cutoutButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(cutoutButton));
        android.view.View sketchButton = view.findViewById(com.ixnelor.android.melnono.R.id.sumiaoviewvv);
        sketchButton.setOnClickListener(new app.paint.ui.SketchClickListener(this));
        sketchButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(sketchButton));
        android.view.View imageButton = view.findViewById(com.ixnelor.android.melnono.R.id.tupianbuttonvv);
        imageButton.setOnClickListener(new app.paint.ui.PictureClickListener(this));
        imageButton.setOnTouchListener(new app.melnono.common.ViewTouchListener(imageButton));
        // Highlight the button of the current tool
        String shapeName = currentShape.getClass().getSimpleName();
        // Labels are colored red by ids without the vv suffix, which
        // differ from the clickable views wired above. ExtractColorShape is what ExtractColorClick
        // installs, so it lights that button's label.
        if (shapeName.equals(com.ixnelor.android.melnono.paint.PaintShape.class.getSimpleName())) {
            com.ixnelor.android.melnono.paint.PaintShape paintShape = (com.ixnelor.android.melnono.paint.PaintShape) currentShape;
            // One class serves two buttons. copyMode true lights the label of the button wired to
            // CopyClickListener, and false lights the one wired to CutClickListener.
            if (paintShape.copyMode) {
                ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.fuzhi)).setTextColor(android.graphics.Color.RED);
            } else {
                ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.jianqie)).setTextColor(android.graphics.Color.RED);
            }
        } else if (shapeName.equals(app.paint.ui.PathBrush.class.getSimpleName())) {
            app.paint.ui.PathBrush pathBrush = (app.paint.ui.PathBrush) currentShape;
            // secondStyle true lights the label of the button wired to Brush2ClickListener, and
            // false lights the one wired to BrushClickListener.
            if (pathBrush.secondStyle) {
                ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.quxian2button)).setTextColor(android.graphics.Color.RED);
            } else {
                ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.quxianbutton)).setTextColor(android.graphics.Color.RED);
            }
        } else if (shapeName.equals(app.paint.ui.LineShape.class.getSimpleName())) {
            ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.zhixianbutton)).setTextColor(android.graphics.Color.RED);
        } else if (shapeName.equals(app.paint.ui.StrokeShape.class.getSimpleName())) {
            ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.juxingbutton)).setTextColor(android.graphics.Color.RED);
        } else if (shapeName.equals(app.paint.ui.OvalShape.class.getSimpleName())) {
            ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.yuanxingbutton)).setTextColor(android.graphics.Color.RED);
        } else if (shapeName.equals(app.paint.ui.FilledRectShape.class.getSimpleName())) {
            ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.shixinjuxingbutton)).setTextColor(android.graphics.Color.RED);
        } else if (shapeName.equals(app.paint.ui.FilledOvalShape.class.getSimpleName())) {
            ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.shixinyuanxingbutton)).setTextColor(android.graphics.Color.RED);
        } else if (shapeName.equals(com.ixnelor.android.melnono.paint.DrawShapeYouqitong.class.getSimpleName())) {
            ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.youqitongbutton)).setTextColor(android.graphics.Color.RED);
        } else if (shapeName.equals(app.paint.ui.ExtractColorShape.class.getSimpleName())) {
            ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.tiquyansebutton)).setTextColor(android.graphics.Color.RED);
        } else {
            // This is the last check. A tool whose name matches none of the classes in the chain
            // leaves no label set red.
            if (shapeName.equals(app.paint.ui.EliminateTool.class.getSimpleName())) {
                app.paint.ui.EliminateTool eliminateTool = (app.paint.ui.EliminateTool) currentShape;
                // As with the brush, secondStyle true lights the label of the button wired to
                // Eliminate2ClickListener, and false lights the one wired to
                // EliminateClickListener.
                if (eliminateTool.secondStyle) {
                    ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.xiaochu2button)).setTextColor(android.graphics.Color.RED);
                } else {
                    ((android.widget.TextView) view.findViewById(com.ixnelor.android.melnono.R.id.xiaochubutton)).setTextColor(android.graphics.Color.RED);
                }
            }
        }
    }
}
