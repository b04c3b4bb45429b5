/*
 * Holds one set of drawing settings as public mutable fields: bounds, start and end points, line
 * and dash sizes, color, radius, handle size, margin, scale, offsets, rotation, flags, a clip
 * rectangle, a shadow and a texture. The constructor fills in defaults. getInstance lazily creates
 * one shared object, and copy builds a separate duplicate.
 */
package app.paint.ui;

public final class ImageSettings {

    public static app.paint.ui.ImageSettings presetC;

    public static app.paint.ui.ImageSettings pictureSettings;

    public static app.paint.ui.ImageSettings presetE;

    public static app.paint.ui.ImageSettings shapeSettings;

    public static app.paint.ui.ImageSettings presetG;

    /**
     * This is the shared object getInstance returns; once it is set, it is never replaced by the
     * shown code.
     */
    public static app.paint.ui.ImageSettings instance;

    public int left;

    public int top;

    public int right;

    public int bottom;

    public int startX;

    public int startY;

    public int endX;

    public int endY;

    public int lineWidth;

    public int dotSpacing;

    public int dashLength;

    public int color;

    public int radius;

    public int handleSize;

    public int margin;

    public float scale;

    public float offsetX;

    public float offsetY;

    public float rotation;

    public boolean filled;

    public boolean dashed;

    public boolean smooth;

    public boolean snap;

    public boolean locked;

    public boolean visible;

    public boolean enabled;

    public android.graphics.Rect clipRect;

    public app.melnono.core.ShadowInfo shadow;

    public android.graphics.Bitmap texture;

    public ImageSettings() {
        super();
        this.lineWidth = 2;
        this.dotSpacing = 5;
        this.dashLength = 5;
        // Coordinates, offsets and rotation start at 0.
        this.color = android.graphics.Color.BLACK;
        this.radius = 10;
        this.handleSize = 10;
        this.margin = 5;
        this.scale = 1.0f;
        this.filled = false;
        this.dashed = false;
        this.smooth = false;
        this.snap = false;
        this.locked = false;
        // Only visible and enabled start true; every other flag starts false.
        this.visible = true;
        this.enabled = true;
    }

    public static app.paint.ui.ImageSettings getInstance() {
        // The object is created on the first call only, so every later caller gets the same object
        // and sees changes any other caller made to it.
        if (app.paint.ui.ImageSettings.instance == null) {
            app.paint.ui.ImageSettings.instance = new app.paint.ui.ImageSettings();
        }
        return app.paint.ui.ImageSettings.instance;
    }

    /**
     * Copies every primitive field one by one. clipRect and shadow get new objects, so editing
     * them on the copy leaves this object untouched. texture is never assigned, so the copy's
     * texture stays null.
     */
    public final app.paint.ui.ImageSettings copy() {
        app.paint.ui.ImageSettings settings = new app.paint.ui.ImageSettings();
        settings.left = this.left;
        settings.top = this.top;
        settings.right = this.right;
        settings.bottom = this.bottom;
        settings.startX = this.startX;
        settings.startY = this.startY;
        settings.endX = this.endX;
        settings.endY = this.endY;
        settings.lineWidth = this.lineWidth;
        settings.dotSpacing = this.dotSpacing;
        settings.dashLength = this.dashLength;
        settings.color = this.color;
        settings.radius = this.radius;
        settings.handleSize = this.handleSize;
        settings.margin = this.margin;
        settings.scale = this.scale;
        settings.offsetX = this.offsetX;
        settings.offsetY = this.offsetY;
        settings.rotation = this.rotation;
        settings.filled = this.filled;
        settings.dashed = this.dashed;
        settings.smooth = this.smooth;
        settings.snap = this.snap;
        settings.locked = this.locked;
        settings.visible = this.visible;
        settings.enabled = this.enabled;
        // A null clipRect or shadow stays null in the copy.
        if (this.clipRect != null) {
            settings.clipRect = new android.graphics.Rect(this.clipRect);
        }
        if (this.shadow != null) {
            app.melnono.core.ShadowInfo shadowCopy = new app.melnono.core.ShadowInfo();
            // copyFrom fills the new ShadowInfo from this object's shadow, so the copy doesn't
            // share the original's instance.
            shadowCopy.copyFrom(this.shadow);
            settings.shadow = shadowCopy;
        }
        return settings;
    }
}
