/*
 * Stand-in for a map renderer (no map tiles or map service can run here).
 */
package maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a map renderer (no map tiles or map service can run here): a plain field with one
 * labelled pin per marker, laid out in rows.
 */
public class MapView extends View {

    private final List<String[]> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE3, 0xEE, 0xD9));
    }

    public void addMarker(String title, String snippet) {
        markers.add(new String[]{title, snippet});
        invalidate();
    }

    public List<String> getMarkerTitles() {
        List<String> titles = new ArrayList<>();
        for (String[] marker : markers) {
            titles.add(marker[0]);
        }
        return titles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = 56 * density;
        for (int i = 0; i < markers.size(); i++) {
            float x = 24 * density + (i % 2) * getWidth() / 2f;
            float y = 40 * density + (i / 2) * row;
            paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
            canvas.drawCircle(x, y, 8 * density, paint);
            paint.setColor(Color.rgb(0x21, 0x21, 0x21));
            paint.setTextSize(12 * density);
            canvas.drawText(String.valueOf(markers.get(i)[0]), x + 14 * density, y + 4 * density, paint);
            paint.setTextSize(10 * density);
            canvas.drawText(String.valueOf(markers.get(i)[1]), x + 14 * density, y + 18 * density, paint);
        }
    }
}
