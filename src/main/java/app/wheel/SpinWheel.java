/*
 * Builds and shows a wheel of topics, and holds shared dialog, font, sound and navigation helpers.
 * showWheel sizes a square bitmap from the display and centers it in the view1 layout; drawWheel
 * paints a ring, then one colored slice and one rotated label for each Topic. selectNextItem moves
 * the shared Topic.current according to the turn type. The activity helpers build an intent,
 * optionally clear the top and finish, then apply an enter and exit animation pair chosen by
 * index. The static style fields are shared mutable state, and each draw reloads strokeWidth and
 * textDistance from resources.
 */
package app.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Topic;

import com.pellerio.adult.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SpinWheel {
    /**
     * overrideTransition reads enterAnimations and exitAnimations with the same index, so both
     * lists must keep the same length and pairing; startActivityWithExtras always uses index 4.
     */
    public static List<Integer> enterAnimations = Arrays.asList(
        R.anim.fadein,
        R.anim.push_down_in,
        R.anim.push_up_in,
        R.anim.slide_in_left,
        R.anim.slide_in_right);

    public static List<Integer> exitAnimations = Arrays.asList(
        R.anim.fadeout,
        R.anim.push_down_out,
        R.anim.push_up_out,
        R.anim.slide_out_right,
        R.anim.slide_out_left);

    /**
     * drawWheel cycles through these colors by index and wraps to 0 after the last entry, so with
     * more topics than entries the colors repeat.
     */
    public static List<String> sliceColors = Arrays.asList(
        "#495b6f",
        "#fdcc05",
        "#eb7223",
        "#7fb442",
        "#1f9dd8",
        "#923289",
        "#e99600",
        "#db405a",
        "#495b6f", 
        "#fdcc05",
        "#eb7223",
        "#7fb442",
        "#1f9dd8",
        "#923289",
        "#e99600",
        "#db405a",
        "#495b6f",
        "#fdcc05",
        "#eb7223",
        "#7fb442");
    
    public static int labelPadding = 15;
    /**
     * Reference size for text scaling: fontSize = textSizeScale * wheel size / baseWheelSize, so
     * an 800px wheel gets 50px text.
     */
    public static int baseWheelSize = 800;
    public static int minSpinSpeed = 20;
    public static int sliceAlpha = 230;
    public static int wheelPadding = 20;
    public static int wheelOffset = 0;
    /**
     * strokeWidth and textDistance are only defaults, because loadDimensions overwrites both from
     * integer resources before every draw.
     */
    public static int strokeWidth = 40;
    public static int strokeColor = Color.parseColor("#FFFFFF");
    public static int textSizeScale = 50;
    public static int textColor = Color.WHITE;
    public static int textDistance = 100;

    /**
     * Returns a dialog that has no title and can't be cancelled, with the given layout, background
     * and window animation; the caller must still show it.
     */
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    /**
     * Applies the bold font.
     */
    public static void applyTextStyle(View layout, int id, int fontSize, int colorId) {
        applyTextStyle(layout, id, fontSize, colorId, true);
    }

    // Sets size, color and the app font on the TextView with the given id
    public static void applyTextStyle(View layout, int id, int fontSize, int colorId, boolean bold) {
        // findViewById returns null when no view has this id, so the calls below then throw
        // NullPointerException.
        TextView view = layout.findViewById(id);
        // setTextSize(float) takes the size in scaled pixels (sp).
        view.setTextSize(fontSize);
        view.setTextColor(layout.getResources().getColor(colorId));
        applyFont(view, bold);
    }

    public static void applyFont(TextView view, boolean bold) {
        view.setTypeface(loadTypeface(view.getContext(), bold));
    }

    public static Typeface loadTypeface(Context context, boolean bold) {
        return ResourcesCompat.getFont(context, bold ? R.font.montserratbold : R.font.montserraregular);
    }

    /**
     * Trims first, then cuts to at most length characters; for example "  Favourite movie " with 9
     * gives "Favourite movie" and then "Favourite".
     */
    private static String truncate(String value, int length) {
        value = value.trim();
        return value.length() > length ? value.substring(0, length) : value;
    }

    /**
     * Slices start at 270 degrees, the top, and run clockwise. An empty topic list gives degree =
     * Infinity, the loop never runs, and only the ring is drawn.
     */
    private static void drawWheel(Context context, int size, Canvas canvas, Paint paint) {
        loadDimensions(context);
        List<Topic> slices = Topic.getAll(context);
        int offset = wheelOffset;
        float degree = 360f / slices.size();
        float initialDegree = 270f;
        float startDegree = initialDegree;
        float sweepAngle = degree;
        int colorIndex = 0;
        // The arithmetic is done in int before the result is stored as a float, so a 1000px wheel
        // gets 50*1000/800 = 62, not 62.5.
        float fontSize = textSizeScale * (size - offset) / baseWheelSize;
        // Labels sit at this radius; a 1000px wheel with textDistance 100 gives 500 - 100 = 400.
        int distanceFromText = (size - offset) / 2 - textDistance;
        // Bounds of the wheel slices
        RectF rectF = new RectF(strokeWidth + offset + 25, strokeWidth + offset + 25, size - offset - strokeWidth - 25, size - offset - strokeWidth - 25);
        // This shadow only affects the ring, because paint.reset clears it before the slices are
        // drawn.
        paint.setShadowLayer(30, 0, 0, 0x99000000);
        // Draw the outer wheel circle
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);

        // Ring radius: size 1000 with stroke 40 gives (1000 - 40 - 50) / 2 = 455. The center is
        // size/2 because the offset terms cancel.
        float half = (size - strokeWidth - 50) / 2f;
        canvas.drawCircle((offset + size - offset) / 2f, (offset + size - offset) / 2f, half, paint);
        canvas.save();        
        paint.reset();

        for (Topic slice: slices) {
            float middle = sweepAngle / 2;
            // middleDegree is the slice bisector; with four topics the first slice spans 270 to
            // 360 and its label aims at 315.
            float middleDegree = startDegree + middle;
            // Calculate text point
            double calculationPoint = (middleDegree - 2.75d) * Math.PI / 180;
            // Polar to canvas coordinates around the center; bisector 315, size 1000 and radius
            // 400 give an anchor of about (769, 204).
            double xPoint = ((size - offset) / 2) + (distanceFromText * Math.cos(calculationPoint));
            double yPoint = ((size - offset) / 2) + (distanceFromText * Math.sin(calculationPoint));
            int labelX = (int) xPoint;
            int labelY = (int) yPoint;
            // Rotating by the bisector minus 180 around the anchor makes the text run from the
            // anchor inward toward the center; at 315 the rotation is 135.
            float rotation = middleDegree - 180f;
            paint.setColor(Color.parseColor(sliceColors.get(colorIndex)));
            paint.setStyle(Paint.Style.FILL);
            // setAlpha has to follow setColor, because setColor replaces the alpha with the alpha
            // of the parsed color.
            paint.setAlpha(sliceAlpha);
            canvas.drawArc(rectF, startDegree, sweepAngle, true, paint);
            // The state saved here is restored after the text, so the next slice is drawn
            // unrotated.
            canvas.save();    
            paint.setShadowLayer(2, 2, 2, Color.BLACK);
            paint.setStyle(Paint.Style.FILL); 
            paint.setTextSize(fontSize);
            paint.setTypeface(loadTypeface(context, true));
            paint.setColor(textColor);
            canvas.rotate(rotation, labelX, labelY);

            canvas.drawText(truncate(slice.label, 9), labelX, labelY, paint);

            // The reset drops text size, typeface and the text shadow, so the next arc is filled
            // without them.
            paint.reset();
            canvas.restore();

            startDegree += sweepAngle;
            colorIndex++;
            if (colorIndex >= sliceColors.size()) {
                colorIndex = 0;
            }
        }
    }

    /**
     * Any index outside 0 to 4 throws IndexOutOfBoundsException from the list lookup.
     */
    public static void overrideTransition(Activity activity, int index) {
        activity.overridePendingTransition(enterAnimations.get(index), exitAnimations.get(index));
    }

    public static void playBottleSound(Context context) {
        SoundPlayer.play(context, R.raw.bottlesound, 100);
    }

    /**
     * Stops sound first, then starts the activity with the map entries as extras, no clear-top, no
     * finish and animation pair 4.
     */
    public static <T extends Serializable> void startActivityWithExtras(Activity activity, Class activityClass, Map<String, T> map) {
        stopSound(activity);

        startActivityFull(activity, activityClass, false, false, map, 4);
    }

    /**
     * A null map means the intent gets no extras.
     */
    public static void startActivity(Activity activity, Class cls) {
        startActivityWithExtras(activity, cls, null);
    }

    /**
     * Uses animation pair 0 and passes no extras.
     */
    public static void startActivityClearTop(Activity activity, Class activityClass, boolean finish) {
        startActivityFull(activity, activityClass, true, finish, null, 0);
    }

    public static <T extends Serializable> void startActivityFull(
                Activity activity,
                Class activityClass,
                boolean clearTop,
                boolean finish,
                Map<String, T> map,
                int animation) {
        // The start goes through the application context, and the platform requires
        // FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
        Intent intent = new Intent(activity.getApplicationContext(), activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (map != null && !map.isEmpty()) {
            for (String key: map.keySet()) {
                intent.putExtra(key, map.get(key));
            }
        }
        if (clearTop)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.getApplicationContext().startActivity(intent);
        if (finish)
            activity.finish();
        // This runs after startActivity and finish, because overridePendingTransition applies to
        // the transition that was just requested.
        overrideTransition(activity, animation);
    }

    private static void loadDimensions(Context context) {
        strokeWidth = context.getResources().getInteger(R.integer.circle_stroke);
        textDistance = context.getResources().getInteger(R.integer.distance_text);
    }

    public static void stopSound(Context context) {
        SoundPlayer.stop(context);
    }

    /**
     * A turn type of 0 or below leaves Topic.current unchanged. Turn type 1 steps to the next
     * topic, wrapping at the end. Any other turn type picks one at random. An empty topic list throws on
     * get(0).
     */
    public static void selectNextItem(Context context) {
        int turnType = ThemeHelper.getTurnType(context);

        if (turnType > 0) {
            List<Topic> slices = Topic.getAll(context);
            Topic slice;
            
            if (turnType == 1) {
                slice = Topic.current;
                if (slice == null) {
                    slice = slices.get(0);
                }
                else {
                    // indexOf returns -1 when current is not in the list, so ++index gives 0 and
                    // the first topic is chosen. At the last index it wraps, e.g. 3 of 4 becomes 4
                    // and then 0.
                    int index = slices.indexOf(slice);
                    slice = slices.get(++index < slices.size() ? index : 0);
                }
            }
            else {
                // The list is copied before shuffling so the list returned by getAll keeps its
                // order; the random pick can repeat the current topic.
                slices = new ArrayList<Topic>(slices);
                Collections.shuffle(slices);
                slice = slices.get(0);
            }

            Topic.current = slice;
        }
    }

    public static void showWheel(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        RelativeLayout layout = activity.findViewById(R.id.view1);
        // A 1080x1920 portrait screen gives 1080, and a 1920x1080 landscape screen gives 1080 -
        // 2*20 = 1040.
        int size = metrics.widthPixels;
        // Padding is only applied when the height is the limiting side
        if(metrics.heightPixels<=size)
           size=metrics.heightPixels-2*wheelPadding;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);        

        
        ImageView imageView = new ImageView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        try {    
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(params);  
            imageView.setImageBitmap(bitmap);
            
            // drawWheel runs before addView, so an exception while drawing is printed and the
            // wheel view is not added.
            drawWheel(activity, size, canvas, paint);
            
            layout.addView(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // System.gc is only a request, and the runtime may ignore it.
        System.gc(); 
    }
}
